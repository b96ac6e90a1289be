/*
 * Keeps normal ViewPager paging and lets an optional, publicly settable GestureDetector watch the
 * same touch stream.
 */
package com.mivorio.dev637672.app697563;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A ViewPager that also hands its touches to a gesture detector while one is set.
 */
public class PhotoViewPager extends ViewPager {
  public GestureDetector gestureDetector;

  public PhotoViewPager(Context context) {
    super(context);
  }

  public PhotoViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (gestureDetector != null) {
      // The detector's return value is ignored, so it only observes and never takes touches from
      // the pager; it sees only events that reach the pager's own onTouchEvent.
      gestureDetector.onTouchEvent(event);
    }
    return super.onTouchEvent(event);
  }
}
