/*
 * Shows a dialog that checks whether a paired watch answers a ping and reports success or failure.
 * onCreateView inflates the layout, subscribes to PingTask.status.updates on the main thread with
 * result and error consumers, finds the views and wires the install button; onStart then resets
 * the attempt count and sends the first ping. startPing shows the progress state and sends a ping.
 * onPingFailed either retries or, after maxPingAttempts, shows the failure state with retry and
 * install buttons. onWatchConnected shows the success state when a watch model name is stored. All
 * three do nothing once the fragment is no longer added.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.ralvevan.facerrel.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class WatchPingFragment extends BaseDialogFragment {
    public Button installButton;
    public Button primaryButton;
    public ProgressBar progressBar;
    public Button retryButton;
    public ImageView statusIcon;
    public TextView titleText;
    public TextView messageText;
    public Handler handler;
    /**
     * Pings sent since the last reset; startPing increments it and onPingFailed compares it with
     * maxPingAttempts.
     */
    public int pingAttempts;
    /**
     * With 3, onStart's ping makes the count 1, and a failure at 1 or 2 sends another ping. A
     * failure at 3 shows the failure screen, so three pings go out in total.
     */
    public int maxPingAttempts = 3;
    /**
     * Manual retry from the failure screen: the counter is reset first, so the user gets a full
     * new set of maxPingAttempts tries rather than failing again after one ping.
     */
    public final View.OnClickListener retryListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public final void onClick(View v) {
            WatchPingFragment fragment = WatchPingFragment.this;
            fragment.pingAttempts = 0;
            fragment.startPing();
        }
    };
    /**
     * Bound to the primary button only in the success state.
     */
    public final View.OnClickListener doneListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public final void onClick(View v) {
            WatchPingFragment.this.dismiss();
        }
    };
    /**
     * startPing binds this to the retry button, so while pinging that button closes the dialog
     * instead of pinging again.
     */
    public final View.OnClickListener closeListener = new View.OnClickListener() {
        @Override // android.view.View.OnClickListener
        public final void onClick(View v) {
            WatchPingFragment.this.dismiss();
        }
    };
    /**
     * Holds the ping status subscription so it can be cleared as a group.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override // unnamed.BaseDialogFragment
    public final int getTheme() {
        return R.style.WatchPingDialog;
    }

    @Override // unnamed.BaseDialogFragment
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pingwatch, container, false);
        this.handler = new Handler();
        CompositeDisposable compositeDisposable = this.disposables;
        // observeOn delivers status updates and errors on the main thread, where the fragment's
        // views may be changed.
        Observable<Boolean> observeOn = PingTask.status.updates.observeOn(AndroidSchedulers.mainThread());
        PingResultConsumer onNext = new PingResultConsumer(this);
        PingErrorConsumer onError = new PingErrorConsumer(this);
        Disposable disposable = observeOn.subscribe(onNext, onError);
        compositeDisposable.add(disposable);
        this.progressBar = (ProgressBar) root.findViewById(R.id.wear_progress_bar);
        this.statusIcon = (ImageView) root.findViewById(R.id.status_icon);
        this.titleText = (TextView) root.findViewById(R.id.wear_title_text);
        this.messageText = (TextView) root.findViewById(R.id.wear_overlay_text);
        this.primaryButton = (Button) root.findViewById(R.id.ok_button);
        this.retryButton = (Button) root.findViewById(R.id.wear_retry_button);
        Button button = (Button) root.findViewById(R.id.wear_download_button);
        this.installButton = button;
        button.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                WatchPingFragment fragment = WatchPingFragment.this;
                // On Tizen the install button opens an install web page in an external activity;
                // on other platforms it runs InstallWatchAppTask on BackgroundExecutor's executor
                // with a new WearMessageClient.
                if (PlatformManager.getInstance(fragment.requireContext()).getPlatform().equals(PlatformManager.Platform.TIZEN)) {
                    fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://install.example/watch")));
                } else {
                    Context context = fragment.requireContext();
                    GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
                    builder.addApi(Wearable.API);
                    builder.build();
                    new InstallWatchAppTask(fragment, new WearMessageClient(context, null, null), context).executeOnExecutor(BackgroundExecutor.get(), new Void[0]);
                }
                // Reached on both branches, so the click is logged and the dialog closes whichever
                // install path was started.
                AnalyticsTracker.getInstance(fragment.requireContext()).logEvent("WatchStatus Install Click", null);
                fragment.dismiss();
            }
        });
        setCancelable(true);
        AnalyticsTracker.getInstance(requireContext()).logEvent("WatchStatus Pinging", null);
        return root;
    }

    @Override // unnamed.BaseDialogFragment
    public final void onStart() {
        super.onStart();
        // Each start begins a new round of attempts, so coming back to the dialog does not inherit
        // a used-up counter.
        this.pingAttempts = 0;
        startPing();
    }

    @Override // unnamed.BaseDialogFragment
    public void onDestroyView() {
        // The status subscription made in onCreateView is released together with the view.
        this.disposables.clear();
        super.onDestroyView();
    }

    public final void startPing() {
        // All view updates are skipped unless the fragment is added.
        if (isAdded()) {
            // Counted before the ping is sent, so the first ping is attempt 1.
            this.pingAttempts++;
            this.statusIcon.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.VISIBLE);
            PingTask.sendPing(requireContext());
            this.titleText.setText(R.string.checking_status_of_watch);
            this.messageText.setText(R.string.waiting_for_watch_companion_app_to_be_activated);
            this.primaryButton.setVisibility(View.GONE);
            this.installButton.setVisibility(View.GONE);
            this.retryButton.setVisibility(View.VISIBLE);
            this.retryButton.setOnClickListener(this.closeListener);
        }
    }

    public final void onPingFailed() {
        if (isAdded()) {
            // A retry goes through startPing, which increments the counter, so the chain of
            // automatic retries stops once pingAttempts reaches maxPingAttempts.
            int i = this.pingAttempts;
            if (i >= this.maxPingAttempts) {
                this.titleText.setText(getResources().getString(R.string.could_not_detect_watch));
                this.messageText.setText(getResources().getString(R.string.could_not_detect_watch_hint));
                this.primaryButton.setText(getResources().getString(R.string.generic_retry));
                this.primaryButton.setVisibility(View.VISIBLE);
                this.primaryButton.setOnClickListener(this.retryListener);
                this.installButton.setVisibility(View.VISIBLE);
                this.statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.crossmark));
                this.statusIcon.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.GONE);
                AnalyticsTracker.getInstance(requireContext()).logEvent("WatchStatus Ping Fail", null);
                return;
            }
            // The logged number is the attempt that just failed, before startPing raises the
            // counter.
            Log.w(WatchPingFragment.class.getSimpleName(), "Ping attempt #" + i + " failed. Retrying...");
            startPing();
        }
    }

    public final void onWatchConnected() {
        if (isAdded()) {
            // The model name comes from a stored preference; with none stored, the connection is
            // handled as a failed ping, which may trigger another retry.
            String model = (String) new PreferenceValue<String>(requireContext(), "detected_watch_model_type").get();
            if (model == null) {
                onPingFailed();
                return;
            }
            Vibrator vibrator = (Vibrator) requireContext().getSystemService("vibrator");
            // A 200 ms vibration marks a successful connection.
            vibrator.vibrate(200L);
            this.titleText.setText(model + " successfully connected!");
            this.messageText.setText(getResources().getString(R.string.ready_to_user_facer));
            this.primaryButton.setOnClickListener(this.doneListener);
            this.primaryButton.setBackgroundColor(getResources().getColor(R.color.md_green_A400));
            this.primaryButton.setText("Great!");
            this.primaryButton.setVisibility(View.VISIBLE);
            this.installButton.setVisibility(View.GONE);
            this.retryButton.setVisibility(View.GONE);
            this.statusIcon.setImageDrawable(getResources().getDrawable(R.drawable.checkmark));
            this.statusIcon.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
            AnalyticsTracker.getInstance(requireContext()).logEvent("WatchStatus Ping OK", null);
        }
    }
}
