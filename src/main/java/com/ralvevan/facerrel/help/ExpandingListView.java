package com.ralvevan.facerrel.help;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralvevan.facerrel.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The help topics list: a tap on a topic expands or collapses its text and button
 * (ExpandableListItem), animating the rows around it (ExpandAnimationListener,
 * CollapseAnimationListener).
 */
public class ExpandingListView extends ListView {

    /** Set between an animation's two pre-draw passes. */
    public boolean layoutRequested;
    /** How far the rows above (0) and below (1) the changing row move. */
    public int[] offsets;
    /** Rows scrolled off during an expansion, kept until its animation ends. */
    public ArrayList<View> transientViews = new ArrayList<View>();

    public ExpandingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ExpandableListItem item = (ExpandableListItem) getItemAtPosition(position);
                if (item.isExpanded()) {
                    collapseView(view, item);
                } else {
                    expandView(view, item);
                }
            }
        });
    }

    private HashMap<View, int[]> saveBounds() {
        HashMap<View, int[]> bounds = new HashMap<View, int[]>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setHasTransientState(true);
            bounds.put(child, new int[]{child.getTop(), child.getBottom()});
        }
        return bounds;
    }

    private void expandView(View view, ExpandableListItem item) {
        int top = view.getTop();
        int bottom = view.getBottom();
        HashMap<View, int[]> bounds = saveBounds();
        view.findViewById(R.id.container).setVisibility(View.VISIBLE);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnPreDrawListener(new ExpandAnimationListener(this, view, bottom, top, observer, bounds, item));
    }

    private void collapseView(View view, ExpandableListItem item) {
        int top = view.getTop();
        int bottom = view.getBottom();
        item.onSizeChanged(bottom - top);
        HashMap<View, int[]> bounds = saveBounds();
        bounds.remove(view);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, item.getCollapsedHeight()));
        ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnPreDrawListener(new CollapseAnimationListener(this, view, bottom, top, observer, bounds, item));
    }

    /**
     * Splits a row's change in height between the rows above and below it: the rows below move
     * as far as the list has room, the rows above take the rest (never more than the row's top).
     */
    public static int[] computeOffsets(ExpandingListView listView, int top, int bottom, int delta) {
        int below = Math.max(0, Math.min(delta, listView.getHeight() - bottom));
        int above = Math.max(0, Math.min(delta - below, top));
        return new int[]{above, delta - above};
    }

    /** Moves a view's top and bottom edges by the given distances. */
    public static Animator createBoundsAnimator(ExpandingListView listView, View view, float topDelta, float bottomDelta) {
        int top = view.getTop();
        int bottom = view.getBottom();
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofInt("top", top, top + (int) topDelta),
                PropertyValuesHolder.ofInt("bottom", bottom, bottom + (int) bottomDelta));
    }
}
