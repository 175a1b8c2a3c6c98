/*
 * Adapts one Picasso instance to the slider's ImageLoadingService, loading each URL into its view
 * with the placeholder and error drawables the slider passes.
 */
package com.melroro;

import android.content.Context;
import android.widget.ImageView;

import com.norvalia.bannerslider.ImageLoadingService;
import com.squareup.picasso.Picasso;

/** Loads the slider's images with Picasso. */
public class PicassoImageLoadingService implements ImageLoadingService {
    private final Picasso picasso;

    public PicassoImageLoadingService(Context context) {
        // Built on the application context, so the instance does not hold on to the activity that
        // created it.
        picasso = new Picasso.Builder(context.getApplicationContext()).build();
    }

    @Override
    public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView) {
        picasso.load(url).placeholder(placeHolder).error(errorDrawable).into(imageView);
    }
}
