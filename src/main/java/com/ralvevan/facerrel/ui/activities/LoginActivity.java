/*
 * Shows an email-and-password login form, checks the input, and starts a LoginTask on a background
 * executor while syncDialog is shown. The login outcome arrives through userReceiver, which is
 * registered in onCreate and unregistered in onDestroy. On success it closes the dialog, logs a
 * login analytics event, finishes, opens nextScreen if one was passed in, shows a welcome toast
 * and broadcasts an account update. On error it shows an alert. The launching intent's share_id
 * and NextScreenExtra extras are kept and handed on when the user goes to RegisterActivity.
 */
package com.ralvevan.facerrel.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.auth.UserManagerBroadcastReceiver;
import com.ralvevan.facerrel.lib.utils.KotlinUtil;
import com.parse.ParseObject;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsTracker;
import unnamed.AppExecutors;
import unnamed.LoginCallback;
import unnamed.LoginTask;
import unnamed.ParseUserManager;
import unnamed.SyncDialogCallback;
import unnamed.SyncDialogFragment;

/**
 * This {@link Activity} provides a user screen on which the user can
 * provide their email address and password and authenticate into the App.
 */
public class LoginActivity extends NavigationViewActivity {

    /**
     * Created once in onCreate and shown only after a login task has been started. It is passed to
     * KotlinUtil.safeCallback on success and dismissed in onError, so both callbacks read it.
     */
    public SyncDialogFragment syncDialog;

    /**
     * Screen which is opened after a successful login, or supplied to the sign-up screen.
     */
    public Class nextScreen;

    /**
     * Any attached Watchface ID provided upon the creation
     * of this Activity, passed onwards to the sign-up screen.
     */
    public String shareId = null;

    /**
     * Both callbacks reach the activity's fields through LoginActivity.this, so they act on
     * whichever screen state exists when the event arrives.
     */
    public final UserManagerBroadcastReceiver userReceiver = new UserManagerBroadcastReceiver() {
        @Override
        public void onLoggedIn(String s) {
            // The event's string argument is not used. Success is judged by whether
            // ParseUserManager now has a current user; a null user falls through to onError with
            // code -1.
            ParseObject user = ParseUserManager.getInstance().getCurrentUser();
            if (user != null) {
                KotlinUtil.safeCallback(LoginActivity.this.syncDialog, SyncDialogCallback.INSTANCE);
                JSONObject properties = new JSONObject();
                try {
                    properties.put("method", "email");
                    AnalyticsTracker.getInstance(LoginActivity.this).logEvent("login", properties);
                } catch (JSONException e) {
                    Log.e("LoginActivity", "Could not track login event. Cause " + e.getMessage());
                }
                // The login screen finishes itself either way. When no NextScreenExtra was
                // supplied, nextScreen is null and only the screen underneath remains.
                LoginActivity.this.finish();
                if (LoginActivity.this.nextScreen != null) {
                    LoginActivity.this.startActivity(new Intent(LoginActivity.this, LoginActivity.this.nextScreen));
                }
                // The user's displayName is formatted into login_welcome, and the toast uses the
                // application context, which outlives this finishing activity.
                Toast.makeText(getApplicationContext(), getString(R.string.login_welcome, user.get("displayName")), Toast.LENGTH_LONG).show();
                LoginActivity loginActivity = LoginActivity.this;
                // The cached user is refreshed before com.example.account_update is broadcast, so
                // any receiver of that action sees refreshed data.
                ParseUserManager.getInstance().refresh();
                loginActivity.sendBroadcast(new Intent("com.example.account_update"));
                return;
            }
            onError(-1, "An error occured. Couldn't not log in.");
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            // Everything sits inside one try. If dismissing throws, the exception is logged and
            // the error dialog is not shown for that event.
            try {
                // getFragmentManager is null when the dialog is not attached, for example if it
                // was never shown, so dismissal is skipped. dismissAllowingStateLoss also works
                // after the activity has saved its state.
                if (LoginActivity.this.syncDialog.getFragmentManager() != null) {
                    LoginActivity.this.syncDialog.dismissAllowingStateLoss();
                }
                // Error code 100 gets a fixed connectivity message. Any other code shows
                // errorMessage as given.
                String message = errorCode == 100 ? "Unable to connect. Please check your internet connection and try again." : errorMessage;
                LoginActivity.this.showErrorDialog(message);
            } catch (Exception e) {
                Log.w("LoginActivity", "An Exception was encountered while attempting to close the Sync Dialog; ignoring.", e);
            }
        }
    };

