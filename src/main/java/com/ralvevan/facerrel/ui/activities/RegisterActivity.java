/*
 * Registers a new account from the email, name and password fields, checks them locally, and
 * starts SignUpTask on the background executor while a progress dialog is shown. The outcome
 * arrives through userReceiver, which is registered in onCreate and unregistered in onDestroy. An
 * error dismisses the dialog and shows an alert. A login logs a sign_up event, greets the user by
 * display name, finishes, and opens either watchface suggestions or the screen passed in the
 * intent. The share id and next-screen class from the launch intent are passed on when the user
 * switches to LoginActivity. The terms text gets two clickable spans that open the terms and
 * privacy pages in a browser.
 */
package com.ralvevan.facerrel.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.auth.UserManagerBroadcastReceiver;
import com.parse.ParseObject;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppExecutors;
import unnamed.AnalyticsTracker;
import unnamed.ParseUserManager;
import unnamed.SignUpData;
import unnamed.SignUpTask;
import unnamed.SyncDialogFragment;

/**
 * Register activity.
 */
public class RegisterActivity extends NavigationViewActivity {

    /**
     * The constant NO_VALUE.
     */
    public static final int NO_VALUE;
    /**
     * Null unless the launch intent carried share_id; it is forwarded to LoginActivity by both
     * sign-in paths.
     */
    public String shareId = null;
    /**
     * Set in onCreate, where it defaults to true; when true, the suggestions screen takes
     * precedence over nextScreen after login.
     */
    public boolean suggestUsers;
    /**
     * Created in onCreate and read or shown only under the activity's monitor, both from the
     * sign-up click and from the receiver callbacks.
     */
    public SyncDialogFragment syncDialog;
    /**
     * Read from NextScreenExtra as a serialized Class; null means no follow-up screen unless
     * suggestUsers is set.
     */
    public Class nextScreen;
    public TextView promptView;
    public TextView termsView;
    /**
     * Receives sign-up results as broadcasts; only events arriving between registration in
     * onCreate and unregistration in onDestroy reach it.
     */
    public final UserManagerBroadcastReceiver userReceiver = new UserManagerBroadcastReceiver() {
        @Override
        public void onError(int code, String message) {
            synchronized (RegisterActivity.this) {
                if (syncDialog != null) {
                    // dismissAllowingStateLoss lets the dialog close even after the activity's
                    // state has been saved, for example when the result arrives while the screen
                    // is in the background; a plain dismiss would throw there.
                    syncDialog.dismissAllowingStateLoss();
                }
            }

            showMessage(getString(R.string.registration_failed));
        }

        @Override
        public void onLoggedIn(String userId) {
            // Track the signup event
            try {
                JSONObject params = new JSONObject();
                // Records email as the sign-up method in the analytics event parameters.
                params.put("method", "email");

                AnalyticsTracker.getInstance(RegisterActivity.this).logEvent("sign_up", params);
            } catch (JSONException e) {
                Log.e("RegisterActivity", "Could not track sign_up event. Cause: " + e.getMessage());
            }

            /**
             * Shut down our progress dialog.
             */
            synchronized (RegisterActivity.this) {
                if (syncDialog != null) {
                    syncDialog.dismissAllowingStateLoss();
                }
            }

            // Greet the new user
            ParseObject currentUser = ParseUserManager.getInstance().getCurrentUser();
            if (currentUser != null) {
                // Read as a raw Object and passed as the format argument of the greeting string.
                Object displayName = currentUser.get("displayName");
                Toast.makeText(getApplicationContext(),
                        getString(R.string.registration_success_greeting, displayName),
                        Toast.LENGTH_LONG).show();
            }

            // Close this activity
            finish();

            // Open next activity
            if (suggestUsers) {
                Intent intent = new Intent(RegisterActivity.this, WatchfaceSuggestionsActivity.class);
                startActivity(intent);
            } else if (nextScreen != null) {
                Intent intent = new Intent(RegisterActivity.this, nextScreen);
                startActivity(intent);
            }
        }
    };

    static {
        NO_VALUE = 0;
    }

    /**
     * Execute an action when clicking the Sign In button.
     *
     * @param view The view clicked.
     */
    public void onSigninClick(View view) {
        // Unlike the btnLogin handler, this path forwards nextScreen as well as the share id.
        Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);

        // Forward the share id from a shared link, if any.
        if (shareId != null) {
            intent.putExtra("share_id", shareId);
        }

        if (nextScreen != null) {
            // A Class is Serializable, so it can travel as an intent extra under the same key that
            // onCreate reads.
            intent.putExtra("NextScreenExtra", nextScreen);
        }

