/*
 * Checks two library-facing setups: the Glide instance built from the app's configuration decodes
 * in ARGB_8888, and an AudioItem can be written to a Parcel and read back.
 */
package com.mivorio.dev637672.app697563;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GlideAndAudioItemTest {
  @Test
  public void glideBuiltFromTheManifestDecodesArgb8888() {
    Glide glide = Glide.get(RuntimeEnvironment.getApplication());
    // decodeFormat is a private Glide field read by reflection, so this check breaks if the
    // library renames it.
    assertEquals(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.getField(glide, "decodeFormat"));
  }

  @Test
  public void audioItemSurvivesAParcelRoundTrip() {
    Parcel parcel = Parcel.obtain();
    // The item is read from the still-empty parcel, so only the written and restored type is
    // checked, not any field values.
    parcel.writeParcelable(AudioItem.CREATOR.createFromParcel(parcel), 0);
    // Rewind before reading; otherwise readParcelable would start past the written data.
    parcel.setDataPosition(0);
    assertTrue(parcel.readParcelable(AudioItem.class.getClassLoader()) instanceof AudioItem);
    parcel.recycle();
  }
}
