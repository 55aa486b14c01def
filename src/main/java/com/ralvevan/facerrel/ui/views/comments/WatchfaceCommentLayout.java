package com.ralvevan.facerrel.ui.views.comments;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.ralvevan.facerrel.R;

import java.util.List;

import unnamed.Watchface;
import unnamed.WatchfaceComment;

public class WatchfaceCommentLayout extends CommentLayout {

    /* Callback interface for write-review clicks. */
    public interface WriteReviewClickListener {
    }

    /* WatchfaceObject data. */
    public Watchface watchface;

    /* Listener variables. */
    public WriteReviewClickListener writeReviewListener;

    /* Cached comment count view. */
    public TextView commentCountText;

    @Override
    public int getEmptyViewResourceID() {
        return R.layout.list_item_watchface_empty_comment;
    }

    public WatchfaceCommentLayout(Context context) {
        super(context);
        // The header already exists here because the super constructor inflated it. Without a
        // header this does nothing.
        setupWriteReviewButton();
    }

    public WatchfaceCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWriteReviewButton();
    }

    /**
     * Returns the most-recent WatchfaceCommentView rendered by this layout, if it exists in the layout.
     */
    public WatchfaceCommentView getLatestWatchfaceCommentView() {
        WatchfaceCommentView view = null;

        // The header and empty view come first, so this returns the view for the first
        // WatchfaceComment of the last list passed to setComments.
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);

            if (child instanceof WatchfaceCommentView) {
                view = (WatchfaceCommentView) child;
                break;
            }
        }

        return view;
    }

    @Override
    public int getHeaderResourceID() {
        return R.layout.header_watchface_comments_layout;
    }

    /**
     * Set the comment count text in the CommentLayout's header.
     *
     * @param count The number of comments to show text for.
     */
    private void setCommentCount(int count) {
        if(this.getHeader() != null) {
            /* Fetch the commentCount TextView lazily. */
            if (commentCountText == null) {
                // The lookup is cached. setComments re-adds the same header instance, so the cache
                // stays valid.
                commentCountText = (TextView) this.getHeader().findViewById(R.id.commentCount);
            }

            /* Update the text to correspond with the comment count. */
            commentCountText.setText(context.getResources().getString(R.string.watchfaceCommentSectionLabel) + " (" + String.valueOf(count) + ")");
        }
    }

    /**
     * A callback for cleaning up and updating the state of instance variables after the comment data has been received.
     */
    public final void setComments(List<WatchfaceComment> comments) {
        // A null or empty list clears the comment views, and the empty view is
        // shown.
        boolean empty = comments == null || comments.isEmpty();

        /* Clear any active views. */
        this.removeAllViews();

        /* Add the initial header view, if one exists. */
        if (this.headerView != null) {
            this.addView(this.headerView);
        }

        /* Add the empty view, if one exists. */
        if (this.emptyView != null) {
            this.addView(this.emptyView);
        }
        this.setEmptyViewVisible(empty);

        /* Update the comment count to reflect changes. */
        this.setCommentCount(empty ? 0 : comments.size());

        if (!empty) {
            /* Iterate through the updated comment list, adding new comment views to the layout. */
            for (WatchfaceComment comm : comments) {
                WatchfaceCommentView view = new WatchfaceCommentView(context, comm);
                // Each view receives the watchface current at this moment. A later
                // setWatchface does not reach views already added.
                view.setWatchface(getWatchface());
                this.addView(view);
            }
        }
    }

    public final void setupWriteReviewButton() {
        if(getHeader() != null) {
            AppCompatButton btn = (AppCompatButton) getHeader().findViewById(R.id.writeReviewButton);
            btn.setOnClickListener(new WriteCommentClickListener(this));
            btn.setSupportBackgroundTintList(new ColorStateList(new int[][]{{0}}, new int[]{ContextCompat.getColor(context, R.color.actionAffiliateBackground)}));
        }
    }

    public Watchface getWatchface() {
        // The lock guards only this field's read and write.
        synchronized(this) {
            return this.watchface;
        }

    }

    public void setWatchface(Watchface watchface) {
        synchronized(this) {
            this.watchface = watchface;
        }
    }

    public void setWriteReviewClickListener(WriteReviewClickListener listener) {
        this.writeReviewListener = listener;
    }
}
