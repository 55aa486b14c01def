/*
 * Runs a two-pass expand animation for one item of an ExpandingListView on pre-draw callbacks,
 * mirroring the collapse listener. The first pass computes offsets for the growth, scrolls the
 * list so the grown item lands at its target top, requests layout and cancels the frame. The
 * second pass restores every view in savedBounds and animates them away from the item while its
 * container fades in. Views left without a parent by the layout are kept in the list's
 * transientViews until the animation ends.
 */
package com.ralvevan.facerrel.help;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ralvevan.facerrel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;


public final class ExpandAnimationListener implements ViewTreeObserver.OnPreDrawListener {

    public final ExpandingListView listView;
    public final View view;
    /**
     * bottom and top are the item's bounds before it grew; they are compared with its laid-out
     * height.
     */
    public final int bottom;
    public final int top;
    public final ViewTreeObserver observer;
    /**
     * Maps each view to int[]{top, bottom}; the second pass walks its keys, not the current
     * children, so it also reaches views the layout removed.
     */
    public final HashMap savedBounds;
    public final ExpandableListItem expansionState;

    public ExpandAnimationListener(ExpandingListView listView, View view, int bottom, int top,
                         ViewTreeObserver observer, HashMap savedBounds, ExpandableListItem expansionState) {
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
        if (!this.listView.layoutRequested) {
            this.listView.layoutRequested = true;
            int viewTop = this.view.getTop();
            int height = this.view.getBottom() - viewTop;
            // The delta is the new height minus the old one: grown from 100 to 300 it is 200.
            this.listView.offsets = ExpandingListView.computeOffsets(this.listView, this.top, this.bottom, height - (this.bottom - this.top));
            int newTop = this.view.getTop();
            // The item's top moves up by offsets[0], so the target lies above the old top.
            int targetTop = this.top - this.listView.offsets[0];
            View firstChild = this.listView.getChildAt(0);
            int firstChildTop = firstChild.getTop();
            int position = this.listView.getFirstVisiblePosition();
            int overflow = newTop - targetTop;
            int childCount = this.listView.getChildCount();
            int index = 0;
            // Skip the children that scroll out of view completely
            while (index < childCount) {
                View childAt = this.listView.getChildAt(index);
                int top = childAt.getTop();
                int bottom = childAt.getBottom();
                int visibleHeight = bottom - Math.max(0, top);
                // Each skipped child consumes its visible height. Example: overflow 90 with a
                // first child from -10 to 50 leaves 90 - 50 = 40 and moves to the next child.
                int remaining = overflow - visibleHeight;
                if (remaining <= 0) {
                    break;
                }
                position++;
                index++;
                overflow = remaining;
            }
            // After skipping, the scroll is measured from the list top (0); otherwise it is
            // measured from the first child's current top.
            int baseTop = index > 0 ? 0 : firstChildTop;
            this.listView.setSelectionFromTop(position, baseTop - overflow);
            this.listView.requestLayout();
            // Returning false hides this frame; the requested layout leads to the second pass.
            return false;
        }
        // Clears the shared flag so the next animation starts again with a first pass.
        this.listView.layoutRequested = false;
        this.observer.removeOnPreDrawListener(this);
        int aboveOffset = this.listView.offsets[0];
        int belowOffset = this.listView.offsets[1];
        ArrayList list = new ArrayList();
        int viewIndex = this.listView.indexOfChild(this.view);

        for (View view : (Set<View>) this.savedBounds.keySet()) {
            int[] bounds = (int[]) this.savedBounds.get(view);
            view.setTop(bounds[0]);
            view.setBottom(bounds[1]);
            // A view with no parent was dropped from the list by the new layout. It is tracked so
            // it stays alive for the animation, and its direction comes from its saved top
            // compared with the item's old top.
            if (view.getParent() == null) {
                this.listView.transientViews.add(view);
                if (bounds[0] < this.top) {
                    float delta = (-aboveOffset);
                    list.add(ExpandingListView.createBoundsAnimator(listView, view, delta, delta));
                } else {
                    float delta = ((float) belowOffset);
                    list.add(ExpandingListView.createBoundsAnimator(listView, view, delta, delta));
                }
            } else {
                int childIndex = this.listView.indexOfChild(view);
                // The item gets its own animator below, so it is skipped here.
                if (view != this.view) {
                    if (childIndex > viewIndex) {
                        float delta = ((float) belowOffset);
                        list.add(ExpandingListView.createBoundsAnimator(listView, view, delta, delta));
                    } else {
                        float delta = (-aboveOffset);
                        list.add(ExpandingListView.createBoundsAnimator(listView, view, delta, delta));
                    }
                }
                // Views still attached drop their transient state at once; detached ones keep it
                // until the animation ends.
                view.setHasTransientState(false);
            }
        }
        float topDelta = (-aboveOffset);
        // Top moves up by aboveOffset and bottom down by belowOffset, so the item grows in both
        // directions.
        list.add(ExpandingListView.createBoundsAnimator(listView, this.view, topDelta, (float) belowOffset));
        View alphaView = this.view.findViewById(R.id.container);
        float[] alphaValues = new float[2];
        alphaValues[0] = 0.0F;
        alphaValues[1] = 1.0F;
        Object fadeIn = ObjectAnimator.ofFloat(alphaView, View.ALPHA, alphaValues);
        list.add(fadeIn);
        // The list ignores input until the animation ends.
        this.listView.setEnabled(false);
        this.listView.setClickable(false);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(list);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                ExpandAnimationListener.this.expansionState.setExpanded(true);
                ExpandAnimationListener.this.listView.setEnabled(true);
                ExpandAnimationListener.this.listView.setClickable(true);
                // Clears transient state on the detached views and empties transientViews, so the
                // next animation starts with an empty list.
                if (ExpandAnimationListener.this.listView.transientViews.size() > 0)
                    for (View transientView : (ArrayList<View>) ExpandAnimationListener.this.listView.transientViews)
                        transientView.setHasTransientState(false);
                ExpandAnimationListener.this.listView.transientViews.clear();
            }
        });
        set.start();
        return true;
    }
}
