/*
 * Shows a vertical list of Integer-encoded colors by giving BaseRecyclerView two pieces: a
 * ColorRecyclerAdapter to hold and bind the items, and a LinearLayoutManager to arrange them. The
 * three constructors only forward to the base class.
 */
package com.ralvevan.facerrel.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.ralvevan.facerrel.lib.ui.adapter.BaseRecyclerAdapter;
import com.ralvevan.facerrel.lib.ui.view.BaseRecyclerView;
import com.ralvevan.facerrel.ui.adapter.ColorRecyclerAdapter;

/**
 * RecyclerView subclass to display a list of Integer-encoded Colors.
 */
public class ColorListRecyclerView extends BaseRecyclerView<Integer> {

    /**
     * @see ColorListRecyclerView#ColorListRecyclerView(Context, AttributeSet)
     */
    public ColorListRecyclerView(Context context) {
        super(context);
    }

    /**
     * @see ColorListRecyclerView#ColorListRecyclerView(Context, AttributeSet, int)
     */
    public ColorListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @see ColorListRecyclerView#ColorListRecyclerView(Context, AttributeSet, int)
     */
    public ColorListRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Forwarding defStyleAttr lets a theme attribute style this list when it is inflated from
        // XML.
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BaseRecyclerAdapter<Integer> createListAdapter() {
        // Each call builds a new adapter, and nothing is cached here.
        return new ColorRecyclerAdapter();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager(@NonNull Context context) {
        // The false argument keeps the item order unreversed, so the first color sits at the top.
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

}
