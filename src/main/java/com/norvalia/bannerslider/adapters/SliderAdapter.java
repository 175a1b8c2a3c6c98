package com.norvalia.bannerslider.adapters;

import com.norvalia.bannerslider.viewholder.ImageSlideViewHolder;

/** Says how many slides there are and binds each one. */
public abstract class SliderAdapter {
    public abstract int getItemCount();

    public abstract void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder);
}
