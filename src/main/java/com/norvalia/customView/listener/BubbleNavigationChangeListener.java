/*
 * Receives the tapped navigation item's view and its child index.
 */
package com.norvalia.customView.listener;

import android.view.View;

public interface BubbleNavigationChangeListener {
    void onNavigationChanged(View view, int position);
}
