/*
 * Shifts each carousel page sideways by offset times its position. With offset 108, a page at
 * position 1 moves 108 px left and a page at position -1 moves 108 px right.
 */
package com.ralvevan.facerrel.ui.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public final class OffsetPageTransformer implements ViewPager2.PageTransformer {
    public final float offset;

    public OffsetPageTransformer(float offset) {
        this.offset = offset;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setTranslationX(-offset * position);
    }
}
