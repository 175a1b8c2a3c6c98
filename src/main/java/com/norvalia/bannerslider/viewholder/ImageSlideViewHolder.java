package com.norvalia.bannerslider.viewholder;

import android.widget.ImageView;

import com.norvalia.bannerslider.Slider;

/** One slide: an image loaded through the slider's image loading service. */
public class ImageSlideViewHolder {
    public final ImageView imageView;

    public ImageSlideViewHolder(ImageView imageView) {
        this.imageView = imageView;
    }

    public void bindImageSlide(String imageUrl, int placeHolder, int errorDrawable) {
        Slider.getImageLoadingService().loadImage(imageUrl, placeHolder, errorDrawable, imageView);
    }
}
