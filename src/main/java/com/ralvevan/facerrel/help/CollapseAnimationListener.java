/*
 * Runs a two-pass collapse animation for one item of an ExpandingListView, driven by pre-draw
 * callbacks. The first pass gets offsets from ExpandingListView.computeOffsets, scrolls the list
 * so the shrunken item lands at its target top, and cancels that frame. The list's shared
 * layoutRequested flag marks the second pass. That pass puts children back at their saved or
 * shifted bounds and animates them together with a fade-out of the item's container. The listener
 * removes itself from the given observer in that second pass.
 */
package com.ralvevan.facerrel.help;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import com.ralvevan.facerrel.R;

import java.util.ArrayList;
import java.util.HashMap;


public final class CollapseAnimationListener implements ViewTreeObserver.OnPreDrawListener{

    public final ExpandingListView listView;
    public final View view;
    /**
     * bottom and top are the item's bounds before this layout; comparing them with its current
     * bounds gives the height change.
     */
    public final int bottom;
    public final int top;
    public final android.view.ViewTreeObserver observer;
    /**
     * Maps views to int[]{top, bottom}; the second pass restores these bounds before animating.
     */
    public final HashMap savedBounds;
    public final ExpandableListItem expansionState;

    public CollapseAnimationListener(ExpandingListView listView, View view, int bottom, int top,
                         android.view.ViewTreeObserver observer, HashMap savedBounds, ExpandableListItem expansionState) {
        this.listView = listView;
        this.view = view;
        this.bottom = bottom;
        this.top = top;
        this.observer = observer;
        this.savedBounds = savedBounds;
        this.expansionState = expansionState;
    }

    @Override
    public final boolean onPreDraw() {
        // The flag is false on the first call, so this branch runs first; the next pre-draw after
        // the requested layout takes the other path.
        if (!this.listView.layoutRequested) {
            this.listView.layoutRequested = true;
            int viewTop = this.view.getTop();
            int height = this.view.getBottom() - viewTop;
            // The delta is the old height minus the new one: with top 100, bottom 400 and a new
            // height of 100, it is 300 - 100 = 200.
            this.listView.offsets = ExpandingListView.computeOffsets(this.listView, this.top, this.bottom, this.bottom - this.top - height);
            int newTop = this.view.getTop();
            int targetTop = this.top + this.listView.offsets[0];
            View firstChild = this.listView.getChildAt(0);
            int firstChildTop = firstChild.getTop();
            int position = this.listView.getFirstVisiblePosition();
            // How far the list must scroll so the item's top moves from newTop to targetTop.
            int overflow = newTop - targetTop;
            int childCount = this.listView.getChildCount();
            int index = 0;
            // Skip the children that scroll out of view completely
            while (index < childCount) {
                View childAt = this.listView.getChildAt(index);
                int childTop = childAt.getTop();
                int childBottom = childAt.getBottom();
                int visibleHeight = childBottom - Math.max(0, childTop);
                // Example: overflow 150 with a first child from -20 to 80 leaves 150 - 80 = 70, so
                // that child is skipped; a next child from 80 to 200 leaves 70 - 120 < 0, so the
                // loop stops at index 1.
                int remaining = overflow - visibleHeight;
                if (remaining <= 0)
                    break;
                position++;
                index++;
                overflow = remaining;
            }
            // Once children are skipped the scroll is measured from the list top (0); otherwise it
            // is measured from the first child's current top. In the example above this gives
            // setSelectionFromTop(position, -70).
            int baseTop = index > 0 ? 0 : firstChildTop;
            this.listView.setSelectionFromTop(position, baseTop - overflow);
            this.listView.requestLayout();
            // Returning false cancels this frame so the unscrolled layout is never drawn, and the
            // requested layout brings another pre-draw.
            return false;
        }
        // Clearing the flag lets the next collapse or expand start again with its first pass.
        this.listView.layoutRequested = false;
        this.observer.removeOnPreDrawListener(this);
        int aboveOffset = this.listView.offsets[0];
        int belowOffset = this.listView.offsets[1];
        int viewIndex = this.listView.indexOfChild(this.view);
        int childCount = this.listView.getChildCount();
        int index = 0;
        int shift;
        while (index < childCount) {
            View child = this.listView.getChildAt(index);
            int[] bounds = (int[])this.savedBounds.get(child);
            // Views in savedBounds go back to their old bounds so the animation starts from what
            // was on screen. The others are new after layout and are pushed beyond the collapsing
            // area.
            if (bounds != null) {
                child.setTop(bounds[0]);
                child.setBottom(bounds[1]);
                child.setHasTransientState(false);
            } else {
                // Children below the item move down by belowOffset; the item and those above move
                // up by aboveOffset.
                if (index > viewIndex)
                    shift = belowOffset;
                else
                    shift = (-aboveOffset);
                child.setTop(child.getTop() + shift);
                child.setBottom(shift + child.getBottom());
            }
            index++;
        }
        final View alphaView = this.view.findViewById(R.id.container);
        ArrayList animators = new ArrayList();
        int animIndex = 0;
        while (animIndex < childCount) {
            View child = this.listView.getChildAt(animIndex);
            // Each child except the item itself gets the same delta for top and bottom, so it
            // moves without resizing.
            if (child != this.view) {
                final float delta;
                if (animIndex > viewIndex)
                    delta = (-belowOffset);
                else {
                    delta = (float) aboveOffset;
                }
                animators.add(ExpandingListView.createBoundsAnimator(listView, child, delta, delta));
            }
            animIndex += 1;
        }

        // The item's top and bottom get different deltas, so it shrinks while the others move.
        animators.add(ExpandingListView.createBoundsAnimator(this.listView, this.view, aboveOffset, -belowOffset));
        animators.add(ObjectAnimator.ofFloat(alphaView, View.ALPHA, new float[] { 1.0F, 0.0F }));
        // Touch and clicks stay off until the animation ends, so the list cannot be changed
        // mid-animation.
        this.listView.setEnabled(false);
        this.listView.setClickable(false);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                alphaView.setVisibility(View.GONE);
                // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the collapsed item
                // sizes to its now hidden container.
                CollapseAnimationListener.this.view.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
                CollapseAnimationListener.this.expansionState.setExpanded(false);
                CollapseAnimationListener.this.listView.setEnabled(true);
                CollapseAnimationListener.this.listView.setClickable(true);
                // The container is hidden by now, so restoring alpha 1 leaves it opaque whenever
                // it is shown again.
                alphaView.setAlpha(1.0F);
            }
        });
        animatorSet.start();
        return true;
    }
}
