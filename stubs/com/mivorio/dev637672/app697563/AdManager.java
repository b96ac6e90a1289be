// Stand-in for the ad service, which is not rebuilt here: it serves no ad, so every ad space stays
// collapsed and every screen runs its no-ad path.
package com.mivorio.dev637672.app697563;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdManager {
  private AdManager() {
  }

  public static void loadAd(Activity activity, LinearLayout adLayout) {
    if (adLayout != null) {
      adLayout.setVisibility(View.GONE);
    }
  }

  public static void loadAd(Activity activity, LinearLayout adLayout, AdConfig.PlacementType placement) {
    loadAd(activity, adLayout);
  }

  public static void loadContentAd(Activity activity, LinearLayout adLayout) {
    loadAd(activity, adLayout);
  }

  public static void onActivityCreated() {
    // No ad service keeps count of screens here.
  }
}
