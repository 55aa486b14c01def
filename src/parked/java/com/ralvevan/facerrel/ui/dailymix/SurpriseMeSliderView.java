package com.ralvevan.facerrel.ui.dailymix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.analytics.AnalyticsEventBuilder;
import com.ralvevan.facerrel.lib.sync.operations.chain.OperationChain;
import com.ralvevan.facerrel.lib.sync.operations.ops.HttpRequestOperation;
import com.ralvevan.facerrel.lib.sync.operations.ops.HttpStreamRequestOperation;
import com.ralvevan.facerrel.lib.sync.operations.ops.SaveSyncedWatchfaceDataOperation;
import com.ralvevan.facerrel.lib.sync.operations.task.OperationChainTask;
import com.ralvevan.facerrel.lib.sync.surpriseme.SurpriseMeController;
import com.ralvevan.facerrel.lib.sync.surpriseme.WatchfaceInfo;
import com.ralvevan.facerrel.lib.ui.view.RippleSliderView;
import com.ralvevan.facerrel.lib.utils.async.Executors;
import com.ralvevan.facerrel.lib.utils.async.SingleInstanceAsyncTaskWrapper;
import com.ralvevan.facerrel.lib.utils.async.WrappableTask;
import com.ralvevan.facerrel.sync.local.SyncActivity;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class SurpriseMeSliderView extends RippleSliderView implements SurpriseMeController.ConsumeTokenListener, SurpriseMeController.RefreshListener {

    // Member data
    private final SurpriseMeController controller;
    private View rootView = null;
    private DailyMixViewTransformer transformer;
    private final ArrayList<WeakReference<LoadListener>> loadListeners = new ArrayList<>();

    protected SurpriseMeSliderView(@NonNull Context context, @NonNull SurpriseMeController controller) {
        super(context);

        this.controller = controller;
    }

    /**
     * Generates and initializes a new SurpriseMeSliderView instance.
     */
    public static class Factory {

        public SurpriseMeSliderView create(@NonNull Context context) {
            SurpriseMeController controller = SurpriseMeController.getInstance(context);

            SurpriseMeSliderView sliderView = new SurpriseMeSliderView(context, controller);
            // Registration routes the controller's token-consumed and refresh callbacks to this
            // view. Without it, the view never updates after a token is consumed.
            controller.registerForEvents(sliderView);

            return sliderView;
        }
    }

    @Override
    public synchronized View getView() {
        // Each call inflates a fresh root with no parent, so layout params from the root XML
        // element are ignored. The transformer and the view lookups below then use this newest
        // root.
        this.rootView = LayoutInflater.from(getContext()).inflate(this.getLayoutID(), null);

        this.initialize();

        return this.rootView;
    }

    /**
     * Returns the layout ID.
     */
    protected int getLayoutID() {
        return R.layout.view_surpriseme_slider;
    }

    /**
     * Initializes the SurpriseMe card view.
     */
    protected synchronized void initialize() {
        // Initialize the base slider view
        this.setOnSliderClickListener(new SurpriseMeSliderView.OnSliderClickListener());

        if (this.rootView != null) {
            // The callback is a Kotlin function type, so the Java lambda must return
            // Unit.INSTANCE. Invoking it stops the spinner and notifies load listeners.
            this.transformer = new DailyMixViewTransformer(this.rootView, () -> {
                this.onLoadFinished();
                return Unit.INSTANCE;
            });

            final View view = this.rootView;

            // Attach listener for touch events
            view.setOnClickListener(v -> {
                if (mOnSliderClickListener != null) {
                    // Trigger slider's onclick
                    mOnSliderClickListener.onSliderClick(SurpriseMeSliderView.this);
                }
            });
        }

        // Bind data to dynamic views
        this.onShow();
    }

    /**
     * Consumes a SurpriseMe token from the controller; if that is not possible, shows an error
     * toast and rebinds the current state.
     */
    public void onNextWatchfaceClicked() {
        // The spinner is shown before the token request. On failure, onShow rebinds, which sets
        // the spinner state again from the current watchface info.
        this.onLoadStart();

        Context context = this.getContext();

        // A null context is handled like a failed consume and also produces the no-network toast.
        if (context == null || !this.controller.consumeToken(context)) {
            App.getInstance().postToast("No network connection -- try again later.", Toast.LENGTH_SHORT);
            onShow();

            if (this.controller.getCurrentWatchfaceInfo() == null) {
                this.onLoadFinished();
            }
        }
    }

    /**
     * Receives watchface info as a result of consuming a token from the controller.
     *
     * @param watchfaceInfo the consumed watchface info, may be null
     */
    @Override
    public void onTokenConsumed(WatchfaceInfo watchfaceInfo) {
        // Bind data to view layout
        this.rebindView();

        // Don't display a result if the payload was null
        if (watchfaceInfo != null) {
            // Vibrate to signal the new watchface
            this.vibrate();

            // Show a toast with the name of the new watchface
            this.showWatchfaceNameToast();
        }
    }

    /**
     * Receives the result of a refresh call; the view is rebound only if a refresh took place.
     *
     * @param wasRefreshed whether the controller refreshed its data
     */
    @Override
    public void onRefresh(boolean wasRefreshed) {
        // A refresh that changed nothing leaves the view as it is.
        if (wasRefreshed) {
            this.onShow();
        }
    }

    /**
     * Registers the given object as a load listener, if it implements {@link LoadListener} and is
     * not registered yet.
     */
    public void registerForEvents(@NonNull Object listener) {
        // Objects that do not implement LoadListener are silently ignored. Duplicates are detected
        // by equals against live references only.
        if (listener instanceof SurpriseMeSliderView.LoadListener) {
            boolean canAdd = true;

            if (!loadListeners.isEmpty()) {
                for (WeakReference<LoadListener> ref : loadListeners) {
                    if (ref != null && listener.equals(ref.get())) {
                        canAdd = false;
                        break;
                    }
                }
            }

            if (canAdd) {
                // Held weakly so registration does not keep a listener alive. Cleared entries are
                // pruned only while notifying in onLoadStart and onLoadFinished.
                loadListeners.add(new WeakReference<>((LoadListener) listener));
            }
        }
    }

    /**
     * The implementing interface for classes that wish to be notified when the Surprise Me slider
     * begins and ends loading of a new watchface.
     */
    public interface LoadListener {
        void onLoadStart();

        void onLoadFinished();
    }

    /**
     * Notifies the load listeners that the slider view has started loading a new watchface.
     */
    protected void onLoadStart() {
        this.showSpinner();

        // Notify listeners if available, dropping collected ones
        if (!this.loadListeners.isEmpty()) {
            // Removal goes through the iterator so pruning during the loop does not raise
            // ConcurrentModificationException. Null entries are skipped but kept.
            Iterator<WeakReference<LoadListener>> i = loadListeners.iterator();

            while (i.hasNext()) {
                WeakReference<LoadListener> ref = i.next();

                if (ref != null) {
                    LoadListener listener = ref.get();

                    if (listener != null) {
                        listener.onLoadStart();
                    } else {
                        try {
                            i.remove();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Notifies the load listeners that the slider view has finished loading a new watchface.
     */
    protected void onLoadFinished() {
        this.stopSpinner();

        // Notify listeners if available, dropping collected ones
        if (!this.loadListeners.isEmpty()) {
            // Same pruning rule as onLoadStart: cleared references are removed, and live ones are
            // notified in registration order.
            Iterator<WeakReference<LoadListener>> i = loadListeners.iterator();

            while (i.hasNext()) {
                WeakReference<LoadListener> ref = i.next();

                if (ref != null) {
                    LoadListener listener = ref.get();

                    if (listener != null) {
                        listener.onLoadFinished();
                    } else {
                        try {
                            i.remove();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Vibrates the device after presenting the new watchface to the user on the slider view.
     */
    protected void vibrate() {
        Context context = this.getContext();

        if (context != null) {
            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 200 milliseconds.
            v.vibrate(200);
        }
    }

    /**
     * Shows the name of the currently loaded watchface in a toast message.
     */
    protected void showWatchfaceNameToast() {
        Context context = this.getContext();
        WatchfaceInfo info = this.controller.getCurrentWatchfaceInfo();

        if (context != null && info != null) {
            // Show the name of the new watchface in a toast on the lower part of the screen
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Converts 20dp to pixels at the device density. At density 2.0 that is 40 px, and at
            // 2.75 it is 55 px, with the int cast dropping any fraction.
            float offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, metrics);

            App.getInstance().postToast(info.getName(), Toast.LENGTH_SHORT, Gravity.BOTTOM, 0, (int) offset);
        }
    }

    /**
     * Refreshes the controller, then rebinds, then shows the name toast. Every call therefore
     * toasts the name whenever current info exists.
     */
    public void onShow() {
        this.controller.refresh();
        this.rebindView();
        this.showWatchfaceNameToast();
    }

    /**
     * Stops the spinning progress animation on the loading bar.
     */
    protected void stopSpinner() {
        // Only swaps the two loading indicators. The ripple image hidden by showSpinner keeps its
        // visibility here.
        View spinner = this.getSpinnerView();

        if (spinner != null) {
            spinner.setVisibility(View.INVISIBLE);
        }

        View stopped = this.getStoppedSpinnerView();

        if (stopped != null) {
            stopped.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the spinning progress animation on the loading bar.
     */
    protected void showSpinner() {
        // Hides the ripple image while loading, so the spinner replaces it in the card.
        View imageView = this.getImageView();

        if (imageView != null) {
            imageView.setVisibility(View.INVISIBLE);
        }

        View spinner = this.getSpinnerView();

        if (spinner != null) {
            spinner.setVisibility(View.VISIBLE);
        }

        View stopped = this.getStoppedSpinnerView();

        if (stopped != null) {
            stopped.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the ripple image view for the attached root view.
     */
    protected synchronized View getImageView() {
        // Returns null until getView has set a root, and every caller checks for that.
        if (this.rootView != null) {
            return this.rootView.findViewById(R.id.ripple_view);
        }

        return null;
    }

    /**
     * Returns the loading spinner graphical view for the attached root view.
     */
    protected synchronized View getSpinnerView() {
        if (this.rootView != null) {
            return this.rootView.findViewById(R.id.loading_bar);
        }

        return null;
    }

    /**
     * Returns the stopped spinner graphical view for the attached root view.
     */
    protected synchronized View getStoppedSpinnerView() {
        if (this.rootView != null) {
            return this.rootView.findViewById(R.id.stopped_spinner);
        }

        return null;
    }

    /**
     * Rebind data to the image and text views in the attached root view.
     */
    protected synchronized void rebindView() {
        // With current info the spinner is shown and stays up until the transformer callback calls
        // onLoadFinished. Without info the stopped indicator is shown.
        if (this.controller.getCurrentWatchfaceInfo() != null) {
            this.showSpinner();
        } else {
            this.stopSpinner();
        }

        Context context = this.getContext();

        // Before getView has run the transformer is null, and only the spinner state changes.
        if (this.transformer != null && context != null) {
            this.transformer.bind(context);
        }
    }

    /**
     * Implements the click handler on the slider, which downloads and syncs the current
     * watchface.
     */
    protected class OnSliderClickListener implements BaseSliderView.OnSliderClickListener {

        @Override
        public void onSliderClick(BaseSliderView slider) {
            final Context context = SurpriseMeSliderView.this.getContext();
            final WatchfaceInfo info = controller.getCurrentWatchfaceInfo();

            if (context != null && info != null) {
                final String watchfaceID = info.getID();
                final String url = info.getWatchfaceUrl();

                // A click does nothing unless context, current info, ID and URL are all non-null.
                if (watchfaceID != null && url != null) {
                    // Open the sync activity
                    Intent intent = new Intent(context, SyncActivity.class);
                    // NEW_TASK lets the start succeed when the context is not an Activity.
                    // SINGLE_TOP reuses a SyncActivity already on top instead of stacking another.
                    intent.addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                    );

                    context.startActivity(intent);

                    // Build the download chain
                    OperationChain<String, InputStream> downloadChain =
                            buildSyncOperationChain(context, watchfaceID);

                    // Initialize the sync/download task
                    OperationChainTask<String, InputStream> downloadTask =
                            new OperationChainTask<String, InputStream>(downloadChain) {
                                // Runs when the chain finishes. The analytics event uses the
                                // context captured at click time and is always tracked, while the
                                // broadcasts below use the view's current context and are skipped
                                // if it is null.
                                @Override
                                protected void onPostExecute(Boolean wasSuccessful) {
                                    super.onPostExecute(wasSuccessful);

                                    // Track Event
                                    AnalyticsEventBuilder build =
                                            new AnalyticsEventBuilder(context,
                                                    "Daily Mix Watchface Synched");
                                    build.setProperty("wasSuccessful",
                                            Boolean.toString(wasSuccessful));
                                    build.setProperty("watchfaceId", watchfaceID);
                                    build.trackEvent();

                                    // This local context shadows the one captured at click time
                                    // and is re-read from the view, which may have lost its
                                    // context by the time the task completes.
                                    Context context = SurpriseMeSliderView.this.getContext();

                                    if (context != null) {
                                        // Send intent to the sync activity to finish
                                        Intent intent = new Intent("com.facer.SyncActivity.ACTION_FINISH");
                                        // The finish timeout is sent in milliseconds: 15 seconds
                                        // becomes 15000.
                                        intent.putExtra("FinishTimeoutExtra",
                                                TimeUnit.SECONDS.toMillis(15));
                                        intent.putExtra("WasSuccessfulExtra",
                                                wasSuccessful);
                                        // The finish request goes out as a global broadcast, but
                                        // the reload below goes through LocalBroadcastManager, so
                                        // only receivers in this process get it.
                                        context.sendBroadcast(intent);

                                        // Tell the watchface layout to reload configuration
                                        Intent reloadIntent = new Intent(
                                                "com.example.facerrel.RELOAD_WATCHFACE");
                                        reloadIntent.putExtra("WatchfaceID", watchfaceID);
                                        LocalBroadcastManager.getInstance(context).
                                                sendBroadcast(reloadIntent);
                                    }
                                }
                            };

                    // Execute the task
                    downloadTask.executeOnExecutor(Executors.getSharedPoolExecutor(), url);

                    // Finishes the hosting activity only after SyncActivity has started and the
                    // download has been queued, so the task runs on after this screen closes.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        }
    }

    private class DownloadTaskBuilder implements SingleInstanceAsyncTaskWrapper.WrappableTaskBuilder<String, Void, InputStream> {
        private final Context context;

        public DownloadTaskBuilder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * Sets up a download task, but does not hand it out.
         *
         * @return always null
         */
        @Override
        public WrappableTask<String, Void, InputStream> build() {
            // Build the download chain
            OperationChain<String, InputStream> downloadChain =
                    buildSyncOperationChain(context, "");

            // Initialize the sync/download task
            OperationChainTask<String, InputStream> downloadTask =
                    new OperationChainTask<String, InputStream>(downloadChain) {
                        @Override
                        protected synchronized void onPreExecute() {
                            super.onPreExecute();

                            // Open the sync activity
                            Intent intent = new Intent(DownloadTaskBuilder.this.context, SyncActivity.class);
                            // Combined with NEW_TASK, CLEAR_TASK clears any existing task before
                            // SyncActivity starts.
                            intent.addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                            );
                            DownloadTaskBuilder.this.context.startActivity(intent);
                        }

                        @Override
                        protected void onPostExecute(Boolean wasSuccessful) {
                            super.onPostExecute(wasSuccessful);

                            Context context = SurpriseMeSliderView.this.getContext();

                            if (context != null) {
                                // Send intent to the sync activity to finish
                                Intent intent = new Intent("com.facer.SyncActivity.ACTION_FINISH");
                                intent.putExtra("FinishTimeoutExtra",
                                        TimeUnit.SECONDS.toMillis(15));
                                intent.putExtra("WasSuccessfulExtra", wasSuccessful);
                                context.sendBroadcast(intent);

                                // Tell the watchface layout to reload configuration
                                Intent reloadIntent = new Intent(
                                        "com.example.facerrel.RELOAD_WATCHFACE");
                                reloadIntent.putExtra("WatchfaceID", "");
                                LocalBroadcastManager.getInstance(context).
                                        sendBroadcast(reloadIntent);
                            }
                        }
                    };

            return null;
        }
    }

    /**
     * Sets up and returns a new synchronization operation chain that downloads a watchface and
     * stores its data.
     *
     * @param context the context used to store the data
     * @param watchfaceID the ID of the watchface being synced
     * @return the request operation chained with the save operation
     */
    protected OperationChain<String, InputStream> buildSyncOperationChain(@NonNull Context context,
                                                                          @NonNull String watchfaceID) {
        // Initialize HTTP request and data proc operations
        HttpRequestOperation<InputStream> requestOperation =
                new HttpStreamRequestOperation();

        // The save operation is bound to the context and ID here. The chain's input only supplies
        // the URL.
        SaveSyncedWatchfaceDataOperation saveOperation =
                new SaveSyncedWatchfaceDataOperation(context, watchfaceID);

        // Chain the operations together, taking the URL as input
        OperationChain<String, InputStream> downloadChain =
                new OperationChain<>(requestOperation);

        // Appends the save step so the request's InputStream output becomes its input.
        downloadChain.next(new OperationChain<>(saveOperation));

        return downloadChain;
    }
}
