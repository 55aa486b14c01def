/*
 * Stand-in for DragSortListView (com.mobeta.android.dslv), a single-file library that no registry
 * serves. Only the members the legacy layer list calls: a ListView whose rows its
 * DragSortController moves, telling the DropListener where a row was dropped.
 */
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DragSortListView extends ListView {

    /** Told the row positions when a dragged row is dropped. */
    public interface DropListener {
        void drop(int from, int to);
    }

    /** The auto-scroll speed while a row is dragged near the list's edge. */
    public interface DragScrollProfile {
        float getSpeed(float w, long t);
    }

    /** Makes and removes the floating copy of the dragged row. */
    public interface FloatViewManager {
    }

    private DropListener mDropListener;
    private DragScrollProfile mDragScrollProfile;
    private FloatViewManager mFloatViewManager;
    private boolean mDragEnabled = true;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    public void setDragScrollProfile(DragScrollProfile profile) {
        mDragScrollProfile = profile;
    }

    public void setFloatViewManager(FloatViewManager manager) {
        mFloatViewManager = manager;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    /** Ends a drag: the row at from is dropped at to. */
    void drop(int from, int to) {
        if (mDropListener != null && from != INVALID_POSITION && to != INVALID_POSITION) {
            mDropListener.drop(from, to);
        }
    }
}
