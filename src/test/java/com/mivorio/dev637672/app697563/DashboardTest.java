/*
 * Runs the launcher dashboard under Robolectric on a 1080 x 600 dp screen at mdpi, where one dp is
 * one pixel. It checks the menu items, the action bar, the ad slot, and how
 * ColumnGridLayoutManager picks a column count from the grid's width. The span tests set the
 * manager's recyclerViewRef directly and size the RecyclerView with layout() instead of attaching
 * it to a window.
 */
package com.mivorio.dev637672.app697563;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h600dp-mdpi")
public class DashboardTest {
  /** A dashboard that asks for no action bar. */
  public static final class BarlessDashboard extends MainActivity {
    /**
     * Flips shouldHideActionBar to give the negative case in
     * actionBarAndContentAdFollowTheDashboardsAnswers.
     */
    @Override
    protected boolean shouldHideActionBar() {
      return true;
    }
  }

  @Test
  public void shareItemTellsOfTheAppAndOtherItemsGoToMenuActions() throws Exception {
    MainActivity main = Launch.launcher();
    shadowOf(main).clickMenuItem(R.id.share);
    Intent chooser = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // Share goes out as a chooser wrapping ACTION_SEND, so the send intent itself is read from
    // EXTRA_INTENT.
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Photo Gallery"));

    // Home reaches MenuActions.handleOptionsItem, whose Back finishes the launcher because nothing
    // is below it.
    shadowOf(main).clickMenuItem(android.R.id.home);
    assertTrue(main.isFinishing());
  }

  @Test
  public void actionBarAndContentAdFollowTheDashboardsAnswers() throws Exception {
    MainActivity main = Launch.launcher();
    assertTrue(main.getSupportActionBar().isShowing());
    // MainActivity's ad provider is none, so the slot must be GONE.
    assertEquals(View.GONE, main.findViewById(R.id.contentAdLayout).getVisibility());
    assertFalse(Robolectric.buildActivity(BarlessDashboard.class).setup().get().getSupportActionBar().isShowing());
  }

  @Test
  public void columnsFollowColumnSizingOnceMeasured() throws Exception {
    // 1080 px wide on a display whose shorter side (the base width) is 600 px: 2 columns become 4.
    RecyclerView recycler = (RecyclerView) Launch.launcher().findViewById(R.id.recycler);
    // Two columns on the 600 px base are 300 px each; 4 columns of 270 px come closer to that than
    // 3 columns of 360 px.
    assertEquals(1080, recycler.getWidth());
    assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
    // Attaching again starts from the 2 initial columns, not from the 4 already chosen.
    ViewGroup parent = (ViewGroup) recycler.getParent();
    parent.removeView(recycler);
    parent.addView(recycler);
    assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
  }

  @Test
  public void spanRuleStopsAtTheClosestWidthOrAfterNineTries() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    ColumnGridLayoutManager manager = new ColumnGridLayoutManager(context, 2);
    RecyclerView recycler = new RecyclerView(context);
    manager.recyclerViewRef = new WeakReference<>(recycler);
    // layout() gives the unattached view a width without a measure pass; at 600 px, the base width
    // itself, 2 columns stay 2.
    recycler.layout(0, 0, 600, 100);
    assertEquals(2, manager.computeSpanCount(2));
    recycler.layout(0, 0, 10000, 100);
    // At 10000 px, about 16.7 columns of 600 px would fit, yet the rule stops at 9.
    assertEquals(9, manager.computeSpanCount(1));
  }

  @Test
  public void zeroWidthKeepsTheCountUntilTheFirstLayout() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    ColumnGridLayoutManager manager = new ColumnGridLayoutManager(context, 2);
    RecyclerView recycler = new RecyclerView(context);
    recycler.setLayoutManager(manager);
    manager.recyclerViewRef = new WeakReference<>(recycler);
    // The width is 0 before any layout, so the count passed in comes back unchanged.
    assertEquals(2, manager.computeSpanCount(2));
    recycler.layout(0, 0, 1080, 100);
    // Dispatching the global-layout callback by hand is what makes the manager rerun the rule once
    // the width is known.
    recycler.getViewTreeObserver().dispatchOnGlobalLayout();
    assertEquals(4, manager.getSpanCount());
  }

  @Test
  public void recyclerDropsItsAdapterWhenItLeavesTheWindow() throws Exception {
    RecyclerView recycler = (RecyclerView) Launch.launcher().findViewById(R.id.recycler);
    ((ViewGroup) recycler.getParent()).removeView(recycler);
    // The recycler clears its own adapter when it is detached from the window.
    assertNull(recycler.getAdapter());
  }
}
