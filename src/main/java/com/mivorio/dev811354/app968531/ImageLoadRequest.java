package com.mivorio.dev811354.app968531;

import android.widget.ImageView;

/**
 * A view waiting for the image at an asset path.
 */
public class ImageLoadRequest {
    final ImageView imageView;
    final String path;

    public ImageLoadRequest(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }
}
