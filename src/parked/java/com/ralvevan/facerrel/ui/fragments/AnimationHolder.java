package com.ralvevan.facerrel.ui.fragments;

/**
 * Set as the animator's holder on each slide-in click, and keeps the listener that created it.
 */
public final class AnimationHolder {
    // LOCAL STATE
    public final SlideInClickListener clickListener;

    /**
     * Constructs a new animation holder.
     *
     * @param clickListener The {@link SlideInClickListener} that created this holder.
     */
    public AnimationHolder(final SlideInClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
