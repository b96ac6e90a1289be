/*
 * Robolectric tests of sharing a gallery photo and of setting it as the wallpaper, started from
 * the photo index's long-press menu or from the pager's options menu. setUp runs AsyncTask work
 * inline and routes MediaStore calls to LegacyMediaStore, so a saved copy can get a media row. The
 * helpers open a screen, trigger the action, then read what it left behind: the intent wrapped in
 * the chooser, the file under Pictures, broadcasts, the permission request, dialogs and toasts.
 */
package com.mivorio.dev637672.app697563;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareWallpaperTest {
  /**
   * Asset path of the green photo, which is also the path part of the share URI the provider hands
   * out.
   */
  private static final String GREEN = "Gallery112292/gallery_697563_637672_112292/green.jpg";
  /**
   * The permission the wallpaper copy needs before anything is written.
   */
  private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

  /** The device's media store as an app that targets SDK 28 sees it: rows are inserted by file path. */
  public static final class LegacyMediaStore extends ContentProvider {
    /**
     * Last id handed out, so ids start at 1 and rise by one per accepted insert.
     */
    private int rows;

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      // A row is made only if the file named in DATA already exists, otherwise null; e.g. the
      // first copy that was written gets uri/1.
      return new File(values.getAsString(MediaStore.MediaColumns.DATA)).exists() ? ContentUris.withAppendedId(uri, ++rows) : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      // Nothing can be read back, so tests only check the URI that insert returns.
      return null;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  @Before
  public void setUp() {
    // Runs each AsyncTask's work on the calling thread, so a copy is finished as soon as the click
    // returns.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    // Registered under the MediaStore authority, so the app's inserts to MediaStore URIs reach
    // LegacyMediaStore.
    Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
  }

  /** Long-presses the thumbnail at position and picks the context menu entry at choice. */
  private static Gallery112292 pickFromIndexMenu(Gallery112292 index, int position, int choice) {
    ((RecyclerView) index.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(position).itemView.performLongClick();
    // The long press opens an AlertDialog whose list holds the menu entries.
    ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    menu.performItemClick(null, choice, 0);
    // Runs whatever the item click posted to the main thread before the caller asserts.
    ShadowLooper.idleMainLooper();
    return index;
  }

  /** The pager on the green photo (position 1), as the index opens it. */
  private static Gallery112292_Content pagerOnGreen() throws Exception {
    return Launch.start(Launch.tapPhoto(1));
  }

  private static File savedWallpaper(String name) {
    // Copies land in a "Satanic Wallpaper" folder under the public Pictures directory.
    return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Satanic Wallpaper/" + name);
  }

  private static byte[] asset(String path) throws IOException {
    try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
      return in.readAllBytes();
    }
  }

  private static Intent chosen(Activity activity, String action) {
    // Takes the next started intent off Robolectric's queue; if nothing was started it is null and
    // getAction throws, failing the test.
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The real action is the intent wrapped in the chooser's EXTRA_INTENT.
    Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(action, inner.getAction());
    return inner;
  }

  @Test
  public void shareFromIndexStreamsTheAssetThroughTheProvider() throws Exception {
    // Photo 1 (green), menu entry 1.
    Intent send = chosen(pickFromIndexMenu(Launch.photoIndex(), 1, 1), Intent.ACTION_SEND);
    assertEquals("image/jpeg", send.getType());
    Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
    assertEquals("content://com.mivorio.dev637672.app697563.provider.FileAssetProvider/" + GREEN, stream.toString());

    ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    // The provider must stream the exact asset bytes, not a re-encoded image.
    try (InputStream in = resolver.openInputStream(stream)) {
      assertArrayEquals(asset(GREEN), in.readAllBytes());
    }
    assertEquals("image/jpeg", resolver.getType(stream));
    // The query answers with the OpenableColumns name and size plus a MIME type, all taken from
    // the asset.
    try (Cursor row = resolver.query(stream, null, null, null, null)) {
      row.moveToFirst();
      assertEquals("green.jpg", row.getString(row.getColumnIndex("_display_name")));
      assertEquals(asset(GREEN).length, row.getLong(row.getColumnIndex("_size")));
      assertEquals("image/jpeg", row.getString(row.getColumnIndex("mime_type")));
    }
  }

  @Test
  public void missingAssetGivesFileNotFoundNamingTheUri() throws Exception {
    Uri missing = Uri.parse("content://com.mivorio.dev637672.app697563.provider.FileAssetProvider/none.jpg");
    try {
      RuntimeEnvironment.getApplication().getContentResolver().openInputStream(missing);
      // Reached only if opening the missing asset did not throw.
      fail();
    } catch (FileNotFoundException e) {
      assertEquals("Unable to open file " + missing, e.getMessage());
    }
  }

  @Test
  public void wallpaperFromPagerSavesTheCopyAndOffersIt() throws Exception {
    // Granted up front so the action goes straight to copying without a permission request.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    Gallery112292_Content pager = pagerOnGreen();
    shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);

    File saved = savedWallpaper("wallpaper.jpg");
    assertArrayEquals(asset(GREEN), Files.readAllBytes(saved.toPath()));
    // The first broadcast must be the scan of the new file.
    Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
    assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    assertEquals(saved.getPath(), scan.getData().getPath());
    Intent attach = chosen(pager, Intent.ACTION_ATTACH_DATA);
    // The attach data is the media-store row that LegacyMediaStore made for the copy.
    assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));

    // Every copy gets a name of its own.
    shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
    // wallpaper.jpg already exists, so the second copy is named wallpaper1.jpg.
    assertTrue(savedWallpaper("wallpaper1.jpg").exists());
  }

  @Test
  public void withoutPermissionThePagerRequestsItAndOnlyAGrantContinues() throws Exception {
    Gallery112292_Content pager = pagerOnGreen();
    shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
    assertEquals(STORAGE, shadowOf(pager).getLastRequestedPermission().requestedPermissions[0]);
    int code = shadowOf(pager).getLastRequestedPermission().requestCode;
    // Removes any already started intent, so the null check below sees only what the denial
    // starts.
    shadowOf(pager).getNextStartedActivity();

    // A denial must start nothing; only the grant that follows goes on to the chooser.
    pager.onRequestPermissionsResult(code, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
    assertNull(shadowOf(pager).getNextStartedActivity());
    pager.onRequestPermissionsResult(code, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
    chosen(pager, Intent.ACTION_ATTACH_DATA);
  }

  @Test
  public void rationaleDialogRequestsOnlyOnOk() throws Exception {
    // With a rationale due, the app shows its own dialog before asking for the permission.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
    // Photo 0, menu entry 0, which needs the storage permission.
    Gallery112292 index = pickFromIndexMenu(Launch.photoIndex(), 0, 0);
    ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    // Cancelling the rationale dialog must not request the permission.
    assertNull(shadowOf(index).getLastRequestedPermission());

    pickFromIndexMenu(index, 0, 0);
    ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    // Only OK goes on to the system permission request.
    assertEquals(STORAGE, shadowOf(index).getLastRequestedPermission().requestedPermissions[0]);
  }

  @Test
  public void withNoChooserTheWallpaperManagerSetsItAndItsBroadcastToastsOnce() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    Gallery112292_Content pager = pagerOnGreen();
    // Makes startActivity throw when no activity resolves the intent, so the chooser fails and the
    // WallpaperManager path runs.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
    // The shadow WallpaperManager keeps the bitmap set for the system wallpaper.
    assertNotNull(shadowOf(WallpaperManager.getInstance(pager)).getBitmap(WallpaperManager.FLAG_SYSTEM));

    // Two change broadcasts must give exactly one toast.
    pager.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    pager.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    ShadowLooper.idleMainLooper();
    assertEquals(1, ShadowToast.shownToastCount());
    assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
  }
}
