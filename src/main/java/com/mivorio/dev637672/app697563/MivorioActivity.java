/*
 * Subclasses answer the abstract questions (layout, title, title visibility, screen name, section
 * classes, ads), and the base class asks them at fixed points. onCreate applies the theme and then
 * the layout, setupActivity applies the title, and reloadAd applies ad visibility. onCreate calls
 * neither setupActivity nor reloadAd, so a subclass must call them once its layout exists.
 */
package com.mivorio.dev637672.app697563;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base of every screen: applies the theme before the window exists, inflates the screen's layout and
 * sets up the action bar from the screen's title.
 */
public abstract class MivorioActivity extends AppCompatActivity {

  protected abstract void inflateLayout();

  protected abstract String getActivityTitle();

  protected abstract boolean isTitleVisible();

  protected abstract String getScreenName();

  public abstract String[] getActivityClasses();

  protected abstract boolean isAdsEnabled();

  protected int getThemeRes() {
    return R.style.DetailOverrides_UnpinnedNoImage;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // setTheme must come before super.onCreate and before any content view; a theme set after the
    // window's views exist is not applied to them.
    setTheme(getThemeRes());
    super.onCreate(savedInstanceState);
    inflateLayout();
  }

  /**
   * Shows the screen's title in the action bar, or hides it when the screen asks for no title.
   */
  protected void setupActivity() {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(getActivityTitle());
      actionBar.setDisplayShowTitleEnabled(isTitleVisible());
    }
  }

  /**
   * Shows the ad space only while the screen has an ad provider; subclasses load their ad after this.
   */
  public void reloadAd() {
    View adLayout = findViewById(R.id.contentAdLayout);
    if (adLayout != null) {
      adLayout.setVisibility(isAdsEnabled() ? View.VISIBLE : View.GONE);
    }
  }

  public static class ActivityHelper {
    /**
     * @param provider the name of the screen's ad provider; "none" means the screen shows no ads
     */
    public boolean isEnabled(Context context, String provider) {
      // The context is not used; ads are on only for a non-null provider name other than none.
      return provider != null && !"none".equals(provider);
    }
  }
}
