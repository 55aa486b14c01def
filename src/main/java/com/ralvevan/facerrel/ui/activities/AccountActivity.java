package com.ralvevan.facerrel.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.auth.UserManagerBroadcastReceiver;
import com.ralvevan.facerrel.lib.utils.KotlinUtil;
import com.parse.ParseUser;

import unnamed.AccountSyncManager;
import unnamed.AnalyticsTracker;
import unnamed.SyncDialogFragment;
import unnamed.ParseUserManager;

public class AccountActivity extends SimpleToolbarActivity {

    // ID of the watch face to upload after login; null if there is none
    private String shareId = null;

    // User sync dialog.
    private SyncDialogFragment syncDialog;

    // BroadcastReceiver which notifies us of UserManager login events.
    private final UserManagerBroadcastReceiver userManagerReceiver = new UserManagerBroadcastReceiver() {
        @Override
        public void onLoggedIn(final String message) {

            // Pull the logged-in user from the user manager.
            final ParseUser user = ParseUserManager.getInstance().getCurrentUser();
            if(user != null) {

                // Close the sync dialog if it's open.
                KotlinUtil.safeCallback(AccountActivity.this.syncDialog, dialogFragment -> {
                    // The login result arrives by broadcast and can come after the activity's
                    // state is saved; a plain dismiss() would throw then.
                    dialogFragment.dismissAllowingStateLoss();
                    return null;
                });

                AnalyticsTracker.getInstance(AccountActivity.this).logEvent("User Logged In", null);

                // Continue to the upload screen for the pending watch face.
                if (AccountActivity.this.shareId != null) {
                    // The upload screen is started before finish() so the user continues to it
                    // instead of returning to the previous screen.
                    final Intent intent = new Intent(AccountActivity.this, UploadActivity.class);
                    intent.putExtra("WatchfaceID", AccountActivity.this.shareId);
                    AccountActivity.this.startActivity(intent);
                }

                // Finish this activity and greet the user.
                AccountActivity.this.finish();
                // The application context is used because this activity has just been finished and
                // the toast outlives it.
                Toast.makeText(getApplicationContext(), "Welcome, " + user.get("displayName") + "!", Toast.LENGTH_LONG).show();

                // Notify other components that the signed-in account has been updated.
                AccountActivity.this.sendAccountUpdateBroadcast();

            } else {
                // A login event without a current user is handled as a failed login.
                onError(-1, null);
            }
        }

        @Override
        public void onError(int code, String message) {
            super.onError(code, message);

            // Close the sync dialog if it's open.
            try {
                // The fragment manager is null when the dialog was never shown, and dismissing an
                // unattached fragment fails, so only an attached dialog is dismissed.
                if (AccountActivity.this.syncDialog.getFragmentManager() != null) {
                    AccountActivity.this.syncDialog.dismissAllowingStateLoss();
                }

                // Display an API error to the user.
                AccountActivity.this.showApiErrorDialog();
            } catch (Exception ex) {
                // Any failure closing the dialog or showing the error is logged and swallowed so
                // the receiver callback never crashes; if the dismiss throws, the error dialog is
                // not shown.
                Log.w(AccountActivity.class.getSimpleName(), "An Exception was encountered while attempting to close the Sync Dialog; ignoring.", ex);
            }
        }
    };

    private void sendAccountUpdateBroadcast() {

        // Let the account sync manager know that the account has changed.
        AccountSyncManager.getInstance(this.getApplicationContext()).notifyAccountChanged();

        // Notify other components that an account state switch has occurred.
        Intent accountUpdateBroadcastIntent = new Intent("com.example.account_update");
        // Implicit broadcast: every receiver registered for this action receives it.
        sendBroadcast(accountUpdateBroadcastIntent);
    }

    public void showApiErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.error);
        builder.setMessage(R.string.login_error_apifailure);
        builder.setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Home triggers back navigation, and the item is still passed to the superclass, whose
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Register to receive account updates.
        ContextCompat.registerReceiver(this, this.userManagerReceiver, UserManagerBroadcastReceiver.userEventFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Set content view.
        setContentView(R.layout.activity_account_login);

        // Configure the action bar.
        ActionBar toolbar = this.getSupportActionBar();
        if(toolbar != null) {
            toolbar.setTitle(R.string.login);
            toolbar.setDisplayHomeAsUpEnabled(true);
        }

        // Create the fragment that will show sync status to the user during a login.
        this.syncDialog = SyncDialogFragment.newInstance();


        // Parse the watch face ID (if it is present)
        if (getIntent().hasExtra("share_id")) {
            // Stays null when the extra is absent, which later skips the upload and share_id
            // forwarding.
            this.shareId = getIntent().getStringExtra("share_id");
        }

        // Initialize login functionality.
        findViewById(R.id.log_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pull the email and password from the input fields.
                final EditText emailEditText = (EditText) findViewById(R.id.email_field);
                final EditText passwordEditText = (EditText) findViewById(R.id.password_field);

                // Both fields are trimmed, so a password with leading or trailing spaces is sent
                // without them.
                String email = emailEditText.getText().toString().trim();
                String password = passwordEditText.getText().toString().trim();

                // An empty or malformed email both show the blank-email message.
                if ("".equals(email) || !AccountActivity.this.isValidEmail(email)) {
                    // Show error dialog.
                    AccountActivity.this.showErrorDialog(AccountActivity.this.getString(R.string.registration_error_blankemail));
                    return;
                } else if ("".equals(password)) {
                    // Show error dialog.
                    AccountActivity.this.showErrorDialog(AccountActivity.this.getString(R.string.registration_error_blankpasswd));
                    return;
                }

                // Attempt to sign in to the user manager.
                if (ParseUserManager.getInstance().logIn(AccountActivity.this, email, password)) {
                    // Ensure the sync dialog is showing.
                    AccountActivity.this.syncDialog.show(AccountActivity.this.getFragmentManager(), "syncer");
                }
            }
        });

        // Initialize registration functionality
        findViewById(R.id.register_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start the RegisterActivity.
                final Intent intent = new Intent(AccountActivity.this, RegisterActivity.class);

                // The pending watch face ID is forwarded so the flow after registration can still
                // reach the upload.
                if (AccountActivity.this.shareId != null) {
                    intent.putExtra("share_id", AccountActivity.this.shareId);
                }
                AccountActivity.this.startActivity(intent);

                // Finish this activity.
                AccountActivity.this.finish();
            }
        });
    }

    private boolean isValidEmail(String email) {
        if (email != null) {
            // A null email is never valid.
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
        return false;
    }

    /**
     * Same steps as the register button listener; keep the two in step.
     */
    public void onSignupClick(View view) {
        // Start the RegisterActivity.
        final Intent intent = new Intent(AccountActivity.this, RegisterActivity.class);

        if (AccountActivity.this.shareId != null) {
            intent.putExtra("share_id", AccountActivity.this.shareId);
        }
        AccountActivity.this.startActivity(intent);

        // Finish this activity.
        AccountActivity.this.finish();
    }

    public void onForgotPasswordClick(View view) {

        // Create an intent to open the "reset password" page in a web browser.
        Intent forgotPasswordIntent = new Intent(Intent.ACTION_VIEW);
        forgotPasswordIntent.setData(Uri.parse("https://accounts.example/reset-password"));

        startActivity(forgotPasswordIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.userManagerReceiver);
    }

    public void showErrorDialog(String message) {

        // Show an error if the Activity isn't finishing.
        if (!isFinishing()) {

            // Show an error.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.error);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }
}
