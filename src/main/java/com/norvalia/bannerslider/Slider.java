/*
 * Banner slider: a ViewPager filling the frame, with a bottom-aligned row of dot views drawn over
 * it. setAdapter wraps a SliderAdapter in a PagerAdapter that creates one center-cropped ImageView
 * per page and lets the SliderAdapter bind it, then rebuilds one dot per item. Swipes and
 * setSelectedSlide both lead to showIndicator, which repaints the dots. Images load through one
 * static service that init sets and all sliders share.
 */
package com.norvalia.bannerslider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norvalia.bannerslider.adapters.SliderAdapter;
import com.norvalia.bannerslider.viewholder.ImageSlideViewHolder;

/** A banner slider: swipeable image slides with a row of dots under them. */
public class Slider extends FrameLayout {
    /**
     * Static, so one init call serves every slider; it must be set before slides bind, because
     * ImageSlideViewHolder fetches it at bind time.
     */
    private static ImageLoadingService imageLoadingService;
    private final ViewPager pager;
    private final LinearLayout indicators;
    /**
     * Read only when setAdapter builds the dots, so set it first; a later change leaves existing
     * dots unchanged.
     */
    private int indicatorStyle;

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        indicators.setGravity(Gravity.CENTER);
        addView(indicators, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Keeps the dots in step with the page the user swipes to.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    public static void init(ImageLoadingService service) {
        imageLoadingService = service;
    }

    public static ImageLoadingService getImageLoadingService() {
        return imageLoadingService;
    }

    /** 1: round dots, 2: square dots. */
    public void setIndicatorStyle(int style) {
        indicatorStyle = style;
    }

    public void setAdapter(SliderAdapter adapter) {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // check matches a page to its view.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                adapter.onBindImageSlide(position, new ImageSlideViewHolder(image));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        indicators.removeAllViews();
        // 8dp in pixels: at density 2.0 each dot is 16px square, with 8px margins on each side and
        // 16px above and below.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            // Only style 2 gives squares; 1, the default 0 and any other value give ovals.
            shape.setShape(indicatorStyle == 2 ? GradientDrawable.RECTANGLE : GradientDrawable.OVAL);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            indicators.addView(dot, params);
        }
        // Highlights the first dot; with zero items there are no dots and nothing changes.
        showIndicator(0);
    }

    public void setSelectedSlide(int position) {
        pager.setCurrentItem(position);
        showIndicator(position);
    }

    /**
     * Paints the dot at position white and every other dot gray; a position past the last dot
     * leaves them all gray. The cast holds because each dot's background is the GradientDrawable
     * set in setAdapter.
     */
    private void showIndicator(int position) {
        for (int i = 0; i < indicators.getChildCount(); i++) {
            ((GradientDrawable) indicators.getChildAt(i).getBackground()).setColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }
}
