/*
 * Parcelable that carries no data: writeToParcel writes nothing and the CREATOR returns a fresh
 * instance for any parcel, so every round trip yields an empty object.
 */
package com.mivorio.dev637672.app697563;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
  public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
    @Override
    public final AudioItem createFromParcel(Parcel parcel) {
      return new AudioItem();
    }

    @Override
    public final AudioItem[] newArray(int size) {
      return new AudioItem[size];
    }
  };

  /**
   * Private, so instances come from the CREATOR.
   */
  private AudioItem() {
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
  }
}
