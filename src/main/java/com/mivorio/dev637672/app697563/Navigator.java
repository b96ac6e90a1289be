/*
 * Routes every screen start through one static call, which passes the intent straight to the
 * starting activity.
 */
package com.mivorio.dev637672.app697563;

import android.app.Activity;
import android.content.Intent;

/**
 * Moves between the app's screens.
 */
public final class Navigator {
  private Navigator() {
  }

  public static void startActivity(Activity from, Intent intent) {
    from.startActivity(intent);
  }
}
