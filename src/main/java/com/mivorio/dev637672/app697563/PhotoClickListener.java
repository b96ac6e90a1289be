/*
 * Callback that reports a tapped photo by its adapter position.
 */
package com.mivorio.dev637672.app697563;

public interface PhotoClickListener {
  /**
   * @param position the adapter position of the tapped photo
   */
  void onPhotoClick(int position);
}
