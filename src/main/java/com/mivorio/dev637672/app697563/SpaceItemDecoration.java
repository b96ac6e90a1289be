/*
 * Converts a dp gap to pixels once and pads every side of every item with half of it.
 */
package com.mivorio.dev637672.app697563;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Puts the given space, in dp, between grid items: half of it on each side of every item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
  private final int halfSpace;

  public SpaceItemDecoration(Context context, float dp) {
    halfSpace = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        context.getResources().getDisplayMetrics()) / 2);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // Two neighbours each add halfSpace, giving the full gap between them, while the grid's outer
    // edges get only half. For example, 8 dp on an xhdpi screen is 16 px, so 8 px on each side.
    outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
  }
}
