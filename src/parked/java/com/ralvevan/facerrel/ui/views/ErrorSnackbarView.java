/*
 * Shows one error message at a time in an inflated layout that starts GONE, and turns a tap on it
 * into a local broadcast carrying the error's status code. Nothing appears until
 * setIsEnabled(true) is called. The isShowing flag links showError and hide: showError acts only
 * while it is false and sets it, and hide acts only while it is true and clears it, so repeated
 * calls of either are ignored. flash drives a separate overlay view and never reads or changes
 * isShowing.
 */
package com.ralvevan.facerrel.ui.views;

import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.ralvevan.facerrel.R;

public class ErrorSnackbarView extends FrameLayout {

    private static final String TAG = ErrorSnackbarView.class.getSimpleName();

    private View container;
    private TextView messageText;
    private TextView helpText;
    private View flashView;

    /**
     * Cleared by hide as soon as its animation is set up, not when that animation ends.
     */
    private boolean isShowing = false;
    private boolean enabled = false;

    public ErrorSnackbarView(Context context) {
        super(context);
        initViews();
    }

    public ErrorSnackbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ErrorSnackbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // With this as parent and attachToRoot true, inflate returns this view itself, so
        // container is the snackbar and its click listener covers the whole layout.
        container = LayoutInflater.from(getContext()).inflate(
                R.layout.error_snackbar_view, this, true);
        messageText = (TextView) container.findViewById(R.id.error_snackbar_text);
        helpText = (TextView) container.findViewById(R.id.error_snackbar_help);
        flashView = container.findViewById(R.id.flash_view);

        setVisibility(GONE);
    }

    public void showError(final String error, final String trackingIdentifier,
                          final int statusCode) {
        // An error arriving while one is showing is dropped, not queued or swapped in; the first
        // message stays until hide runs.
        if (enabled && !isShowing) {
            isShowing = true;
            messageText.setText(error);
            // Each shown error installs a new listener capturing its own identifier and status
            // code, replacing the previous one.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openHelp(trackingIdentifier, statusCode);
                }
            });
            slideIn();
        }
    }

    private void openHelp(String trackingIdentifier, int statusCode) {
        // Only the "helpNoConnection" identifier leads anywhere; taps for other identifiers do
        // nothing. trackingIdentifier must be non-null because equals is called on it.
        if (trackingIdentifier.equals("helpNoConnection")) {
            Intent intent = new Intent("actionStartFaqWebview");
            intent.putExtra("extraErrorCode", statusCode);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }

    public void setIsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSnackbarEnabled() {
        return enabled;
    }

    public void flash() {
        // flashView is made visible first; the listener's callback below puts it back to GONE.
        flashView.setVisibility(View.VISIBLE);
        ViewAnimator.a(new View[]{flashView})
                .a(1000L)
                .a(new AnimationListener.b_3() {
                    @Override
                    public void a() {
                        flashView.setVisibility(View.GONE);
                    }
                })
                .d(1.0F, 0.0F)
                .c();
    }

    private void slideIn() {
        // Visibility is set before the animation starts so the view is drawn while it animates;
        // getHeight() is read at this call.
        setVisibility(View.VISIBLE);
        ViewAnimator.a(new View[]{this})
                .a(125L)
                .b(-getHeight(), 0.0F)
                .c();
    }

    public void hide() {
        if (isShowing) {
            ViewAnimator.a(new View[]{this})
                    .a(125L)
                    .b(0.0F, getHeight())
                    .a(new AnimationListener.b_3() {
                        @Override
                        public void a() {
                            // Re-reads isShowing when the callback runs, so if showError set it
                            // true again in between, the new error stays visible instead of being
                            // hidden.
                            if (!isShowing) {
                                setVisibility(GONE);
                            }
                        }
                    })
                    .c();
            // Because the flag is cleared right away, a showError right after hide can show a new
            // error while the hide animation is still running.
            isShowing = false;
        }
    }
}
