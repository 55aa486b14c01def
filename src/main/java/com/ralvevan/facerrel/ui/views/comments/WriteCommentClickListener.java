package com.ralvevan.facerrel.ui.views.comments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.parse.ParseUser;
import com.ralvevan.facerrel.ui.activities.WriteCommentActivity;
import com.ralvevan.facerrel.ui.fragments.WatchfaceDetailFragment;
import com.ralvevan.facerrel.ui.fragments.WatchfaceDetailFragment.WriteReviewListener;

import unnamed.ContainerOverlayPresenter;
import unnamed.ParcelableWatchface;

/**
 * Listener responsible for handling clicks on comments to determine if users must log in or not, before proceeding to write a comment.
 */
public final class WriteCommentClickListener implements View.OnClickListener {
    /**
     * Clicks do nothing until this layout has a writeReviewListener.
     */
    public final WatchfaceCommentLayout layout;

    public WriteCommentClickListener(WatchfaceCommentLayout layoutIn) {
        layout = layoutIn;
    }

    @Override
    public void onClick(View view) {
        // Without a writeReviewListener even the login prompt is skipped.
        if (layout.writeReviewListener != null) {
            //If we're logged in, proceed with writing a comment, otherwise prompt to log in
            if (ParseUser.getCurrentUser() != null) {
                // Assumes writeReviewListener is a WriteReviewListener. Any other type fails this
                // cast.
                WatchfaceDetailFragment fragment = ((WriteReviewListener) layout.writeReviewListener).fragment;
                Context context = fragment.getContext();
                // A fragment with no context or no face yet makes the click a no-op.
                if (context != null && fragment.getWatchface() != null) {
                    Intent intent = new Intent(context, WriteCommentActivity.class);
                    Bundle bundle = new Bundle();
                    // The watchface is wrapped so it can travel in the bundle.
                    bundle.putParcelable("watchfaceFullExtra", new ParcelableWatchface(fragment.getWatchface()));
                    intent.putExtras(bundle);
                    fragment.startActivity(intent);
                }
            } else {
                //Broadcast a snackbar with our login prompt
                Intent showSnackbarIntent = new Intent("ShowSnackbarAction");
                showSnackbarIntent.putExtra("SnackbarIDExtra", ContainerOverlayPresenter.ID);
                // Restricts the broadcast to receivers in this app's own package.
                showSnackbarIntent.setPackage(layout.context.getPackageName());
                layout.context.sendBroadcast(showSnackbarIntent);
            }
        }
    }
}
