/*
 * Reads from resources whether column sizing is on, and gives the pixel width that the grid's
 * starting column count is measured against.
 */
package com.mivorio.dev637672.app697563;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes grid columns so that they keep the width they have on the device's natural (portrait) width.
 */
public final class ColumnSizing {
  private ColumnSizing() {
  }

  public static boolean isEnabled(Context context) {
    return context.getResources().getBoolean(R.bool.column_sizing_enabled);
  }

  /**
   * The width in pixels that the initial column count is meant for: the display's shorter side.
   */
  public static int getBaseWidth(Context context) {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    // On a 1080 x 600 px display this returns 600 in either orientation, so the base width does
    // not change when the device rotates.
    return Math.min(metrics.widthPixels, metrics.heightPixels);
  }
}
