package com.mivorio.dev637672.app697563;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
	@Override
	public final void a(f_2 builder) {
		// Decoded bitmaps prefer the 32-bit ARGB_8888 format over lower-memory formats.
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
