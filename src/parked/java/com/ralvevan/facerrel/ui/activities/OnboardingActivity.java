package com.ralvevan.facerrel.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.onboarding.OnboardingManager;
import com.ralvevan.facerrel.ui.views.onboarding.WatchListFragment;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityErrorConsumer;
import unnamed.ActivityEventConsumer;
import unnamed.Analytics;
import unnamed.DisposableBag;
import unnamed.EnvironmentPickerDialog;
import unnamed.EnvironmentPickerListener;
import unnamed.EnvironmentSettings;
import unnamed.FeatureFlags;
import unnamed.LocalBroadcasts;
import unnamed.MainThreadScheduler;
import unnamed.PreferenceValue;
import unnamed.RxFunctions;
import unnamed.SupportFragmentManager;
import unnamed.TransactionBase;
import unnamed.TransactionRecord;
import unnamed.WatchDetector;
import unnamed.WatchModelManager;

/**
 * This {@link AppCompatActivity} provides the top-level container for the App's
 * one-time new-user "Onboarding" workflow, in which the user picks their Watch.
 */
public class OnboardingActivity extends AppCompatActivity {

    public TextView titleView;
    public TextView subtitleView;

    public ImageView imageView2;
    public boolean watchSelection;
    public boolean detectedWatch;

    public TextView skipButtonView;

    public WatchListFragment watchListFragment;

    public SupportFragmentManager fragmentManager;

    public View contentLayout;

    public long startTime;

    public final DisposableBag disposables =
            new DisposableBag();

    public final NavigationReceiver navigationReceiver =
            new NavigationReceiver();

    public Button pickButton;
    public TextView headerView;
    public TextView label1View;
    public TextView label2View;
    public ImageView imageView1;

    public ProgressBar progressBar;

    public final Handler handler = new Handler();