        startActivity(intent);
        finish();
    }

    /**
     * Shows an alert with the given message.
     *
     * @param msg the message
     */
    public void showMessage(String msg) {
        // Builds a one-button alert whose button only dismisses it; it is used both for validation
        // errors and for registration failures.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.registration);

        builder.setMessage(msg);

        builder.setPositiveButton(R.string.btn_done, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        promptView = (TextView)findViewById(R.id.registerPromptView);
        termsView = (TextView)findViewById(R.id.termsView);

        // Register our custom receiver.
        ContextCompat.registerReceiver(this, userReceiver, UserManagerBroadcastReceiver.userEventFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Clear the toolbar title
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle("");
        }

        // Set up sync dialogs
        synchronized (RegisterActivity.this) {
            // A new dialog instance is created on every onCreate, so a recreated activity never
            // holds an old fragment.
            syncDialog = SyncDialogFragment.newInstance();
        }

        Intent intent = getIntent();
        if (intent.hasExtra("share_id")) {
            this.shareId = getIntent().getStringExtra("share_id");
        }

        if (intent.hasExtra("RegisterPromptExtra")) {
            promptView.setText(intent.getStringExtra("RegisterPromptExtra"));
        }

        /**
         * Click handler for the Signup button.
         */
        findViewById(R.id.btnRegister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get form fields.
                EditText email, username, password;
                email = (EditText) RegisterActivity.this.findViewById(R.id.edtEmail);
                username = (EditText) RegisterActivity.this.findViewById(R.id.edtName);
                password = (EditText) RegisterActivity.this.findViewById(R.id.edtPassword);

                String userEmail = email.getText().toString();
                String userPassword = password.getText().toString();
                String userName = username.getText().toString();

                // Checks run in order and only the first failure is shown: email format, then
                // name, then whether the password is blank, then password length.
                if (userEmail == null || "".equals(userEmail.trim()) || !Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
                    showMessage(getString(R.string.status_invalid_email));
                }
                else if (userName == null || "".equals(userName.trim()) || userName.length() < 3) {
                    showMessage(getString(R.string.status_invalid_name));
                }
                else if (userPassword == null || "".equals(userPassword.trim())) {
                    showMessage(getString(R.string.status_invalid_password));
                }
                else if (userPassword.length() <= 5) {
                    showMessage(getString(R.string.status_invalid_password_length));
                }
                else {
                    // Launch sign-up in background.
                    ParseUserManager userManager = ParseUserManager.getInstance();
                    boolean isSuccess = false;
                    if (!"".equals(userName.trim()) && !"".equals(userPassword.trim()) && !"".equals(userEmail.trim())) {
                        SignUpData signUpData = new SignUpData(RegisterActivity.this, userName, userPassword, userEmail);
                        // SignUpTask runs on AppExecutors.background(); it reports back through
                        // userReceiver, not through this handler.
                        new SignUpTask(userManager, signUpData, RegisterActivity.this)
                                .executeOnExecutor(AppExecutors.background(), new Void[0]);
                        isSuccess = true;
                    }

                    // Listeners will handle workflow after signup.
                    if (isSuccess) {
                        // Show processing state while signup is in progress.
                        synchronized (RegisterActivity.this) {
                            // Shown under the same monitor that the receiver callbacks hold when
                            // they dismiss it.
                            syncDialog.show(getFragmentManager(), "syncer");
                        }
                    }
                }
            }
        });

        /**
         * Login button opens the login screen.
         */
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path forwards only the share id; nextScreen is not passed on.
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);

                // Forward the share id from a shared link, if any.
                if (shareId != null) {
                    intent.putExtra("share_id", shareId);
                }

                startActivity(intent);
                finish();
            }
        });

        /**
         * Set up the auto-suggestions.
         */
        suggestUsers = true;
        if (intent.hasExtra("SuggestUsersExtra")) {
            // Without the extra, suggestUsers stays true, and true is also the default if the
            // extra has another type.
            suggestUsers = intent.getBooleanExtra("SuggestUsersExtra", true);
        }

        /**
         * Set up next screen in the sequence.
         */
        nextScreen = null;
        if (intent.hasExtra("NextScreenExtra")) {
            // The extra must hold a Class, or this cast fails.
            nextScreen = (Class)intent.getSerializableExtra("NextScreenExtra");
        }

        // Handle TOS and Privacy policy.
        String terms = termsView.getText().toString();

        SpannableString spannableString = new SpannableString(terms);
        ClickableSpan tosClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent openURL = new Intent(Intent.ACTION_VIEW);
                openURL.setData(Uri.parse("https://www.watchapp.example/terms"));
                startActivity(openURL);
            }
        };
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent openURL = new Intent(Intent.ACTION_VIEW);
                openURL.setData(Uri.parse("https://www.watchapp.example/privacy"));
                startActivity(openURL);
            }
        };

        // Start and end both come from the same indexOf, so the span runs from the first
        // occurrence for the length of the term; for example, a term of length 16 found at index
        // 20 covers 20 to 36. The terms text in the layout must contain the term, because indexOf
        // returns -1 otherwise and setSpan does not accept a negative start.
        int policyStartIdx = terms.indexOf(getString(R.string.terms_and_privacy_tos_term));
        int policyEndIdx = terms.indexOf(getString(R.string.terms_and_privacy_tos_term));
        spannableString.setSpan(tosClickableSpan, policyStartIdx, policyEndIdx + getString(R.string.terms_and_privacy_tos_term).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Uses the same first-occurrence pattern for the privacy term as the terms span above.
        int policyEndStartIdx = terms.indexOf(getString(R.string.terms_and_privacy_privacy_term));
        int policyEndEndIdx = terms.indexOf(getString(R.string.terms_and_privacy_privacy_term));
        spannableString.setSpan(privacyPolicySpan, policyEndStartIdx, policyEndEndIdx + getString(R.string.terms_and_privacy_privacy_term).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        termsView.setText(spannableString);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; the transparent
        // highlight hides the tap selection color.
        termsView.setMovementMethod(LinkMovementMethod.getInstance());
        termsView.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the unconditional registration in onCreate; unregistering a receiver that was
        // never registered throws.
        unregisterReceiver(this.userReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Track the loading of the sign-up page
        AnalyticsTracker.getInstance(this).logEvent("Signup page view", null);
    }

    @Override
    public boolean hidesNavigationDrawer() {
        return true;
    }

    @Override
    public boolean hasBackNavigation() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Up is routed to onBackPressed, and then super still handles the item and supplies
            // the return value.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
