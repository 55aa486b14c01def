package com.ralvevan.facerrel.lib.sync.surpriseme;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import android.util.Log;

import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.LongPreferenceState;
import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation;
import com.ralvevan.facerrel.lib.sync.operations.task.OperationTask;
import com.ralvevan.facerrel.lib.utils.ConnectivityUtil;
import com.ralvevan.facerrel.lib.utils.KotlinUtil;
import com.ralvevan.facerrel.lib.utils.async.SingleInstanceAsyncTaskWrapper;
import com.ralvevan.facerrel.lib.utils.async.WrappableTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * Master controller for the SurpriseMe&trade; Watchface Provider system.
 * <p/>
 * The system maintains a cache of {@link WatchfaceInfo} objects and a supply of tokens that
 * is restored on refresh. Tokens can be redeemed for new {@link WatchfaceInfo} objects
 * on-demand via the {@link #consumeToken(Context)} method.
 */
public class SurpriseMeController {

    // Keys used to store Surprise Me system state and token data in shared prefs.
    public static final String PREFS_WATCHFACE_INFO_CACHE = "SurpriseMeController.WatchfaceInfoCache";
    public static final String PREFS_TOKEN_MANAGER = "SurpriseMeController.TokenManager";
    public static final String PREFS_LAST_UPDATE_TIME = "SurpriseMeController.LastUpdateTimeMillis";

    // Minimum delay between the last update time and a refresh.
    public static final long REFRESH_DELAY_INTERVAL = 0;
    /**
     * With an interval of 0 days, shouldRefresh is true as soon as the current time passes the
     * stored last update time. Because doRefresh stores the next 6am, a refresh becomes due only
     * after that moment.
     */
    public static final TimeUnit REFRESH_DELAY_TIMEUNIT = TimeUnit.DAYS;
    /**
     * The chosen maximum sizes both the info cache and the token supply. Which value applies
     * depends on the PRO_STATE preference.
     */
    public static final int MAX_TOKEN_COUNT = 10;
    public static final int MAX_TOKEN_COUNT_PREMIUM = 9999999;

    // Singleton implementation members.
    private static SurpriseMeController instance;

    // Controller services and state.
    private final WatchfaceInfoCache infoCache;
    private final TokenManager tokenManager;
    private final LongPreferenceState lastUpdateTimeMillis;

    // Async utility tasks for performing operations.
    private final SingleInstanceAsyncTaskWrapper<Void, Void, WatchfaceInfo> consumeTokenTask;
    private final SingleInstanceAsyncTaskWrapper<Void, Void, Boolean> refreshTask;

    // Data queue and in-memory cache.
    private WatchfaceInfo currentInfo;
    /**
     * When the controller is created through getInstance, this is the application context.
     */
    private Context context;

    /**
     * Maintain a reference to all active {@link ConsumeTokenListener} objects.
     */
    private final ArrayList<WeakReference<ConsumeTokenListener>> consumeTokenListeners = new ArrayList<>();

    /**
     * Maintain a reference to all active {@link RefreshListener} objects.
     */
    private final ArrayList<WeakReference<RefreshListener>> refreshListeners = new ArrayList<>();

    /**
     * Protected constructor. Builds a new instance of the {@link SurpriseMeController}.
     *
     * @param context A Context object owned by a long-running, singleton-style objects.
     */
    protected SurpriseMeController(@NonNull Context context) {
        this.context = context;
        BooleanPreferenceState proState = new BooleanPreferenceState(context, "PRO_STATE");
        // PRO_STATE is read here once to size the cache. The token maximum is read from it again
        // in doRefresh and forceTokenUpdateRefresh.
        Boolean pro = proState.get();
        int maxToken = MAX_TOKEN_COUNT;
        if (pro != null && pro) {
            maxToken =  MAX_TOKEN_COUNT_PREMIUM;
        }

        // Fetch references to all necessary data preference states.
        this.infoCache = new WatchfaceInfoCache(context, PREFS_WATCHFACE_INFO_CACHE, maxToken);
        this.tokenManager = new IntegerTokenManager(context, PREFS_TOKEN_MANAGER, maxToken);
        this.lastUpdateTimeMillis = new LongPreferenceState(context, PREFS_LAST_UPDATE_TIME);

        // Create two new tasks for performing time-sensitive operations.
        this.consumeTokenTask = new SingleInstanceAsyncTaskWrapper<>(new ConsumeTokenTaskBuilder(context));
        this.refreshTask = new SingleInstanceAsyncTaskWrapper<>(new RefreshTaskBuilder(context));
    }

    /**
     * Fetch a reference to the singleton instance of the {@link SurpriseMeController}.
     */
    public synchronized static SurpriseMeController getInstance(@NonNull Context context) {

        // If necessary, construct a new singleton instance.
        if (instance == null) {
            // Keeping only the application context stops the singleton from holding on to
            // whichever Context the first caller passed.
            instance = new SurpriseMeController(context.getApplicationContext());
        }

        return instance;
    }

    /**
     * Fetch the current watchface info. If one is held in memory, it is returned immediately;
     * otherwise, it is pulled from the cache.
     */
    public synchronized WatchfaceInfo getCurrentWatchfaceInfo() {

        // If a watchface info isn't temporarily cached due to a recent fetch operation, attempt
        // to pull one out of the cache.
        if (currentInfo == null) {
            // doRefresh clears currentInfo, so the first call after a refresh reads from the cache
            // again.
            currentInfo = infoCache.getCurrentWatchfaceInfo();
        }

        // Return the current info object.
        return currentInfo;
    }

    /**
     * The current face was kept (synced to the watch): none is current until the next spin.
     */
    public synchronized void clearCurrentWatchfaceInfo() {
        currentInfo = null;
        infoCache.clearCurrentWatchfaceInfo();
    }

    /**
     * Fetch the number of tokens currently available.
     */
    public int getTokenCount() {
        // This does not take the controller's lock; IntegerTokenManager synchronizes on itself.
        // The first call may also fill an unset count.
        return tokenManager.getTokenCount();
    }

    /**
     * Forces an update to token availability. This will allow the users to receive their tokens
     * instantly instead of waiting for the 6am cycle.
     *
     **/
    public void forceTokenUpdateRefresh() {
        BooleanPreferenceState proState = new BooleanPreferenceState(context, "PRO_STATE");
        Boolean pro = proState.get();
        int maxToken = MAX_TOKEN_COUNT;
        if (pro != null && pro) {
            maxToken =  MAX_TOKEN_COUNT_PREMIUM;
        }
        // The maximum must be set before refreshTokens, which writes it. The last update time is
        // left unchanged, so the scheduled refresh still happens.
        tokenManager.setMaxTokens(maxToken);
        tokenManager.refreshTokens();
    }

    /**
     * Register a set of callback events for the {@link SurpriseMeController}. Note that a
     * implementing class can implement more than one set of callback events within this controller.
     *
     * @param eventListener An object implementing one or more of the event listener interfaces
     *                      across this controller's scope.
     */
    public void registerForEvents(@NonNull Object eventListener) {

        // Add the event listener for token consumption events.
        if (eventListener instanceof ConsumeTokenListener) {
            // Only weak references are kept, so registering does not keep a listener alive. An
            // object implementing both interfaces is added to both lists, and registering it twice
            // means it is notified twice.
            this.consumeTokenListeners.add(new WeakReference<>((ConsumeTokenListener) eventListener));
        }

        // Add the event listener for refresh events.
        if (eventListener instanceof RefreshListener) {
            this.refreshListeners.add(new WeakReference<>((RefreshListener) eventListener));
        }
    }

    /**
     * Attempt to launch a background task that consumes a token. The task is only launched
     * if the network is connected.
     *
     * @param context A context object used to check network connectivity.
     *
     * @return True if the task was launched to consume a token, or false if not.
     */
    public boolean consumeToken(@NonNull Context context) {

        // Make sure that the network is connected before proceeding.
        if (ConnectivityUtil.isNetworkConnected(context)) {
            // True means the background task was started, not that a token was consumed. The
            // outcome arrives later through ConsumeTokenListener.
            consumeTokenTask.start();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Internal method used to consume tokens in the background. Should be called by the
     * {@link #consumeTokenTask}.
     */
    @WorkerThread
    protected WatchfaceInfo consumeTokenInternal(@NonNull Context context) {

        // Ensure that we have connectivity to perform a sync.
        if (ConnectivityUtil.isNetworkConnected(context)) {

            // Synchronize the database and attempt to fetch a new SurpriseMe token.
            refresh(context.getApplicationContext());
            // A due refresh runs first, so restored tokens and cache contents are in place before
            // availability is checked.
            WatchfaceInfo tokenNotice = null;
            if (tokenManager.hasAvailableTokens()) {
                synchronized (this) {

                    // Attempt to fetch a new Watchface Info from the cache.
                    currentInfo = infoCache.getNextWatchfaceInfo();
                    // A token is consumed only after the cache returns an info, so an empty cache
                    // costs no token.
                    tokenNotice = currentInfo;
                }

                // If the operation was successful, consume a token.
                if (tokenNotice != null) {
                    tokenManager.consumeToken();
                }
            }

            return tokenNotice;
        }

        // Null is also returned when connectivity drops between the check in consumeToken and this
        // background run.
        return null;
    }

    /**
     * Method that is called upon consumption of a token. Executed within a `synchronized` block
     * in the event that multiple threads are executing this method.
     *
     * @param tokenNotice The result of the token consumption request.
     */
    protected synchronized void onTokenConsumed(@NonNull Context context, WatchfaceInfo tokenNotice) {

        // Sync or enqueue a new surprise me notification.
        final Intent surpriseMeIntent = new Intent(context.getApplicationContext(),
                SurpriseMeNotificationService.class);
        // The notification time is the stored last update time. After a refresh, that is the next
        // 6am.
        surpriseMeIntent.setAction("SurpriseMeNotificationService.Action.EnqueueNotification");
        surpriseMeIntent.putExtra("SurpriseMeNotificationService.Extra.NotificationTime",
                this.lastUpdateTimeMillis.get());
        KotlinUtil.safeStartService(context, surpriseMeIntent);

        // Trigger the appropriate handlers for all registered consumeToken events.
        if (!this.consumeTokenListeners.isEmpty()) {
            // Listeners run while the controller lock is held. A listener that blocks therefore
            // delays every other synchronized call on this controller.
            Iterator<WeakReference<ConsumeTokenListener>> listenerIterator
                    = this.consumeTokenListeners.iterator();
            while (listenerIterator.hasNext()) {

                // If the weak reference is present, fetch a strong reference to it and execute
                // the event handler if the listener is still alive.
                WeakReference<ConsumeTokenListener> listenerReference = listenerIterator.next();
                ConsumeTokenListener listener = listenerReference != null ? listenerReference.get() : null;
                if (listener != null) {
                    listener.onTokenConsumed(tokenNotice);
                } else {

                    // The reference is null or cleared; remove it from the list.
                    try {
                        listenerIterator.remove();
                    } catch (Exception e) { /* No need to handle; perform later optimizations. */ }
                }
            }
        }

    }

    /**
     * Attempts to refresh the underlying {@link WatchfaceInfoCache} and
     * {@link IntegerTokenManager} in the background.
     */
    public void refresh() {
        refreshTask.start();
    }

    /**
     * Internal method used to perform a refresh operation. This should be called by the
     * background refresh task.
     * <p/>
     * Determines whether or not a refresh needs to occur based on the last update time, and
     * performs it if so.
     */
    @WorkerThread
    protected boolean refresh(@NonNull Context context) {

        // Determine if the shared preference settings indicate that a refresh should occur.
        if (this.shouldRefresh()) {
            // True means a refresh was due and doRefresh ran.
            doRefresh(context.getApplicationContext());
            return true;
        }

        return false;
    }

    /**
     * Method that is executed upon completion of a refresh operation.
     */
    protected synchronized void onRefreshed(Boolean didRefresh) {

        // Trigger the appropriate handlers for all registered refresh events.
        if (!this.refreshListeners.isEmpty()) {
            Iterator<WeakReference<RefreshListener>> listenerIterator
                    = this.refreshListeners.iterator();
            while (listenerIterator.hasNext()) {

                // If the weak reference is present, fetch a strong reference to it and execute
                // the event handler if the listener is still alive.
                WeakReference<RefreshListener> listenerReference = listenerIterator.next();
                RefreshListener listener = listenerReference != null ? listenerReference.get() : null;
                if (listener != null) {
                    listener.onRefresh(didRefresh);
                } else {

                    // The reference is null or cleared; remove it from the list.
                    try {
                        listenerIterator.remove();
                    } catch (Exception e) { /* No need to handle; perform later optimizations. */ }
                }
            }
        }
    }

    /**
     * Determines whether or not a set of new tokens should be added based on the time elapsed
     * since the last update.
     *
     * @return True if a refresh should occur, false otherwise.
     */
    protected boolean shouldRefresh() {
        BooleanPreferenceState proState = new BooleanPreferenceState(context, "PRO_STATE");
        Boolean pro = proState.get();
        boolean returnVar = true;
        if (pro != null && pro) {
        }

        // Fetch the last update time and the current time.
        long currentTimeMillis = System.currentTimeMillis();
        Long lastUpdateTimeMillisLocal = lastUpdateTimeMillis.get();

        // If the shared pref for last update time is not yet set, setup shared pref and trigger
        // a refresh event.
        if (lastUpdateTimeMillisLocal == null) {
            // On the first call, the current time is stored and a refresh is reported as due. The
            // doRefresh that follows then replaces this value with the next 6am.
            lastUpdateTimeMillis.set(currentTimeMillis);
            Log.w(SurpriseMeController.class.getSimpleName(), "Refresh was requested with no " +
                    "previous event; refreshing.");
            return true;
        }

        // Determine if the refresh delay has passed since the last update.
        returnVar = REFRESH_DELAY_TIMEUNIT.toMillis(REFRESH_DELAY_INTERVAL) < (currentTimeMillis - lastUpdateTimeMillisLocal.longValue());
        Log.w(SurpriseMeController.class.getSimpleName(), "Refresh was requested; shouldRefresh() returned: [" + (returnVar ? "true" : "false") +
                "], currentTime [" + currentTimeMillis +
                "], lastUpdateTime [" + lastUpdateTimeMillisLocal + "]");
        return returnVar;
    }

    /**
     * Example: a claim at 14:30 first becomes 06:00 the same day, which is earlier, so one day is
     * added to give 06:00 tomorrow. A claim at 05:00 becomes 06:00 the same day with no loop.
     * Milliseconds are kept from the claim time.
     */
    protected void setLastUpdateTime(long claimTimeMillis) {

        // Move the last update time forward to the next 6am (local time) at or after the
        // given time, advancing by at most a limited number of days.
        final Calendar resetCalendar = Calendar.getInstance();
        resetCalendar.setTimeInMillis(claimTimeMillis);
        resetCalendar.set(Calendar.HOUR_OF_DAY, 6);
        resetCalendar.set(Calendar.MINUTE, 0);
        resetCalendar.set(Calendar.SECOND, 0);

        long claimCal = resetCalendar.getTimeInMillis();
        // This bounds the loop at eleven one-day steps. From any time of day, one step is normally
        // enough.
        int maxDiff = 10;
        while (claimCal < claimTimeMillis) {
            resetCalendar.add(Calendar.DAY_OF_YEAR, 1);
            claimCal = resetCalendar.getTimeInMillis();
            if (maxDiff > 0) {
                maxDiff--;
            } else {
                break;
            }
        }

        // Update the last update time.
        final long resetTime = resetCalendar.getTimeInMillis();
        this.lastUpdateTimeMillis.set(resetTime);
    }

    /**
     * Actually trigger the refresh/resync for new cache and tokens.
     */
    @WorkerThread
    protected void doRefresh(@NonNull Context context) {
        // PRO_STATE is read again on each refresh, so a change in premium status sets the new
        // maximum before tokens are refilled.
        BooleanPreferenceState proState = new BooleanPreferenceState(context, "PRO_STATE");
        Boolean pro = proState.get();

        if (pro != null && pro) {
           tokenManager.setMaxTokens(MAX_TOKEN_COUNT_PREMIUM);
        } else {
            tokenManager.setMaxTokens(MAX_TOKEN_COUNT);
        }
        tokenManager.refreshTokens();
        infoCache.refresh();

        // Move the last update time to the next 6am (local time).
        this.setLastUpdateTime(System.currentTimeMillis());

        synchronized (this) {
            // Invalidate the current info, as it may have been stored in the cache prior to refresh.
            currentInfo = null;
        }
    }

    /**
     * Callback interface for the result of a token consumption attempt.
     */
    public interface ConsumeTokenListener {
        void onTokenConsumed(WatchfaceInfo tokenNotice);
    }

    /**
     * Callback interface for the result of a refresh attempt.
     */
    public interface RefreshListener {
        void onRefresh(boolean result);
    }

    /**
     * A {@link SingleInstanceAsyncTaskWrapper.WrappableTaskBuilder} implementation for refresh tasks.
     */
    private class RefreshTaskBuilder implements SingleInstanceAsyncTaskWrapper.WrappableTaskBuilder<Void, Void, Boolean> {

        private final Context context;

        public RefreshTaskBuilder(@NonNull Context context) {
            this.context = context;
        }

        @Override
        public WrappableTask<Void, Void, Boolean> build() {

            // Build a new asynchronous refresh task.
            ContextBoundOperation<Void, Boolean> refreshOperation =
                    new ContextBoundOperation<Void, Boolean>(context) {
                        @Override
                        protected Boolean doWork(Void parameters) throws Exception {
                            // This runs as background work, as the @WorkerThread annotation on
                            // refresh requires.
                            return SurpriseMeController.this.refresh(RefreshTaskBuilder.this.context);
                        }
                    };

            return new OperationTask<Void, Boolean>(refreshOperation) {
                @Override
                protected void onPostExecute(Boolean wasRefreshed) {
                    super.onPostExecute(wasRefreshed);
                    // onRefreshed takes the controller lock before notifying listeners.
                    SurpriseMeController.this.onRefreshed(wasRefreshed);
                }

            };
        }
    }

    /**
     * A {@link SingleInstanceAsyncTaskWrapper.WrappableTaskBuilder} implementation for consume token tasks.
     */
    private class ConsumeTokenTaskBuilder implements SingleInstanceAsyncTaskWrapper.WrappableTaskBuilder<Void, Void, WatchfaceInfo> {

        private final Context context;

        public ConsumeTokenTaskBuilder(@NonNull Context context) {
            // The application context is stored here, so this task does not keep the caller's
            // Context.
            this.context = context.getApplicationContext();
        }

        @Override
        public WrappableTask<Void, Void, WatchfaceInfo> build() {

            // Build a new asynchronous consumeToken task.
            ContextBoundOperation<Void, WatchfaceInfo> consumeTokenOperation =
                    new ContextBoundOperation<Void, WatchfaceInfo>(context) {
                        @Override
                        protected WatchfaceInfo doWork(Void parameters) throws Exception {

                            // Introduce a delay for display purposes.
                            Thread.sleep(TimeUnit.SECONDS.toMillis(1));

                            return consumeTokenInternal(this.getContext());
                        }
                    };

            return new OperationTask<Void, WatchfaceInfo>(consumeTokenOperation) {
                @Override
                protected void onPostExecute(WatchfaceInfo result) {
                    super.onPostExecute(result);
                    // This also runs with a null result (no token, empty cache or no network).
                    // Listeners then receive null, and the notification intent is still sent.
                    SurpriseMeController.this.onTokenConsumed(ConsumeTokenTaskBuilder.this.context, result);
                }
            };
        }
    }
}
