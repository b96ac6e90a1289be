// Stand-in for the ad service's helper, which is not rebuilt here: no ad is ever active or
// available, so the wallpaper actions always take their own fallback paths.
package com.mivorio.dev637672.app697563;

import android.app.Activity;

public final class AdHelper {
  private AdHelper() {
  }

  public static boolean isActive() {
    return false;
  }

  public static boolean isAvailable() {
    return false;
  }

  public static void show(Activity activity) {
    // No ad to show.
  }

  public static boolean prefersChooser() {
    return false;
  }

  public static boolean canHandleMissingChooser() {
    return false;
  }

  public static void handleMissingChooser(Activity activity) {
    // Nothing handles it here.
  }
}
