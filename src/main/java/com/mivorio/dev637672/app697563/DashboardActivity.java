/*
 * Base activity for dashboard screens, where subclasses decide whether the action bar is hidden
 * and whether a content ad is loaded. When the bar is shown and no index is set yet, onCreate
 * finds this class's position among the names from getDashboardActivityNames. It also adds a share
 * item that is always shown in the options menu and routes other menu items to MenuActions before
 * the superclass.
 */
package com.mivorio.dev637672.app697563;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {
  /**
   * Stays -1 when the action bar is hidden or when no listed name matches this class.
   */
  int currentIndex = -1;
  private ImageView imageView;

  /**
   * Controls whether the action bar should be hidden.
   */
  protected abstract boolean shouldHideActionBar();

  /**
   * Controls whether an ad should be shown within the content.
   */
  protected abstract boolean showsContentAd();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (shouldHideActionBar()) {
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
        actionBar.hide();
      }
    } else if (currentIndex == -1) {
      String[] dashboardActivities = getDashboardActivityNames();
      String thisActivityName = getClass().getName();
      String packagePrefix = getPackageName() + ".";
      int thisIndex = -1;
      for (int i = 0, count = dashboardActivities.length; i < count; ++i) {
        String activityName = dashboardActivities[i];
        // Example: with package com.example, the entry "Foo" matches the class com.example.Foo.
        if (thisActivityName.equals(packagePrefix + activityName)) {
          thisIndex = i;
          break;
        }
      }

      currentIndex = thisIndex;
    }

    if (showsContentAd()) {
      // Looks up contentAdLayout in the current view hierarchy, so the content view must already
      // be set by the superclass.
      AdManager.loadContentAd(this, findViewById(R.id.contentAdLayout));
    }

    AdManager.onActivityCreated();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (imageView != null) {
      imageView.setImageDrawable(null);
      imageView.setBackgroundDrawable(null);
      imageView = null;
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    if (inflater != null) {
      inflater.inflate(R.menu.dashboard_options_menu, menu);
    }

    // Added in code after inflation, so it sits alongside the inflated items;
    // onOptionsItemSelected checks for its id.
    MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
    if (shareItem != null) {
      shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      shareItem.setIcon(R.drawable.ic_share_black_24dp);
    }

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() != R.id.share) {
      // The superclass handles an item only when MenuActions returns false for it.
      return MenuActions.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

    Intent shareIntent = DeviceFlags.createShareIntent(this);
    startActivity(shareIntent);
    return true;
  }
}
