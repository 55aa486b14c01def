/*
 * Shows a post-purchase welcome screen and activates a premium subscription from a stored receipt.
 * On each resume it broadcasts a store refresh, builds a new confetti system, reads the receipt
 * and, if one exists, runs PremiumActivationTask on the background executor. On success the task's
 * callback marks the user premium, streams confetti, refreshes the user, broadcasts the status
 * change and removes the receipt key. On failure it shows the failure view instead. In both cases
 * it then asks RemoteSyncService to resync the user's watchfaces and transactions. Back is
 * swallowed, so the continue button is the way out, and it opens the main screen on its watchfaces
 * target.
 */
package com.ralvevan.facerrel.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.utils.KotlinUtil;
import com.ralvevan.facerrel.sync.RemoteSyncService;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.ParticleSystem;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import unnamed.AppExecutors;
import unnamed.ParseUserManager;
import unnamed.PremiumActivationTask;
import unnamed.SharedPrefsWriter;

/**
 * An activity for onboarding-related functions when a user makes an in-app purchase.
 */
public class PremiumWelcomeActivity extends NavigationViewActivity {
    /**
     * Assigned in onCreate; the activation callback relabels it when activation fails.
     */
    public Button continueButton;
    public View failureView;
    public KonfettiView konfettiView;
    /**
     * Replaced on every onResume and read later by the activation callback, so confetti streams
     * from whichever system the most recent resume built.
     */
    public ParticleSystem konfettiParty;
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_welcome);
        rootView = findViewById(android.R.id.content);
        continueButton = findViewById(R.id.premium_welcome_continue_button);
        failureView = findViewById(R.id.failure_view);
        konfettiView = findViewById(R.id.viewKonfetti);

        // Clear the toolbar title
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle("");
        }

        /** Continue button: opens the main screen on the personal watchfaces target.
         */
        ((Button) findViewById(R.id.premium_welcome_continue_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PremiumWelcomeActivity.this, MainActivity.class);
                intent.setAction("IntentNavigatable.NavigateAction");
                // The navigation target is identified by the localized watchfaces title text
                // rather than by an id.
                intent.putExtra("NavigationTargetExtra", getString(R.string.mywatchfaces_title));
                // With NEW_TASK, CLEAR_TOP removes any activities above an existing MainActivity
                // in the task, so the user returns to it instead of stacking a new copy above this
                // screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Finishes explicitly, so this screen is gone even when no clearing takes place.
                finish();
            }
        });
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
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    public void onResume() {
        super.onResume();

        // Launch an intent to trigger a re-query of store
        Intent intent = new Intent("refresh_store");
        // Sent through LocalBroadcastManager, so only receivers registered with it in this process
        // get the refresh request.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // Set Konfetti
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        ParticleSystem party = new ParticleSystem(konfettiView);
        party.addColors(
                ContextCompat.getColor(this, R.color.konfetti_party_blue),
                ContextCompat.getColor(this, R.color.konfetti_party_green),
                ContextCompat.getColor(this, R.color.konfetti_party_purple));
        // A 0 to 359 degree spread scatters particles in every direction from the emitter line.
        party.setDirection(0.0, 359.0);
        party.setSpeed(1f, 5f);
        party.setFadeOutEnabled(true);
        // Each particle lives 2000 ms and fades out before it disappears.
        party.setTimeToLive(2000L);
        party.addShapes(Shape.RECT, Shape.CIRCLE);
        party.addSizes(new Size(12, 5f));
        party.setPosition(-50f, width + 50f, -50f, -50f);
        // Only stored here; nothing is emitted until the success path calls streamFor.
        konfettiParty = party;

        if (getSupportActionBar() != null) {
            // Hides the Up arrow even though hasBackNavigation reports true, which matches Back
            // being disabled.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // Load the activation receipt
        SharedPrefsWriter receiptScanner = new SharedPrefsWriter(PremiumWelcomeActivity.this, "facer_premium_receipt");
        // The receipt comes from the SharedPrefsWriter store named facer_premium_receipt; a null
        // or empty value means there is nothing to activate.
        String receipt = receiptScanner.read();

        // Try to activate the subscription
        App.setPremiumActivated(true);
        // A missing or empty receipt skips activation entirely: only an error is logged, and the
        // confetti system is never streamed.
        if ((receipt != null) && (receipt.length() > 0)) {
            // Activate
            new PremiumActivationTask(this, receipt) {
                @Override
                public void onPostExecute(Object result) {
                    // The task's result is a Boolean success flag, which is also handed to the
                    // base onPostExecute.
                    Boolean success = (Boolean) result;
                    super.onPostExecute(success);

                    if (PremiumWelcomeActivity.this != null) {
                        if (success) {
                            App.setPremium(true);
                            // Emits 100 particles per second for 3000 ms, about 300 pieces in
                            // total, each living the 2 s set in onResume.
                            konfettiParty.streamFor(100, 3000L);

                            Toast.makeText(PremiumWelcomeActivity.this, R.string.account_activation_welcome, Toast.LENGTH_SHORT).show();

                            ParseUserManager.getInstance().refresh();

                            // Notify listeners
                            if (PremiumWelcomeActivity.this != null) {
                                Intent intent = new Intent("UserEventAction");
                                intent.putExtra("UserStatusUpdatedExtra", success);
                                // Sent with the global sendBroadcast rather than
                                // LocalBroadcastManager, carrying the success flag under
                                // UserStatusUpdatedExtra.
                                PremiumWelcomeActivity.this.sendBroadcast(intent);
                            }

                            // Delete the receipt
                            Context context = PremiumWelcomeActivity.this;
                            new ReentrantReadWriteLock();
                            // commit() writes synchronously and returns only after the receipt key
                            // has been removed from the default preferences.
                            PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                                    .remove("facer_premium_receipt").commit();
                        } else {
                            Toast.makeText(PremiumWelcomeActivity.this, "Oops! We could not activate your Premium account", Toast.LENGTH_SHORT).show();

                            // Undoes the flag that was set to true before the task started.
                            App.setPremiumActivated(false);
                            continueButton.setText("Continue");
                            failureView.setVisibility(View.VISIBLE);
                        }

                        // Reload content from remote
                        Intent intent = new Intent(PremiumWelcomeActivity.this, RemoteSyncService.class);
                        intent.putExtra("ExtraCMD", "CmdSyncParseMyWatchfaces");
                        KotlinUtil.safeStartService(PremiumWelcomeActivity.this, intent);
                        Intent intent1 = new Intent(PremiumWelcomeActivity.this, RemoteSyncService.class);
                        intent1.putExtra("ExtraCMD", "CmdSyncParseTransactions");
                        KotlinUtil.safeStartService(PremiumWelcomeActivity.this, intent1);
                    }
                }
            }.executeOnExecutor(AppExecutors.background(), new Void[0]);
        } else {
            Log.e("PremiumWelcomeActivity", "No activation receipt found. This should not happen. FIX ME!");
        }
    }
}
