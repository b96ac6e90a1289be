/*
 * Exercises the Gallery112292 photo grid reached from the launcher: thumbnail sizing, the tag
 * check in ImageLoadTask, cache hits on rebind, the intent a tap sends and the long-press menu.
 * Every test runs AsyncTask work inline, so decodes finish and their results are posted before the
 * assertions run.
 */
package com.mivorio.dev637672.app697563;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
  /**
   * Asset folder of the test photos, relative to the assets root that ImageCache opens paths from.
   */
  private static final String DIR = "Gallery112292/gallery_697563_637672_112292/";

  @Before
  public void runTasksInline() {
    // Replaces the executor used for AsyncTask runs with a direct call, so background work happens
    // on the test thread.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
  }

  private static ImageView thumbnail(RecyclerView recycler, int position) {
    return (ImageView) recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
  }

  @Test
  public void gridShowsEveryThumbnailAtTheComputedSize() throws Exception {
    RecyclerView recycler = (RecyclerView) Launch.photoIndex().findViewById(R.id.recycler);
    // 320 x 470 px: a third of 320 is 106, which fits 3.02 times, so 4 columns of 80 px.
    assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
    for (int i = 0; i < 3; i++) {
      ImageView thumbnail = thumbnail(recycler, i);
      // The decoded bitmap stays 120 px wide; its on-screen size comes only from the 80 px layout
      // width the grid gives each thumbnail.
      assertEquals(120, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
      assertEquals(80, thumbnail.getLayoutParams().width);
    }
  }

  @Test
  public void loadedPhotoIsSetOnlyWhileTheTagStillNamesIt() throws Exception {
    ImageView view = new ImageView(RuntimeEnvironment.getApplication());
    view.setTag(DIR + "blue_thumb.jpg");
    // The task still decodes red_thumb and caches it; only setting it on the view is skipped,
    // because the tag names blue_thumb.
    new ImageLoadTask(view, DIR + "red_thumb.jpg").executeOnExecutor(Runnable::run, ImageCache.getInstance(view.getContext()));
    // onPostExecute is posted to the main looper, so the looper must be idled before checking.
    ShadowLooper.idleMainLooper();
    assertNull(view.getDrawable());
  }

  @Test
  public void secondBindIsServedFromTheCache() throws Exception {
    RecyclerView recycler = (RecyclerView) Launch.photoIndex().findViewById(R.id.recycler);
    RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(1);
    ImageView thumbnail = thumbnail(recycler, 1);
    thumbnail.setImageDrawable(null);
    // The photo is already cached from the first bind, so it must be set during this bind itself,
    // and no tag is expected after such a hit.
    recycler.getAdapter().onBindViewHolder(holder, 1);
    assertNotNull(thumbnail.getDrawable());
    assertNull(thumbnail.getTag());
  }

  @Test
  public void tapOpensThePagerAtThatPosition() throws Exception {
    Gallery112292 index = Launch.photoIndex();
    RecyclerView recycler = (RecyclerView) index.findViewById(R.id.recycler);
    recycler.findViewHolderForAdapterPosition(2).itemView.performClick();
    Intent intent = shadowOf(index).getNextStartedActivity();
    assertEquals(Gallery112292_Content.class.getName(), intent.getComponent().getClassName());
    // The pager reads this position from the index_position extra.
    assertEquals(2, intent.getIntExtra("index_position", -1));
  }

  @Test
  public void longPressOffersWallpaperAndShare() throws Exception {
    Gallery112292 index = Launch.photoIndex();
    View item = ((RecyclerView) index.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(1).itemView;
    item.performLongClick();
    ListAdapter menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
    assertEquals(2, menu.getCount());
    MenuItem wallpaper = (MenuItem) menu.getItem(0);
    MenuItem share = (MenuItem) menu.getItem(1);
    assertEquals("Set as wallpaper", wallpaper.getTitle().toString());
    assertEquals("Share", share.getTitle().toString());
    // Each item sits in its own group, Menu.FIRST and Menu.FIRST + 2, and the share item's id is
    // 1.
    assertEquals(Menu.FIRST, wallpaper.getGroupId());
    assertEquals(Menu.FIRST + 2, share.getGroupId());
    assertEquals(1, share.getItemId());
  }
}
