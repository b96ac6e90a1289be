/*
 * Opens Gallery112292_Content the way the app does, from the intent a grid tap sends. It checks
 * the starting page, page contents, the captions toggle, recreation and the photo's long-press
 * menu. Pages are reached through the adapter's fragmentRefs, so only pages the ViewPager has
 * created are available.
 */
package com.mivorio.dev637672.app697563;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {
  @Before
  public void runTasksInline() {
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
  }

  private static View page(Gallery112292_Content pager, int position) {
    // get() on the reference is null for a page not yet created; ViewPager keeps one page on each
    // side of the current one, so from position 1, pages 0 to 2 all exist.
    Fragment fragment = pager.pagerAdapter.fragmentRefs.get(position).get();
    return fragment.getView();
  }

  private static float captionAlpha(Gallery112292_Content pager, int position) {
    return page(pager, position).findViewById(R.id.photo_caption).getAlpha();
  }

  @Test
  public void opensAtTappedPhotoWithTitleAndCaption() throws Exception {
    Gallery112292_Content pager = Launch.start(Launch.tapPhoto(1));
    assertEquals(1, pager.pager.getCurrentItem());
    View page = page(pager, 1);
    assertEquals("Green", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
    assertEquals("A plain green placeholder photo.", ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
    // The page decodes an image 360 px wide, unlike the 120 px thumbnail in the grid.
    assertEquals(360, ((BitmapDrawable) ((ImageView) page.findViewById(R.id.photo)).getDrawable()).getBitmap().getWidth());

    pager.pager.setCurrentItem(2);
    // Idling lets the pager finish creating the pages around position 2.
    ShadowLooper.idleMainLooper();
    assertEquals("Blue", ((TextView) page(pager, 2).findViewById(R.id.photo_title)).getText().toString());
  }

  @Test
  public void missingExtraLeavesFirstPage() {
    Gallery112292_Content pager = Robolectric.buildActivity(Gallery112292_Content.class).setup().get();
    // Without the index_position extra, the pager stays on page 0.
    assertEquals(0, pager.pager.getCurrentItem());
  }

  @Test
  public void captionsToggleAnimatesCurrentPageAndSwitchesOthersAtOnce() throws Exception {
    Gallery112292_Content pager = Launch.start(Launch.tapPhoto(1));
    shadowOf(pager).clickMenuItem(R.id.captions);
    // Captions start shown. After the toggle the current page is still at 1 because its 300 ms
    // fade has not run yet, while the neighbouring pages switch at once.
    assertEquals(1f, captionAlpha(pager, 1), 0f);
    assertEquals(0f, captionAlpha(pager, 0), 0f);
    assertEquals(0f, captionAlpha(pager, 2), 0f);
    // One second outlasts the 300 ms fade.
    shadowOf(pager.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(0f, captionAlpha(pager, 1), 0f);
  }

  @Test
  public void hiddenCaptionsSurviveRecreation() throws Exception {
    ActivityController<Gallery112292_Content> controller = Robolectric.buildActivity(Gallery112292_Content.class, Launch.tapPhoto(1)).setup();
    shadowOf(controller.get()).clickMenuItem(R.id.captions);
    // recreate() destroys the activity and rebuilds it from saved state, so each fragment's saved
    // captionShown comes back.
    controller.recreate();
    ShadowLooper.idleMainLooper();
    Gallery112292_Content pager = controller.get();
    assertEquals(1, pager.pager.getCurrentItem());
    // Hidden without animation, because a recreated page applies its state in onCreateView.
    assertEquals(0f, captionAlpha(pager, 1), 0f);
    assertEquals(0f, captionAlpha(pager, 0), 0f);
  }

  @Test
  public void longPressOnPhotoOpensTheContextMenu() throws Exception {
    Gallery112292_Content pager = Launch.start(Launch.tapPhoto(0));
    page(pager, 0).findViewById(R.id.photo).performLongClick();
    // Two entries: the same wallpaper and share menu the grid offers.
    assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
  }
}
