/*
 * A RecyclerView, not the framework widget of the same name, that lays out its items in a single
 * left-to-right row.
 */
package com.ralvevan.facerrel.lib.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalScrollView extends RecyclerView {

    public HorizontalScrollView(Context context) {
        // The shorter constructors chain to the three-argument one, so every path sets the
        // horizontal layout manager.
        this(context, null);
    }

    public HorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalScrollView(Context context, AttributeSet atts, int defStyle) {

        super(context, atts, defStyle);

        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

    }

}
