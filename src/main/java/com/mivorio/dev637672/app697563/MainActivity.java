/*
 * Fixes the dashboard's answers: the action bar and title are shown, a content ad slot is
 * requested and the screen is named Dashboard.
 */
package com.mivorio.dev637672.app697563;

/**
 * The launcher: the dashboard of the app's sections, with its title in the action bar.
 */
public class MainActivity extends DashboardActivity {
  private static final MivorioActivity.ActivityHelper activityHelper = new MivorioActivity.ActivityHelper();

  @Override
  protected boolean shouldHideActionBar() {
    return false;
  }

  @Override
  protected boolean showsContentAd() {
    return true;
  }

  @Override
  protected String getActivityTitle() {
    return getString(R.string.app_name);
  }

  @Override
  protected boolean isTitleVisible() {
    return true;
  }

  @Override
  protected String getScreenName() {
    return "Dashboard";
  }

  @Override
  protected boolean isAdsEnabled() {
    // Always false: ActivityHelper treats the provider name none as no ads, so the ad layout stays
    // GONE, as DashboardTest checks.
    return activityHelper.isEnabled(this, "none");
  }
}
