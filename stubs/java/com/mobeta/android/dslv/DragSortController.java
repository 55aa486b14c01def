/*
 * Stand-in for DragSortController (com.mobeta.android.dslv), see DragSortListView. A press on a
 * row's drag handle picks the row up; lifting the finger over another row drops it there.
 */
package com.mobeta.android.dslv;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A press on a row's drag-handle view records that row, lifting the finger asks the list to drop
 * it on the row beneath, and a cancel forgets it; unlike the library, no floating row is drawn,
 * and the init mode and remove setting are ignored.
 */
public class DragSortController implements View.OnTouchListener, DragSortListView.FloatViewManager {

    private final DragSortListView mListView;
    private int mDragHandleId;
    private boolean mRemoveEnabled;
    private boolean mSortEnabled = true;
    private int mDragInitMode;
    private int mDragFrom = AdapterView.INVALID_POSITION;

    public DragSortController(DragSortListView listView) {
        mListView = listView;
    }

    public void setDragHandleId(int id) {
        mDragHandleId = id;
    }

    public void setRemoveEnabled(boolean enabled) {
        mRemoveEnabled = enabled;
    }

    public void setSortEnabled(boolean enabled) {
        mSortEnabled = enabled;
    }

    public void setDragInitMode(int mode) {
        mDragInitMode = mode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!mSortEnabled || !mListView.isDragEnabled()) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragFrom = onHandle(x, y) ? mListView.pointToPosition(x, y) : AdapterView.INVALID_POSITION;
                return mDragFrom != AdapterView.INVALID_POSITION;
            case MotionEvent.ACTION_MOVE:
                return mDragFrom != AdapterView.INVALID_POSITION;
            case MotionEvent.ACTION_UP:
                if (mDragFrom == AdapterView.INVALID_POSITION) {
                    return false;
                }
                mListView.drop(mDragFrom, mListView.pointToPosition(x, y));
                mDragFrom = AdapterView.INVALID_POSITION;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragFrom = AdapterView.INVALID_POSITION;
                return false;
            default:
                return false;
        }
    }

    /** Whether (x, y) in the list falls on the drag handle of a row. */
    private boolean onHandle(int x, int y) {
        int position = mListView.pointToPosition(x, y);
        if (position == AdapterView.INVALID_POSITION) {
            return false;
        }
        View row = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
        View handle = row == null ? null : row.findViewById(mDragHandleId);
        if (handle == null) {
            return false;
        }
        int left = row.getLeft() + handle.getLeft();
        int top = row.getTop() + handle.getTop();
        return x >= left && x < left + handle.getWidth() && y >= top && y < top + handle.getHeight();
    }
}
