/*
 * Horizontal or vertical row whose direct children act as navigation items. After inflation, each
 * child gets a click handler that marks it active, dims the others, and reports the child and its
 * index to an optional listener. setTypeface restyles only children that are TextViews.
 */
package com.norvalia.customView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvalia.customView.listener.BubbleNavigationChangeListener;

/** Bottom navigation: its children are the items; a tap makes an item active and tells the listener its position. */
public class BubbleNavigationLinearView extends LinearLayout {
    private BubbleNavigationChangeListener listener;

    public BubbleNavigationLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once after inflation, so children added later get no click handler; each handler
        // keeps the index its child had at that time.
        for (int i = 0; i < getChildCount(); i++) {
            int position = i;
            getChildAt(i).setOnClickListener(v -> setCurrentActiveItem(v, position));
        }
    }

    public void setNavigationChangeListener(BubbleNavigationChangeListener listener) {
        this.listener = listener;
    }

    public void setTypeface(Typeface typeface) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setTypeface(typeface);
            }
        }
    }

    /**
     * Also callable from code; an item that is not a child leaves every child unselected and
     * dimmed to 0.6.
     */
    public void setCurrentActiveItem(View item, int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i) == item);
            getChildAt(i).setAlpha(getChildAt(i) == item ? 1f : 0.6f);
        }
        // The listener is optional; without one, only the visual state changes.
        if (listener != null) {
            listener.onNavigationChanged(item, position);
        }
    }
}
