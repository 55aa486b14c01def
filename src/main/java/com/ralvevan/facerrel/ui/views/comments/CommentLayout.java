package com.ralvevan.facerrel.ui.views.comments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Subclasses return 0 from either resource method to have no header or empty view.
 */
public abstract class CommentLayout extends LinearLayout {

    /* Other variables. */
    public Context context;
    public View headerView;
    public View emptyView;

    public CommentLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public CommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    /**
     * Initialize the comment-layout.
     */
    public final void initLayout(Context context) {
        // initLayout runs from the super constructor, so subclass overrides of the resource
        // methods run before subclass fields are initialized.
        this.context = context;

        /* Configure linear layout parameters. */
        setOrientation(LinearLayout.VERTICAL);
        setShowDividers(SHOW_DIVIDER_NONE);

        /* Setup the header view. */
        int headerLayoutId = getHeaderResourceID();
        if (headerLayoutId != 0) {
            // Inflating with a null root drops the XML root's layout_ attributes, so the view is
            // added with default LinearLayout params.
            headerView = View.inflate(context, headerLayoutId, null);
            addView(headerView);
        }

        /* Setup and hide the empty view; only show when no comments are present. */
        int emptyViewId = getEmptyViewResourceID();
        if (emptyViewId != 0) {
            emptyView = View.inflate(context, emptyViewId, null);
            addView(emptyView);
            // The empty view starts hidden.
            setEmptyViewVisible(false);
        }
    }

    /**
     * Retrieve the current header view as inflated by the CommentLayout.
     */
    public View getHeader() {
        return this.headerView;
    }

    public void setEmptyViewVisible(boolean visible) {
        // This does nothing when no empty layout was inflated.
        if(this.emptyView != null){
            this.emptyView.setVisibility(visible ? LinearLayout.VISIBLE : LinearLayout.GONE);
        }
    }

    public abstract int getEmptyViewResourceID();

    public abstract int getHeaderResourceID();
}
