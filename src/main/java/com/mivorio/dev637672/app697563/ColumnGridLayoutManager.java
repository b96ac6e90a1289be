/*
 * Grid layout manager that picks its column count from the attached RecyclerView's width. On
 * attach it keeps a weak reference to the view and recomputes the span count. If the view has no
 * width yet, it registers a one-shot global layout listener that recomputes after layout. When
 * ColumnSizing is enabled, it searches upward from the initial count for the column width closest
 * to an ideal width; otherwise it keeps the initial count.
 */
package com.mivorio.dev637672.app697563;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
  /**
   * Weak, so the manager does not keep the view alive; cleared on detach, after which
   * computeSpanCount returns the initial count.
   */
  protected WeakReference<RecyclerView> recyclerViewRef;
  protected int spanCount;
  private final int initialSpanCount;

  public ColumnGridLayoutManager(Context context, int spanCount) {
    super(context, spanCount);
    initialSpanCount = spanCount;
    recyclerViewRef = new WeakReference<>(null);
  }

  @Override
  public void setSpanCount(int spanCount) {
    super.setSpanCount(spanCount);
    this.spanCount = spanCount;
  }

  @Override
  public void onAttachedToWindow(RecyclerView view) {
    super.onAttachedToWindow(view);
    recyclerViewRef = new WeakReference<>(view);
    setSpanCount(computeSpanCount(initialSpanCount));
  }

  @Override
  public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
    super.onDetachedFromWindow(view, recycler);
    recyclerViewRef = new WeakReference<>(null);
  }

  protected final int computeSpanCount(int initialSpanCount) {
    RecyclerView recyclerView = recyclerViewRef.get();
    if (recyclerView == null) {
      return initialSpanCount;
    }

    if (recyclerView.getWidth() == 0) {
      // A zero width means the view has not been laid out yet. The listener recomputes later, and
      // the initial count is used until then.
      recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountListener(recyclerView));
      return initialSpanCount;
    }

    Context context = recyclerView.getContext();
    if (ColumnSizing.isEnabled(context)) {
      int width = recyclerView.getWidth();
      // Example: base width 1200 and initial count 3 give an ideal width of 400. On a width of
      // 1000, span 3 gives columns of 333 (delta 67) and span 4 gives 250 (delta 150). Since 150
      // is greater than the previous 67, 3 is returned.
      int idealWidth = ColumnSizing.getBaseWidth(context) / initialSpanCount;
      int prevDeltaWidth = Integer.MAX_VALUE;
      int fewestDelta = Integer.MAX_VALUE;
      int deltaSpanCount = initialSpanCount;
      // Tries at most nine counts, initial through initial+8, and stops early once the delta
      // starts growing.
      for (int i = 0; i < 9; ++i) {
        int spanCount = initialSpanCount + i;
        int colWidth = width / spanCount;
        int deltaWidth = Math.abs(colWidth - idealWidth);
        if (deltaWidth < fewestDelta) { // Is this setup the closest to the ideal width so far?
          fewestDelta = deltaWidth;
          deltaSpanCount = spanCount;
        } else if (deltaWidth > prevDeltaWidth) { // Is the difference growing so we're done?
          return deltaSpanCount;
        }

        prevDeltaWidth = deltaWidth;
      }

      return deltaSpanCount;
    }

    return initialSpanCount;
  }

  protected final class SpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private RecyclerView recyclerView;

    public SpanCountListener(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
    }

    @Override
    public final void onGlobalLayout() {
      // The listener removes itself first, so it runs once; removeGlobalOnLayoutListener is the
      // older name on releases before Jelly Bean.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
        recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      } else {
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }

      // Uses whatever layout manager the view holds now, cast to GridLayoutManager.
      GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
      layoutManager.setSpanCount(computeSpanCount(initialSpanCount));
    }
  }
}
