/*
 * Consumes one back press for WriteCommentActivity while enabled. It hides that activity's photo
 * prompt and camera button, then disables itself so the next press gets default handling.
 */
package com.ralvevan.facerrel.ui.activities;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

public final class BackPressHider extends OnBackPressedCallback {

    private final WriteCommentActivity activity;

    public BackPressHider(WriteCommentActivity activity) {
        super(false);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        this.activity.photoPrompt.setVisibility(View.GONE);
        this.activity.cameraButton.setVisibility(View.GONE);
        this.activity.backPressHider.setEnabled(false);
    }

}
