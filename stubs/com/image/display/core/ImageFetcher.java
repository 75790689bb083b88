/*
 * Small replacement of the image display library: hands on to Universal Image Loader.
 */
package com.image.display.core;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageFetcher {
    private static final ImageFetcher instance = new ImageFetcher();

    public static ImageFetcher getInstance() {
        return instance;
    }

    public void display(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }
}
