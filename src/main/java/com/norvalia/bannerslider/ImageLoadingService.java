package com.norvalia.bannerslider;

import android.widget.ImageView;

/** Loads a slide's image from its URL. */
public interface ImageLoadingService {
    void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView);
}
