/*
 * Lays out items three at a time in a row, keeping the item at centerPosition in the middle slot
 * with one neighbour on each side. f0 measures the item at position 0 for a common width and
 * height, resets centerPosition to 0 and calls fillLayout with an offset that centres the middle
 * slot. r0 turns each scroll into a one-item step of centerPosition and lays out again; s0 sets
 * centerPosition directly.
 */
package com.ralvevan.facerrel.lib.ui.layoutmanager;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CenterLockingLayoutManager extends RecyclerView.n {

    /**
     * Index of the item in the middle slot; fillLayout clamps it to the range 0 through D() - 1.
     */
    public int centerPosition = 0;

    public int itemWidth = 0;

    public int itemHeight = 0;

    public final void fillLayout(int start, RecyclerView.t recycler) {

        // Ensure that centerPosition is within range
        if(this.centerPosition >= this.D()) {
            centerPosition = this.D() - 1;
        }
        if(this.centerPosition < 0) {
            centerPosition = 0;

        }


        // Detach and cache any existing child views
        SparseArray<View> viewCache = new SparseArray<View>(this.w());
        if (this.w() != 0) {

            for (int i = 0; i < this.w(); i++) {
                View view = this.v(i);
                // Keys child i by centerPosition - 1 + i; with centre 5, children 0, 1 and 2 are
                // keyed 4, 5 and 6.
                viewCache.put(centerPosition - (int) Math.floor(3.0f / 2) + i, view);
            }

            for (int i = 0; i < viewCache.size(); i++) {
                final View cachedView = viewCache.valueAt(i);
                int scrapChildPosition = this.a_4.j(cachedView);
                if (scrapChildPosition >= 0) {
                    this.a_4.c(scrapChildPosition);
                }
            }
        }

        // Re-attach and re-bind all views within a range of three items
        for (int i = 0; i < 3; i++) {

            // Math.floor(3.0f / 2) is 1, so the slots cover centerPosition - 1 to centerPosition +
            // 1; with itemWidth 100 and start 150 their offsets are 50, 150 and 250.
            int itemPosition = centerPosition - (int) Math.floor(3.0f / 2) + i;
            int itemOffset = (i - (int) Math.floor(3.0f / 2)) * itemWidth + start;
            int itemRight = itemWidth + itemOffset;

            View scrap = viewCache.get(itemPosition);
            // Positions below 0 or at D() and beyond are skipped, so the first and last items
            // leave an empty slot beside them.
            if (scrap == null && itemPosition >= 0 && itemPosition < this.D()) {
                View view = recycler.i(itemPosition, Long.MAX_VALUE).a_4;
                if(view != null) {
                    this.b(view, -1, false);
                    Q(view);
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                    view.layout(itemOffset + layoutParams.b.left, layoutParams.b.top,
                            itemRight - layoutParams.b.right, itemHeight - layoutParams.b.bottom);
                }
            } else if(scrap != null) {
                this.d(-1, scrap);
                // Removing the reused view from the cache keeps it out of the recycling loop
                // below.
                viewCache.remove(itemPosition);

            }

        }

        // Recycle all leftover views that are not being used
        for (int i = 0; i < viewCache.size(); i++) {
            final View removingView = viewCache.valueAt(i);
            recycler.f(removingView);
        }

    }

    @Override
    public final void T() {

        // Remove all child views
        for(int i = w() - 1; i >= 0; i--) {
            this.a_4.k(i);
        }

    }

    @Override
    public final void f0(RecyclerView.t recycler, RecyclerView.y state) {

        super.f0(recycler, state);
        if (this.D() == 0) {
            q(recycler);
            return;
        }
        // The item at position 0 is added and measured here only to read its width and height.
        View mCachedView = recycler.i(0, Long.MAX_VALUE).a_4;
        b(mCachedView, -1, false);
        Q(mCachedView);
        itemWidth = B(mCachedView);
        itemHeight = A(mCachedView);
        q0(recycler, this.a_4.j(mCachedView), mCachedView);

        // Start centered on the first item
        centerPosition = 0;

        q(recycler);
        // The start is half of n_2 minus half of itemWidth; with n_2 of 400 and itemWidth of 100
        // it is 150, so the middle slot spans 150 to 250.
        fillLayout(((n_2 != 0) ? n_2 / 2 : 0) - ((itemWidth != 0) ? itemWidth / 2 : 0), recycler);

    }

    @Override
    public final int r0(int dx, RecyclerView.t recycler, RecyclerView.y state) {

        if(w() != 0) {

            // Determine the first child view
            View firstChild = null;
            for(int firstChildIndex = 0; firstChildIndex < 3; firstChildIndex++) {
                firstChild = v(firstChildIndex);
                if(firstChild != null) {
                    break;
                }
            }

            // Determine the last child view
            View lastChild = null;
            for(int lastChildIndex = 3 - 1; lastChildIndex >= 0; lastChildIndex--) {
                lastChild = v(lastChildIndex);
                if(lastChild != null) {
                    break;
                }
            }

            // Without both boundary children, or when the span check fails, do nothing
            if(firstChild == null || lastChild == null) {
                return 0;
            }
            else if(z(firstChild) - C(lastChild) <= this.n_2 - G() - H()) {
                return 0;
            }

            // At either end only the step toward the other end is allowed; when D() is 1 both
            // flags are true and no step happens.
            boolean firstItemVisible = centerPosition == 0;
            boolean lastItemVisible = centerPosition == D() - 1;

            int delta = 0;

            // A positive dx moves the centre back by one and a negative dx forward by one,
            // whatever the size of dx; delta stays 0 when the step is blocked.
            if (dx > 0) {
                if (!firstItemVisible) {
                    delta = -dx;
                    centerPosition--;
                }
            } else if (dx < 0) {
                if (!lastItemVisible) {
                    delta = -dx;
                    centerPosition++;
                }
            }

            // Apply the delta and lay the items out again around the center position
            this.R(delta);
            int offset = ((n_2 != 0) ? n_2 / 2 : 0) - ((itemWidth != 0) ? itemWidth / 2 : 0);
            fillLayout(offset, recycler);
            // Returns dx when a step was taken and 0 when it was blocked.
            return -delta;

        }

        return 0;

    }

    @Override
    public final void s0(int position) {

        if(position >= this.D() || position < 0) {
            // An out-of-range position is logged but still stored; fillLayout clamps it the next
            // time it runs.
            Log.e("CenterLockingLayoutManager", "Cannot Scroll to Position [" + position + "], " + "total item count is [" + this.D() + "]");
        }

        this.centerPosition = position;
        this.p0();

    }

    @Override
    public final RecyclerView.LayoutParams s() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

}
