/*
 * Inflates the subclass's layout into this FrameLayout during construction, calls the
 * onViewInflated hook only when inflation produced a view, and keeps the inflated root in a final
 * field; with a null context nothing is inflated and the field stays null.
 */
package com.ralvevan.facerrel.lib.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base implementation of a simple view that only requires a layout id to create itself
 */

public abstract class SimpleView extends FrameLayout {
    // The final reference to the view contents
    public final View view;

    public SimpleView(Context context) {
        super(context);
        // getLayoutID runs from the constructor, before the subclass's own fields are initialized,
        // so it must not depend on them.
        View view = (context != null) ? inflate(context, getLayoutID(), this) : null;

        if (view != null) {
            // The field is assigned only after this call, so getView still returns null inside
            // onViewInflated.
            onViewInflated();
        }
        this.view = view;
    }

    public SimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = (context != null) ? inflate(context, getLayoutID(), this) : null;

        if (view != null) {
            onViewInflated();
        }
        this.view = view;
    }

    public SimpleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = (context != null) ? inflate(context, getLayoutID(), this) : null;

        if (view != null) {
            onViewInflated();
        }
        this.view = view;
    }

    public abstract void onViewInflated();

    public abstract int getLayoutID();

    public final View getView() {
        return view;
    }

}
