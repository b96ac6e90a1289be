// Stand-in for the ad service's configuration, which is not rebuilt here: only the placements.
package com.mivorio.dev637672.app697563;

public final class AdConfig {
  private AdConfig() {
  }

  public enum PlacementType {
    CONTENT
  }
}
