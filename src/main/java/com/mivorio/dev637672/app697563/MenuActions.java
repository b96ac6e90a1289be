/*
 * Static helpers that match a screen against the section list and handle the Up item.
 */
package com.mivorio.dev637672.app697563;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

/**
 * Menu handling shared by the screens.
 */
public final class MenuActions {
  private MenuActions() {
  }

  /**
   * The position of the given screen among the app's sections (activity_000_classes), or -1.
   */
  public static int getSourceId(Context context) {
    String[] sections = context.getResources().getStringArray(R.array.activity_000_classes);
    String name = context.getClass().getName();
    for (int i = 0; i < sections.length; i++) {
      // Compares full class names, so section Gallery112292 matches only the class whose name is
      // the package name followed by .Gallery112292.
      if (name.equals(context.getPackageName() + "." + sections[i])) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Handles the items every screen shares: Up goes back. False leaves the item to the caller.
   */
  public static boolean handleOptionsItem(Activity activity, MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // Up acts as Back; on the launcher, with nothing below it, that finishes the activity, as
      // DashboardTest expects.
      activity.onBackPressed();
      return true;
    }
    return false;
  }
}
