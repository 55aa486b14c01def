/*
 * Renders one comment in a card. Binding stores the comment, clears old children, resets the date
 * formatter and padding, inflates the subclass layout, then runs the subclass's find and populate
 * hooks. The attribute constructor binds nothing until setComment is called.
 */
package com.ralvevan.facerrel.ui.views.comments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.cardview.widget.CardView;

import java.text.SimpleDateFormat;

import unnamed.WatchfaceComment;

public abstract class CommentView<T extends WatchfaceComment> extends CardView {
    /* Contexts. */
    public final Context context;

    /* Comment data. */
    public T comment;

    /* Date formatter. */
    public SimpleDateFormat dateFormatter;

    public CommentView(Context context, WatchfaceComment comment) {
        super(context);
        this.context = context;
        // Binding runs inside this constructor, so a subclass's hooks run before its own field
        // initializers and constructor body.
        this.bindComment((T)comment);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * @return the comment data.
     */
    public T getComment() {
        return this.comment;
    }

    /**
     * @return the dateFormatter
     */
    public SimpleDateFormat getDateFormatter() {
        return dateFormatter;
    }

    public void setComment(T comment) {
        this.bindComment(comment);
    }

    public final void bindComment(T comment) {
        this.comment = comment;

        /* Clear existing views. */
        this.removeAllViews();

        /* Date formatter for comment dates. */
        dateFormatter = new SimpleDateFormat("LLL d, yyyy");

        /* Setup padding. */
        this.setContentPadding(20, 10, 20, 10);

        /* Add the subclass-specific layout. */
        int layoutId = getCommentLayoutID();
        // The layout is inflated with a null parent, so the root XML layout attributes are not
        // applied.
        this.addView(View.inflate(context, layoutId, null));

        /* Populate views. */
        this.findViews();
        // The views are found first, then filled with the new comment's data.
        this.populateViews();
    }

    public abstract void findViews();

    public abstract void populateViews();

    public abstract int getCommentLayoutID();
}
