/*
 * Glide module that sets the decode format to prefer ARGB_8888, giving each pixel 8 bits per
 * colour channel plus alpha instead of a smaller format.
 */
package com.mivorio.dev637672.app697563;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
	@Override
	public final void applyOptions(Context context, GlideBuilder builder) {
		builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
	}

	@Override
	public final void registerComponents(Context context, Glide glide) {
		// Glide's own components serve; none is replaced.
	}
}
