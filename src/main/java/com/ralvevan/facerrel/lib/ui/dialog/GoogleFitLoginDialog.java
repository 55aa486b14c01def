package com.ralvevan.facerrel.lib.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.ralvevan.facerrel.R;

import crash.CrashLogger;

/**
 * Dialog that starts a sign-in asking for fitness-activity-read and email scopes. It closes itself
 * on the first activity result it receives.
 */
public class GoogleFitLoginDialog extends SimpleWearableDialogActivity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Display the cancel button.
        showCancelButton();
    }

    @Override
    protected final String getDialogTitle() {
        return "Google Fit";
    }

    @Override
    protected final String getDialogBody() {
        return getString(R.string.googlefit_dialog_body);
    }

    @Override
    protected final View.OnClickListener getOkayClickListener() {
        return new LoginClickListener();
    }

    /**
     * ClickListener implementation for handling interactions with the okay button.
     */
    public final class LoginClickListener extends OkayClickListener {
        protected LoginClickListener() {
            super();
        }

        /**
         * Does not call super.onClick, so the dialog stays open until onActivityResult finishes
         * it.
         */
        @Override
        public final void onClick(View view) {
            // Request a Google Account sign-in for Fitness API access.
            if (GoogleFitLoginDialog.this != null) {
                // Showing loading and hiding both buttons stops a second tap while sign-in is
                // pending. These fields are package-private in the base class.
                SimpleWearableDialogActivity activity = GoogleFitLoginDialog.this;
                activity.loadingView.setVisibility(View.VISIBLE);
                activity.cancelButton.setVisibility(View.GONE);
                activity.okayButton.setVisibility(View.GONE);

                GoogleSignIn.requestPermissions(
                        GoogleFitLoginDialog.this,
                        411,
                        GoogleSignIn.getLastSignedInAccount(GoogleFitLoginDialog.this),
                        new Scope("https://www.googleapis.com/auth/fitness.activity.read"),
                        new Scope(Scopes.EMAIL));
            }
        }
    }
    @Override
    public final void onConnected(Bundle bundle) {
        GoogleFitLoginDialog.class.getSimpleName();
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        GoogleFitLoginDialog.class.getSimpleName();
    }

    /**
     * A failure from launching the resolution is reported rather than rethrown, and the dialog is
     * finished.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        GoogleFitLoginDialog.class.getSimpleName();
        new StringBuilder()
                .append("Connection failed: ")
                .append(connectionResult);

        if(connectionResult.hasResolution()) {
            // This issue can be resolved by attempting to return sign in again.
            try {
                // 411 is the sign-in request code checked in onActivityResult().
                startIntentSenderForResult(
                        connectionResult.getResolution().getIntentSender(),
                        411,
                        null, 0, 0, 0);
            } catch(IntentSender.SendIntentException e) {
                // The intent that was supplied to start returning sign in is invalid.
                CrashLogger.getInstance().recordException(e);
                finish();
            }
        }
    }

    /**
     * Runs for every result, whatever the request code, and always finishes the dialog afterwards.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        GoogleFitLoginDialog.class.getSimpleName();

        // Describe the sign-in result
        new StringBuilder()
                .append("Sign in result: ")
                .append(requestCode)
                .append(" / ")
                .append(resultCode)
                .append(" / ")
                .append(data);

        if(resultCode == Activity.RESULT_OK) {
            // OK results with any other request code go straight to finish.
            if(requestCode == 411) {
                GoogleFitLoginDialog.class.getSimpleName();
            }
        } else {
            // Otherwise the user canceled, log the issue.
            Log.e(GoogleFitLoginDialog.class.getSimpleName(),
                    "Error getting Google Fit permission");
        }

        // Close this dialog.
        finish();
    }
}