    /**
     * Replaces the detection UI with the watch list. It throws if the fragment belongs to another
     * manager.
     */
    public final void showWatchList() {
        skipButtonView.setVisibility(View.GONE);

        contentLayout.setVisibility(View.GONE);
        pickButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        headerView.setText(R.string.onboarding_page_title_watchface_selection);

        TransactionRecord fragmentTransaction = new TransactionRecord(fragmentManager);
        // Show the watch list, unless it belongs to another fragment manager
        Fragment fragment = watchListFragment;
        SupportFragmentManager attachedManager = fragment.L;
        if (attachedManager != null && attachedManager != fragmentTransaction.manager) {
            throw new IllegalStateException("Cannot show Fragment attached to a different FragmentManager. Fragment "
                    + fragment.toString() + " is already attached to a FragmentManager.");
        }
        fragmentTransaction.addOperation(new TransactionBase.Operation(5, fragment));
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pop in onboarding layout.
        setContentView(R.layout.activity_onboarding);
        // In watch-selection mode the title and subtitle are hidden, and onResume shows the list
        // instead of starting detection.
        watchSelection = getIntent().getBooleanExtra("extraWatchSelection", false);

        ImageView logoView = findViewById(R.id.onboarding_logo);
        titleView = findViewById(R.id.onboarding_title);
        subtitleView = findViewById(R.id.onboarding_subtitle);

        headerView = findViewById(R.id.onboarding_connected_device);

        contentLayout = findViewById(R.id.onboarding_content);

        label1View = findViewById(R.id.onboarding_connected_device_label_1);
        label2View = findViewById(R.id.onboarding_connected_device_label_2);
        imageView1 = findViewById(R.id.onboarding_connected_device_image_1);
        imageView2 = findViewById(R.id.onboarding_connected_device_image_2);
        pickButton = findViewById(R.id.onboarding_pick);
        skipButtonView = findViewById(R.id.onboarding_skip_button);
        progressBar = findViewById(R.id.onboarding_progress_bar);

        if (watchSelection){
            titleView.setVisibility(View.GONE);
            subtitleView.setVisibility(View.GONE);
        }

        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnboardingManager.getInstance().track(
                        OnboardingManager.Event.PICKED_WATCH);

                // Broadcast a Navigation action
                Intent i = new Intent(
                        "actionNavigateMainActivity");
                LocalBroadcasts.getInstance(OnboardingActivity.this).sendBroadcast(i);
            }
        });

        skipButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWatchList();
                // Set after showing the list, so the analytics sent on navigation report a manual
                // choice.
                detectedWatch = false;
            }
        });

        fragmentManager = y();
        watchListFragment = (WatchListFragment) fragmentManager.findFragmentById(R.id.onboarding_list);

        if (watchListFragment != null) {
            watchListFragment.watchSelection = watchSelection;
        }

        // The list starts hidden until showWatchList or selection mode reveals it.
        TransactionRecord fragmentTransaction = new TransactionRecord(fragmentManager);
        fragmentTransaction.hide(watchListFragment);
        fragmentTransaction.commit();

        // Default to the production environment if none has been chosen yet
        final Context context =
                this.getApplicationContext();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The picker needs both this preference and a debuggable build.
        final boolean letEnvironmentOverride =
                prefs.getBoolean("prefEnvironmentSelector",
                        false);
        final boolean hasDefaultEnv =
                PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                        .getString("parseEnvironmentPref", null) != null;
        // The production environment is written only when no environment has been stored yet, so
        // an earlier choice is kept.
        if (!hasDefaultEnv) {
            EnvironmentSettings.setEnvironment(this,
                    EnvironmentSettings.Environment.PRODUCTION,
                    false);
            EnvironmentSettings.initialize(this, false);
        }

        // Spawn the environment picker for debuggable builds
        if (letEnvironmentOverride && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            EnvironmentPickerDialog envPickerDialog =
                    new EnvironmentPickerDialog(this,
                            new EnvironmentPickerListener(context,
                                    prefs));
            envPickerDialog.show();
        }

        // Track the beginning of the onboarding workflow.
        OnboardingManager.getInstance()
                .track(OnboardingManager.Event.STARTED);

        // Register the Navigation receiver
        LocalBroadcasts broadcasts = LocalBroadcasts.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("actionNavigateMainActivity");
        filter.addAction("actionNavigateNextPage");
        filter.addAction("actionNavigatePreviousPage");
        filter.addAction("actionFinish");
        filter.addAction("actionInstallTizen");
        broadcasts.registerReceiver(navigationReceiver, filter);
    }

    /**
     * The receiver is removed and subscriptions disposed before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        // Unregister the Navigation receiver.
        LocalBroadcasts.getInstance(this)
                .unregisterReceiver(navigationReceiver);

        // Dispose of all Subscribers to Observables.
        disposables.dispose();

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Watch detection runs only outside selection mode. Its results are observed on the main
        // thread.
        if(!watchSelection) {
            disposables.add(
                    WatchDetector.state.detectedWatch
                            .observeOn(MainThreadScheduler.get())
                            .subscribe(new ActivityEventConsumer(this,
                                            5),
                                    new ActivityErrorConsumer(this,
                                            7), RxFunctions.EMPTY_ACTION, RxFunctions.EMPTY_CONSUMER));
            // Start watch detection, and note the current time
            WatchDetector manager =
                    WatchDetector.INSTANCE;
            manager.startDetection(this);
            // Reset on every resume, so it marks the latest detection start.
            startTime = System.currentTimeMillis();
        }else{
            showWatchList();
        }
    }

    public class NavigationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals("actionNavigateMainActivity")) {
                final OnboardingActivity activity =
                        OnboardingActivity.this;

                // Record the completed onboarding version
                SharedPreferences.Editor editor = App.preferences.edit();
                // Stores the completed onboarding version. apply writes it asynchronously.
                editor.putInt("onboarding_version", 2);
                editor.apply();

                Intent intent2;

                // Check if we should show the suggestions screen
                final boolean showSuggestion =
                        FeatureFlags.getInstance().isEnabled("onboarding_include_suggestions");
                // With suggestions off, MainActivity replaces the whole task. With them on, this
                // activity stays in the stack until actionFinish arrives.
                if (!showSuggestion) {
                    intent2 = new Intent(activity,
                            MainActivity.class);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    intent2 = new Intent(activity,
                            WatchfaceSuggestionsActivity.class);
                    intent2.putExtra("ExtraMode",
                            WatchfaceSuggestionsActivity.Mode.NEW_USER_ONBOARDING.name());
                }

                final JSONObject properties = new JSONObject();
                try {
                    // Record the watch model type.
                    final PreferenceValue watchModelType = new PreferenceValue(activity,
                            "detected_watch_model_type",
                            1);
                    final String detectedWatch =
                            (String) watchModelType.get();
                    final String manualWatch =
                            WatchModelManager.getInstance().getSelectedModel();
                    // The detected model is reported only if detection picked the watch. Otherwise
                    // the manually selected model is reported.
                    properties.put("watch", !activity.detectedWatch ? manualWatch : detectedWatch);
                    properties.put("method", activity.detectedWatch ? "detected" : "manual");
                } catch (JSONException e) {
                    Log.e("OnboardingNotificationWorker", "Unable to define analytics propery", e);
                }
                // Sent even if building the properties failed, possibly with fewer fields.
                Analytics.getInstance(activity).trackEvent("watch_selected", properties);

                activity.startActivity(intent2);
            } else if(action.equals("actionFinish")){
                // Lets another screen close onboarding by broadcast.
                OnboardingActivity.this.finish();
            }
        }
    }
}
