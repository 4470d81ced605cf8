package com.github.florent37.materialviewpager;

import android.content.Context;

import androidx.core.widget.NestedScrollView;

/**
 * Stand-in for MaterialViewPagerHelper of materialviewpager (not served). It ties a scroll view
 * to the pager header of the activity; the activities here hold no pager, so there is nothing to
 * animate and the scroll view is left as it is.
 */
public class MaterialViewPagerHelper {
    public static void registerScrollView(Context context, NestedScrollView scrollView) {
    }
}
