package com.mivorio.dev811354.app968531;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(GlideBuilder builder) {
        // Decoded images prefer the 32-bit ARGB_8888 format over a smaller one.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
