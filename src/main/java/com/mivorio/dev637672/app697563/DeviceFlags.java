/*
 * Answers whether wallpaper changes are blocked on this device, and builds the chooser used to
 * share the app. The wallpaper check gets its context from MivorioApplication, so it needs that
 * Application's onCreate to have run.
 */
package com.mivorio.dev637672.app697563;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

/**
 * What this device allows, and the app's own share text.
 */
public final class DeviceFlags {
  private DeviceFlags() {
  }

  /**
   * True where the device has no wallpaper or its user may not change it.
   */
  public static boolean isWallpaperDisabled() {
    WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getAppContext());
    // Each check runs only on an API level that has its method. Below M both are skipped and the
    // result is false; on M only isWallpaperSupported is asked.
    return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !wallpaperManager.isWallpaperSupported())
        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !wallpaperManager.isSetWallpaperAllowed());
  }

  /**
   * A chooser around an ACTION_SEND that tells of this app.
   */
  public static Intent createShareIntent(Activity activity) {
    String appName = activity.getString(R.string.app_name);
    Intent send = new Intent(Intent.ACTION_SEND);
    send.setType("text/plain");
    send.putExtra(Intent.EXTRA_SUBJECT, appName);
    send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text, appName, activity.getPackageName()));
    return Intent.createChooser(send, activity.getString(R.string.share_using));
  }
}