    /**
     * Shows a titled alert with one Done button that only dismisses it. Nothing is shown once the
     * activity is finishing, for example after onLoggedIn has called finish.
     */
    public void showErrorDialog(String message) {
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.login_error_title);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.btn_done, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. This call must stay
        // paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        ContextCompat.registerReceiver(this, this.userReceiver, UserManagerBroadcastReceiver.userEventFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        setContentView(R.layout.activity_login);

        // Init toolbar
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle("");
        }

        Intent intent = getIntent();
        this.nextScreen = null;
        // NextScreenExtra carries a Class as a Serializable. Without it, nextScreen stays null and
        // a successful login only closes this screen.
        if (intent.hasExtra("NextScreenExtra")) {
            this.nextScreen = (Class) getIntent().getSerializableExtra("NextScreenExtra");
        }

        this.syncDialog = SyncDialogFragment.newInstance();
        // shareId stays null when the extra is absent, and then it is not forwarded.
        if (getIntent().hasExtra("share_id")) {
            this.shareId = getIntent().getStringExtra("share_id");
        }
        // Checks run in order. An empty email, or one that fails Patterns.EMAIL_ADDRESS (such as
        // name.example, which has no @), shows status_invalid_email. A valid email with an empty
        // password shows status_invalid_password. Both fields are trimmed, so a password of three
        // spaces counts as empty.
        findViewById(R.id.activity_login_login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText editText = findViewById(R.id.activity_signup_email);
                EditText editText2 = findViewById(R.id.activity_login_password);
                String email = editText.getText().toString().trim();
                String password = editText2.getText().toString().trim();
                if (!"".equals(email)) {
                    boolean started = false;
                    if (email == null ? false : Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        if ("".equals(password)) {
                            showErrorDialog(LoginActivity.this.getString(R.string.status_invalid_password));
                            return;
                        }
                        ParseUserManager parseUserManager = ParseUserManager.getInstance();
                        LoginActivity loginActivity = LoginActivity.this;
                        // With the earlier checks passed, this condition holds, so started becomes
                        // true and the dialog below is shown.
                        if (loginActivity != null && email != null && !"".equals(email.trim()) && password != null && !"".equals(password.trim())) {
                            LoginCallback callback = new LoginCallback(loginActivity, email, password);

                            // Log in on a background thread
                            new LoginTask(parseUserManager, callback, loginActivity)
                                    .executeOnExecutor(AppExecutors.background(), new Void[0]);
                            started = true;
                        }
                        if (started) {
                            // The dialog is shown with the platform fragment manager under the tag
                            // syncer. That is the manager onError inspects before dismissing it.
                            LoginActivity.this.syncDialog.show(LoginActivity.this.getFragmentManager(), "syncer");
                        }
                        return;
                    }
                }
                showErrorDialog(LoginActivity.this.getString(R.string.status_invalid_email));
            }
        });
        // Hands share_id and NextScreenExtra to RegisterActivity when they are set, then finishes,
        // so pressing back from registration does not return here.
        findViewById(R.id.activity_signup_sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);

                // If a Watchface ID was associated with the Login Activity, attempt
                // to pass that ID to the next Activity for viewing or building.
                if (shareId != null) {
                    intent.putExtra("share_id", shareId);
                }

                // Attempt to pass the next screen for navigation.
                if (nextScreen != null) {
                    intent.putExtra("NextScreenExtra", nextScreen);
                }

                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        unregisterReceiver(this.userReceiver);
    }

    /**
     * Opens the reset-password page in whichever app handles VIEW intents for that web address.
     */
    public void onForgotPasswordClick(View view) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://www.watchapp.example/reset-password"));
        startActivity(intent);
    }

    /**
     * Navigates back when the home button is selected.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home item is handled here, as a back press. Every item is still passed
        // to the superclass, and its result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is logged on every resume, so coming back from another screen records another page
        // view.
        AnalyticsTracker.getInstance(this).logEvent("Login page view", null);
    }

    /**
     * Forwards only share_id when it is set, then finishes so the login screen is not returned to.
     */
    public void onSignupClick(View view) {
        Intent intent = new Intent(this, RegisterActivity.class);

        // If a Watchface ID was associated with the Login Activity, attempt
        // to pass that ID to the next Activity for viewing or building.
        if (shareId != null) {
            intent.putExtra("share_id", shareId);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public boolean hasBackNavigation() {
        return true;
    }

    @Override
    public boolean hidesNavigationDrawer() {
        return true;
    }
}
