/*
 * Runs the new-user onboarding screen: optional intro pages, then watch detection by ping, with a
 * manual watch list as the fallback. onCreate binds the views, hides the WatchListFragment, stores
 * a default production environment setting if none exists, and registers navigationReceiver with
 * LocalBroadcastManager. Outside watch-selection mode, onResume subscribes to PingTask status
 * updates and sends a ping; in that mode it shows the list directly. Page turns, finishing and
 * completion all arrive as local broadcasts. On completion, NavigationReceiver records onboarding
 * version 2, logs which watch was chosen and how, and opens MainActivity or the suggestions
 * screen.
 */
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.onboarding.OnboardingManager;
import com.ralvevan.facerrel.ui.views.onboarding.InitialOnboardingPage;
import com.ralvevan.facerrel.ui.views.onboarding.OnboardingPage;
import com.ralvevan.facerrel.ui.views.onboarding.WatchListFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import kotlinx.serialization.json.Json;
import unnamed.AnalyticsTracker;
import unnamed.FacerEnvironmentDataSource;
import unnamed.FeatureConfig;
import unnamed.FeatureFlags;
import unnamed.FeatureToggle;
import unnamed.PingTask;
import unnamed.PreferenceValue;
import unnamed.WatchModelManager;

/**
 * This {@link AppCompatActivity} provides the top-level container for the App's
 * one-time new-user "Onboarding" workflow, in which the user picks their Watch.
 */
public class OnboardingActivity extends AppCompatActivity {

    public TextView titleView;
    public TextView subtitleView;

    public ImageView imageView2;
    /**
     * True when the intent carries extraWatchSelection. In that mode no intro page is added, the
     * title and subtitle are hidden, and the watch list shows on every resume instead of a ping
     * being sent.
     */
    public boolean watchSelection;
    /**
     * Set by a successful ping and cleared by the skip button. It decides whether the completion
     * event reports the detected model with method detected, or the manually selected model with
     * method manual.
     */
    public boolean detectedWatch;

    public TextView skipButtonView;

    public WatchListFragment watchListFragment;

    public FragmentManager fragmentManager;

    public View contentLayout;

    public long startTime;

    /**
     * Holds the PingTask subscription. It is cleared before each resubscription in onResume and
     * disposed in onDestroy.
     */
    public final CompositeDisposable disposables =
            new CompositeDisposable();

    public final NavigationReceiver navigationReceiver =
            new NavigationReceiver();

    public Button pickButton;
    public TextView headerView;
    public TextView label1View;
    public TextView label2View;
    public ImageView imageView1;

    public ProgressBar progressBar;

    public final Handler handler = new Handler();

    /** The pages shown before the watch step, and the one showing; past the last page the watch step shows. */
    public FrameLayout pagesView;
    public final List<OnboardingPage> pages = new ArrayList<>();
    /**
     * Ranges from 0 to pages.size() inclusive; a value equal to the size means the watch step is
     * showing.
     */
    public int currentPage;

    /**
     * Shows page {@code index} above the watch step, or the watch step itself once the pages are
     * done.
     */
    public final void showPage(int index) {
        // Clamping keeps previous and next within range. With one page, showPage(1) gives 1 and
        // hides the pages view, showPage(2) also gives 1, and showPage(-1) gives 0. With no pages,
        // as in selection mode, every index becomes 0 and the view is hidden.
        currentPage = Math.max(0, Math.min(index, pages.size()));
        // The old page view is removed first, so at most one page is attached at a time.
        pagesView.removeAllViews();
        if (currentPage < pages.size()) {
            pagesView.addView(pages.get(currentPage).getView());
            pagesView.setVisibility(View.VISIBLE);
        } else {
            pagesView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the detection UI with the watch list.
     */
    public final void showWatchList() {
        // Can run more than once, for example on each resume in selection mode or after a failed
        // ping, and each call commits another show transaction for the list fragment.
        skipButtonView.setVisibility(View.GONE);

        contentLayout.setVisibility(View.GONE);
        pickButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        headerView.setText(R.string.onboarding_page_title_watchface_selection);

        // Show the watch list
        fragmentManager.beginTransaction().show(watchListFragment).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pop in onboarding layout.
        setContentView(R.layout.activity_onboarding);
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

        // A first start opens on the welcome page; changing the watch goes straight to the list.
        pagesView = findViewById(R.id.onboarding_pages);
        if (!watchSelection) {
            // InitialOnboardingPage is the only page ever added, so pages has one entry on a first
            // start and none in selection mode.
            pages.add(new InitialOnboardingPage(this));
        }
        showPage(0);

        // Picking the detected watch does not navigate directly. It sends
        // actionNavigateMainActivity, and NavigationReceiver does the completion work.
        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnboardingManager.getInstance().track(
                        OnboardingManager.Event.PICKED_WATCH);

                // Broadcast a Navigation action
                Intent i = new Intent(
                        "actionNavigateMainActivity");
                LocalBroadcastManager.getInstance(OnboardingActivity.this).sendBroadcast(i);
            }
        });

