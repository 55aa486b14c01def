/*
 * Dialog that asks the user to grant Google Fit access through Google sign-in. Tapping OK switches
 * to the loading state, builds sign-in options from two scopes and, when a stored account has an
 * email, from an Account for it. It then starts a sign-in intent with request code 411. When e
 * receives a result whose D0 returns true, that result's PendingIntent is started with the same
 * code. onActivityResult finishes the dialog for any result. Unlike the other dialogs, this one
 * keeps no "isOpen" flag.
 */
package com.ralvevan.facerrel.ui.dialog;

import O4.l_2;
import O4.m;

import U4.o_2;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.c_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A dialog that requests Google Fit sign-in.
 */
public class GoogleFitLoginDialog extends SimpleWearableDialogActivity implements c_2.b_2, c_2.c_3 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Set visibility of Cancel action
        this.setCancelVisible(true);
    }

    @Override
    public final String getHeading() {
        return "Google Fit";
    }

    @Override
    public final String getMessage() {
        return getString(2131820745);
    }

    @Override
    public final View.OnClickListener createOkListener() {
        return new GoogleFitSignInListener();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any returned result finishes the dialog; only results
        // other than RESULT_OK are logged.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            Log.e("GoogleFitLoginDialog", "Error getting Google Fit permission");
        }

        //Finish the activity
        this.finish();
    }

    @Override
    public final void T0(Bundle connectionHint) {
    }

    @Override
    public final void f(int cause) {
    }

    @Override
    public final void e(@NonNull Q4.b_2 result) {
        // When D0 returns false, nothing is started and the dialog stays open.
        if (!result.D0()) {
            return;
        }

        try {
            final PendingIntent pendingIntent = result.t;
            o_2.i(pendingIntent);
            // Starts with no fill-in intent and zero flag values, using the same request code 411
            // as the OK path, so onActivityResult handles both in the same way.
            this.startIntentSenderForResult(pendingIntent.getIntentSender(), 411, (Intent) null, 0, 0, 0);
        } catch (IntentSender.SendIntentException ex) {
            // A failed send is printed and logged, and the dialog is finished.
            ex.printStackTrace();
            Log.e("GoogleFitLoginDialog", "Error getting Google Fit permission");
            this.finish();
        }
    }

    /**
     * The ClickListener to fire when the user taps the "OK" button.
     */
    public final class GoogleFitSignInListener extends SimpleWearableDialogActivity.OkClickListener {

        @Override
        public final void onClick(View v) {
            final GoogleFitLoginDialog activity = GoogleFitLoginDialog.this;

            if (activity != null) {
                // The loading state is shown before the options and client are built and the
                // sign-in intent is started.
                showLoadingState();

                // The stored account field is read while synchronized on the storage object.
                final m storage = m.a(activity);
                final GoogleSignInAccount googleSignInAccount;
                synchronized (storage) {
                    googleSignInAccount = storage.b;
                }
                // Two scopes are requested: a predefined one and one built from the "email"
                // string.
                final Scope[] scopes = {e5.a_2.a, new Scope(1, "email")};

                //Build client
                Set scopeSet = new HashSet();
                Map optionsMap = new HashMap();
                // scopes[0] is added again by addAll below, but the HashSet keeps a single copy.
                scopeSet.add(scopes[0]);
                scopeSet.addAll(Arrays.asList(scopes));

                //Attempt to get the email address associated with current account
                Account currentAccount = null;
                String emailString;
                // An Account is built only when a stored account exists and its email is
                // non-empty; otherwise null is passed into the options.
                if (googleSignInAccount != null && !TextUtils.isEmpty(emailString = googleSignInAccount.u)) {
                    o_2.i(emailString);
                    o_2.e(emailString);
                    currentAccount = new Account(emailString, "com.google");
                }

                //Add Google Signin Options to another object
                Scope scope;
                // If the set holds both of these constants, the second one is removed before the
                // list is built.
                if ((scopeSet.contains(GoogleSignInOptions.E))
                        && (scopeSet.contains(scope = GoogleSignInOptions.D))) {
                    scopeSet.remove(scope);
                }
                ArrayList ar = new ArrayList(scopeSet);
                // The options get the scope list, the optional account and an empty map.
                final GoogleSignInOptions options = new GoogleSignInOptions(3, ar, currentAccount, false, false, false, null, null, optionsMap, null);

                //Create client object
                final com.google.android.gms.common.api.a_2<GoogleSignInOptions> api =
                        M4.a_2.a;
                // The client is tied to this activity's main looper.
                Looper looper = activity.getMainLooper();
                o_2.j(looper, "Looper must not be null.");
                final com.google.android.gms.common.api.b_2.a_2 clientListener;
                clientListener = new com.google.android.gms.common.api.b_2.a_2(new J7.a_2(), looper);
                // The activity is passed twice when the client is built.
                final N4.a_2 client = new N4.a_2(activity, activity, api, options, clientListener);

                //Handle the built-in GoogleSignInClient
                final int connectionStatus = client.e();
                if (connectionStatus == 0) {
                    throw null;
                }
                final Context clientContext = client.a;
                final Intent signIntent;
                // The status is shifted down by one before the switch. Status 3 selects the first
                // case, 4 the second, and any other value falls to the default. For example,
                // status 4 gives 3 and produces the plain intent with no action set.
                switch (connectionStatus - 1) {
                    case 2:
                        Object[] fallbackLogArgs = new Object[0];
                        l_2.a.a("getFallbackSignInIntent()", fallbackLogArgs);
                        signIntent = l_2.a(clientContext, (GoogleSignInOptions) client.d);
                        // In this case the built intent also gets the app-auth sign-in action.
                        signIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                        break;
                    case 3:
                        signIntent = l_2.a(clientContext, (GoogleSignInOptions) client.d);
                        break;
                    default:
                        Object[] noImplLogArgs = new Object[0];
                        l_2.a.a("getNoImplementationSignInIntent()", noImplLogArgs);
                        signIntent = l_2.a(clientContext, (GoogleSignInOptions) client.d);
                        // In the default case the built intent also gets the no-implementation
                        // action.
                        signIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                        break;
                }

                // The request code 411 matches the one used in e, and onActivityResult finishes
                // the dialog when the result comes back.
                activity.startActivityForResult(signIntent, 411);
            }
        }
    }
}
