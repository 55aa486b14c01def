package com.ralvevan.facerrel.ui.dialog;

import android.widget.ImageView;

import target.ViewTarget;

/**
 * Wrapper class for {@link ViewTarget} for ImageView instances.
 */
public final class ImageViewTarget extends ViewTarget {
    /**
     * Class constructor.
     *
     * @param view ImageView to wrap.
     */
    public ImageViewTarget(ImageView view) {
        // Adds no behaviour of its own; it only narrows the accepted view type to ImageView.
        super(view);
    }
}
