package com.ralvevan.facerrel.ui.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.ui.adapter.BaseViewHolder;

/**
 * ViewHolder subclass to display an integer-encoded Color in a simple ImageView.
 */
public class ColorViewHolder extends BaseViewHolder<Integer> {

    public ColorViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    public ColorViewHolder(Context context, View itemView, Integer data, OnClickedListener<Integer> listener) {
        super(context, itemView, data, listener);
    }

    /**
     * The Integer is used directly as an ARGB color. SRC_ATOP tints only the non-transparent
     * pixels of the image, so the shape keeps its outline. If the subview is missing or is not an
     * ImageView, nothing is bound.
     */
    @Override
    protected void bindData(@NonNull View rootView, @NonNull Integer data) {
        // Retrieve the target image subview:
        final View subview = rootView.findViewById(R.id.color_display);

        // Apply the given color to the target image subview:
        if (subview != null && subview instanceof ImageView) {
            ((ImageView) subview).setColorFilter(data, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