        // Skipping detection shows the list and clears detectedWatch, so completion reports the
        // model chosen in the list.
        skipButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWatchList();
                detectedWatch = false;
            }
        });

        fragmentManager = getSupportFragmentManager();
        // The list fragment comes from the layout. It receives the selection-mode flag before
        // being hidden.
        watchListFragment = (WatchListFragment) fragmentManager.findFragmentById(R.id.onboarding_list);

        if (watchListFragment != null) {
            watchListFragment.watchSelection = watchSelection;
        }

        // The fragment stays hidden until showWatchList reveals it, after a failed ping, a stream
        // error, the skip button, or a resume in selection mode.
        fragmentManager.beginTransaction().hide(watchListFragment).commit();

        // Default to the production environment if none has been chosen yet
        final Context context =
                this.getApplicationContext();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final boolean letEnvironmentOverride =
                prefs.getBoolean("prefEnvironmentSelector",
                        false);
        final FacerEnvironmentDataSource.Settings environment =
                new FacerEnvironmentDataSource(context).getSettings();
        final boolean hasDefaultEnv =
                environment.getString("ParseConfigurationKey") != null;
        // The production FeatureConfig is encoded as JSON and written only when
        // ParseConfigurationKey has no value, so an environment that was already chosen is kept.
        if (!hasDefaultEnv) {
            environment.putString("ParseConfigurationKey",
                    Json.Default.encodeToString(FeatureConfig.Companion.serializer(), FeatureConfig.Production.INSTANCE));
        }

        // Spawn the environment picker for debuggable builds
        if (letEnvironmentOverride && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            startActivity(new Intent(this, EnvironmentSelectionActivity.class));
        }

        // Track the beginning of the onboarding workflow.
        OnboardingManager.getInstance()
                .track(OnboardingManager.Event.STARTED);

        // Register the Navigation receiver
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(this);
        // NavigationReceiver acts on actionNavigateMainActivity, the next and previous page
        // actions, and actionFinish.
        IntentFilter filter = new IntentFilter();
        filter.addAction("actionNavigateMainActivity");
        filter.addAction("actionNavigateNextPage");
        filter.addAction("actionNavigatePreviousPage");
        filter.addAction("actionFinish");
        filter.addAction("actionInstallTizen");
        // Because the receiver is registered with LocalBroadcastManager, only broadcasts sent
        // through that manager in this process reach it. onDestroy unregisters it.
        broadcasts.registerReceiver(navigationReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Unregister the Navigation receiver.
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(navigationReceiver);

        // Dispose of all Subscribers to Observables.
        disposables.dispose();

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Watch detection (a ping the watch answers) runs only outside selection mode. Its results
        // are observed on the main thread.
        if(!watchSelection) {
            // clear disposes any subscription from an earlier resume, so returning to the activity
            // does not leave two observers of the ping status.
            disposables.clear();
            // Updates are observed on the main thread because both handlers change views. An error
            // in the stream falls back to the manual list, and completion does nothing.
            disposables.add(
                    PingTask.status.updates
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onWatchDetected,
                                    error -> showWatchList(), Functions.EMPTY_ACTION, Functions.emptyConsumer()));
            // Start watch detection, and note the current time
            PingTask manager =
                    PingTask.INSTANCE;
            manager.sendPing(this);
            startTime = System.currentTimeMillis();
        }else{
            // Selection mode skips detection entirely and shows the list on each resume.
            showWatchList();
        }
    }

    /**
     * A ping's outcome: a watch that answered shows with its model and the pick button; none
     * answering leaves the user to pick from the list.
     */
    private void onWatchDetected(boolean answered) {
        // A false result is handled like a stream error: the manual list shows.
        if (!answered) {
            showWatchList();
            return;
        }
        // The progress bar is replaced by the detection content and the pick button.
        detectedWatch = true;
        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        pickButton.setVisibility(View.VISIBLE);
        headerView.setText(R.string.onboarding_watch_detection_title);
        // label1View shows the string stored under detected_watch_model_type. The completion event
        // reads the same preference when detectedWatch is true.
        label1View.setText((String) new PreferenceValue<String>(this, "detected_watch_model_type").get());
    }

    /**
     * Maps each received action to one step: completion, next page, previous page or finish. Any
     * other action does nothing.
     */
    public class NavigationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals("actionNavigateMainActivity")) {
                final OnboardingActivity activity =
                        OnboardingActivity.this;

                // Record the completed onboarding version
                SharedPreferences.Editor editor = App.preferences.edit();
                // apply writes the preference in the background, so starting the next screen below
                // is not held up by the disk write.
                editor.putInt("onboarding_version", 2);
                editor.apply();

                Intent intent2;

                // Check if we should show the suggestions screen
                final boolean showSuggestion =
                        FeatureFlags.INSTANCE.isEnabled(new FeatureToggle.OtherToggle("onboarding_include_suggestions"));
                // With the onboarding_include_suggestions flag off, MainActivity starts as a new
                // task that replaces the current one, clearing onboarding from the back stack.
                // With the flag on, WatchfaceSuggestionsActivity opens in NEW_USER_ONBOARDING mode
                // on top of this activity.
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
                    final PreferenceValue<String> watchModelType = new PreferenceValue<>(activity,
                            "detected_watch_model_type");
                    final String detectedWatch =
                            (String) watchModelType.get();
                    final String manualWatch =
                            WatchModelManager.getInstance().getSelectedModel();
                    // The local detectedWatch holds the model string, while activity.detectedWatch
                    // is the flag. For example, after the skip button and a pick from the list,
                    // watch is WatchModelManager's selected model and method is manual.
                    properties.put("watch", !activity.detectedWatch ? manualWatch : detectedWatch);
                    properties.put("method", activity.detectedWatch ? "detected" : "manual");
                } catch (JSONException e) {
                    Log.e("OnboardingNotificationWorker", "Unable to define analytics propery", e);
                }
                // The event is logged even if building the properties threw, carrying whatever was
                // put before the exception.
                AnalyticsTracker.getInstance(activity).logEvent("watch_selected", properties);

                activity.startActivity(intent2);
            } else if (action.equals("actionNavigateNextPage")) {
                // showPage clamps, so neither next nor previous leaves the range 0 to
                // pages.size().
                showPage(currentPage + 1);
            } else if (action.equals("actionNavigatePreviousPage")) {
                showPage(currentPage - 1);
            } else if(action.equals("actionFinish")){
                OnboardingActivity.this.finish();
            }
        }
    }
}
