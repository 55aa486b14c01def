package com.ralvevan.facerrel.sync.local.cycler;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import unnamed.AuthorBuilder;
import unnamed.CollectionBuilder;
import unnamed.DesignsBuilder;
import unnamed.FavoritesBuilder;
import unnamed.PurchasesBuilder;
import unnamed.CycleStore;
import unnamed.WatchfaceSyncRequest;
import unnamed.CycleTask;

/**
 * An IntentService subclass for handling asynchronous task requests in
 * a service. This service is responsible for cycling the watchface on
 * the OS according to a recurring schedule.
 */
public class CyclerService extends IntentService {

    /**
     * Internal utility collection states for different types of sync jobs.
     */
    public static final CollectionBuilder collectionState = new CollectionBuilder();
    public static final AuthorBuilder authorState = new AuthorBuilder();
    public static final FavoritesBuilder favoritesState = new FavoritesBuilder();
    public static final PurchasesBuilder purchasesState = new PurchasesBuilder();
    public static final DesignsBuilder designsState = new DesignsBuilder();

    /**
     * Internal utility task classes for different types of sync jobs.
     */
    public static final CycleTask<String, Void, Boolean> collectionCycler = new CycleTask<>(collectionState);
    /**
     * Each cycler is bound to the builder of the same name. onHandleIntent fills that builder's
     * context and syncRequest right before calling execute.
     */
    public static final CycleTask<String, Void, Boolean> authorCycler = new CycleTask<>(authorState);
    public static final CycleTask<Void, Void, Boolean> favoritesCycler = new CycleTask<>(favoritesState);
    public static final CycleTask<Void, Void, Boolean> purchasesCycler = new CycleTask<>(purchasesState);
    public static final CycleTask<String, Void, Boolean> designsCycler = new CycleTask<>(designsState);

    /**
     * Main constructor. Initializes the inner IntentService class with a name.
     */
    public CyclerService() {
        // IntentService delivers intents to onHandleIntent one at a time on a single worker thread
        // named here.
        super("CyclerService");
    }

    /**
     * Stops any cycling tasks for any collection by canceling the repeating alarms that
     * correspond to any submitted cycling tasks.
     *
     * @param permanent if set true, the pending cycle ID is cleared and marked as stopped, and
     *                  the alarms are only cancelled when such an ID was pending. Otherwise, the
     *                  alarms are always cancelled.
     */
    public final void stopCycling(boolean permanent) {

        // Mark as stopped if needs be.
        boolean cleared = false;
        // The pending ID is read and cleared under the store's lock, so the check and the clear
        // happen as one step for any code that also locks the store.
        if (permanent) {
            CycleStore store = CycleStore.getInstance(this);
            synchronized (store) {
                String pendingId = (String) store.pendingCycleId.get();
                if (pendingId != null) {
                    store.pendingCycleId.set(null);
                    store.setCycling(pendingId, false);
                    cleared = true;
                }
            }
        }

        // A non-permanent stop always cancels. A permanent stop cancels only when an ID was
        // pending; otherwise every alarm is left running.
        if (!permanent || cleared) {

            // Store internal variables from this instance for later
            final AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);

            // Cancel any possible collection shuffling
            alarmMgr.cancel(createCollectionIntent(null));

            // Cancel any possible shuffling by author
            alarmMgr.cancel(createAuthorIntent(null));

            // Cancel any watchbox shuffling
            Intent cycleUserAlarmIntent = new Intent(getApplicationContext(), CyclerService.class);
            cycleUserAlarmIntent.setAction("CyclerService.ActionCycleWatchboxWatchface");
            // Alarm cancellation matches on action and target component, not extras. An intent
            // built without the cycle-ID extra therefore cancels an alarm that was set with one.
            alarmMgr.cancel(PendingIntent.getService(this, 0, cycleUserAlarmIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

            // Cancel any favorites watchbox shuffling
            alarmMgr.cancel(createFavoritesIntent(null));

            // Cancel any purchases watchbox shuffling
            alarmMgr.cancel(createPurchasesIntent(null));

            // Print out for debugging
            Log.w(CyclerService.class.getSimpleName(), "Stopped cycling all collections.");
        }
    }

    /**
     * Constructs and returns a PendingIntent for an alarm that should occur after the specified
     * watchface cycling time has elapsed. If the author parameter is null, no cycle-ID extra
     * is attached to the intent.
     *
     * @param author the ID of the designer/author who's collection should be cycled to the next
     *               design in the list.
     * @return an PendingIntent for the specified author.
     */
    public final PendingIntent createAuthorIntent(@Nullable String author) {

        // Cycle author alarm action/settings
        Intent cycleAuthorAlarmIntent = new Intent(getApplicationContext(), CyclerService.class);
        cycleAuthorAlarmIntent.setAction("CyclerService.ActionCycleAuthorWatchface");
        // All builders use request code 0 and FLAG_UPDATE_CURRENT, so each action maps to one
        // PendingIntent. The latest call replaces its extras, and a null ID clears them.
        if (author != null) {
            cycleAuthorAlarmIntent.putExtra("CycleIDExtra", author);
        }

        // Return the pending intent
        return PendingIntent.getService(this, 0, cycleAuthorAlarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Constructs and returns a PendingIntent for an alarm that should occur after the specified
     * watchface cycling time has elapsed. If the collection parameter is null, no cycle-ID extra
     * is attached to the intent.
     *
     * @param collection the ID of the collection which should be cycled to the next watchface
     *                   in order.
     * @return an PendingIntent for the specified collection.
     */
    public final PendingIntent createCollectionIntent(@Nullable String collection) {

        // Cycle collection alarm action/settings
        Intent cycleCollectionAlarmIntent = new Intent(getApplicationContext(), CyclerService.class);
        cycleCollectionAlarmIntent.setAction("CyclerService.ActionCycleCollectionWatchfaces");
        // Same matching rules as the author intent. Passing null, as stopCycling does, still finds
        // the live collection alarm.
        if (collection != null) {
            cycleCollectionAlarmIntent.putExtra("CycleIDExtra", collection);
        }

        // Return the pending intent
        return PendingIntent.getService(this, 0, cycleCollectionAlarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Constructs and returns a PendingIntent for an alarm that should occur after the specified
     * watchface cycling time has elapsed. If the favorites parameter is null, no cycle-ID extra
     * is attached to the intent.
     *
     * @param favorites the ID of the watchbox collection which should be cycled to the next watchface
     *                  in order.
     * @return an PendingIntent for the specified collection.
     */
    public final PendingIntent createFavoritesIntent(@Nullable String favorites) {

        // Cycle favorites alarm action/settings
        Intent cycleFavoritesAlarmIntent = new Intent(getApplicationContext(), CyclerService.class);
        cycleFavoritesAlarmIntent.setAction("CyclerService.ActionCycleFavoritesWatchbox");
        // The favorites action has its own PendingIntent, so it never replaces the collection or
        // author alarm.
        if (favorites != null) {
            cycleFavoritesAlarmIntent.putExtra("CycleIDExtra", favorites);
        }

        // Return the pending intent
        return PendingIntent.getService(this, 0, cycleFavoritesAlarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Constructs and returns a PendingIntent for an alarm that should occur after the specified
     * watchface cycling time has elapsed. If the purchases parameter is null, no cycle-ID extra
     * is attached to the intent.
     *
     * @param purchases the ID of the watchbox collection which should be cycled to the next watchface
     *                  in order.
     * @return an PendingIntent for the specified collection.
     */
    public final PendingIntent createPurchasesIntent(@Nullable String purchases) {

        // Cycle purchases alarm action/settings
        Intent cyclePurchasesAlarmIntent = new Intent(getApplicationContext(), CyclerService.class);
        cyclePurchasesAlarmIntent.setAction("CyclerService.ActionCyclePurchasesWatchbox");
        // The purchases action has its own PendingIntent, so it never replaces the collection or
        // author alarm.
        if (purchases != null) {
            cyclePurchasesAlarmIntent.putExtra("CycleIDExtra", purchases);
        }

        // Return the pending intent
        return PendingIntent.getService(this, 0, cyclePurchasesAlarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * An internal interface definition for building a PendingIntent during the creation
     * of a repeating alarm by <code>startCycling</code>.
     *
     * @see CyclerService#startCycling(String, IntentBuilder, long, TimeUnit)
     */
    public interface IntentBuilder {

        /**
         * Instructs the IntentBuilder to build and return a new PendingIntent according
         * to the IntentBuilder's internal logic/instructions.
         *
         * @return a new PendingIntent which has been constructed by the IntentBuilder.
         */
        PendingIntent build();
    }

    /**
     * Starts running cycling inside of a repeating alarm using the provided interval
     * and intent-builder.
     *
     * @param cycleId the unique ID which identifies the cycling task to start.
     * @param builder the IntentBuilder to use for building the PendingIntent.
     * @param interval number of units of time between running a cycling task.
     * @param unit the unit of time used to describe the interval.
     */
    public final void startCycling(@NonNull String cycleId, @NonNull IntentBuilder builder, long interval, @NonNull TimeUnit unit) {

        // Validate our inputs first
        if (interval <= 0) {
            // A zero or negative interval is dropped silently, before the store is touched.
            return;
        }

        // Figure out if these params signify
        // that we should be cycling or not right now.
        // If they are in line with the running-cycle-check
        // provided by our CycleStore, then go ahead and
        // start the repeating alarm. Otherwise, cycling
        // should not be started.
        CycleStore store = CycleStore.getInstance(this);
        // An ID that is already cycling is only logged. Its existing alarm keeps its timing and is
        // not restarted.
        if (store == null || store.isCycling(cycleId)) {
            Log.e(CyclerService.class.getSimpleName(), "Attempted to start cycling for cycleID [" + cycleId + "], but ID was already started.");
            return;
        }

        // Cycle according to the caller's intent.
        final AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Nothing is scheduled unless the store accepts the ID.
        if (store.markStarted(cycleId)) {

            // Because this could potentially replace another repeating alarm, we want to stop
            // running ones to make sure everything remains clear.
            stopCycling(false);

            // Start a repeating alarm based on the given parameters and the builder.
            PendingIntent pendingIntent = builder.build();
            // Other alarms are cancelled before this one is set. Reversing that order would let
            // stopCycling cancel the alarm just registered. Example: interval 15 with MINUTES
            // gives a 900000 ms period.
            alarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    unit.toMillis(interval),
                    unit.toMillis(interval),
                    pendingIntent);

            // Print out for debugging
            Log.w("CyclerService", "Started cycling watchfaces for cycleID [" + cycleId + "].");
        }
    }

    /**
     * Start actions register a repeating alarm that sends a cycle action back here. Cycle actions
     * run the matching task only while the store still marks the ID as cycling.
     */
    @Override
    public final void onHandleIntent(Intent intent) {

        // Fail if we have no intent.
        if (intent == null) {
            return;
        }

        // Fail if the CycleStore is unavailable
        CycleStore store = CycleStore.getInstance(this);
        // Without a store, every action, including stop, is ignored.
        if (store == null) {
            return;
        }

        // Log the action that we're handling. We don't know
        // if we're going to handle this yet, but for debugging
        // purposes, we log each intent as we receive it.
        Log.w(CyclerService.class.getSimpleName(), "CyclerService recieved intent for action [" + intent.getAction() + "]");

        // Unpack extras. We do this before handing actions
        // in order to try and respond to intents in a consistent
        // manner for both "start" and "cycle" actions.
        String cycleId = (intent.hasExtra("CycleIDExtra"))
                ? intent.getStringExtra("CycleIDExtra")
                : null;

        // Default interval: 15 units, or the stored minutes converted to the default unit.
        TimeUnit defaultUnit = CycleStore.defaultTimeUnit;
        long cycleInterval;
        synchronized (store) {
            if (defaultUnit != null) {
                // Converting 15 from a unit to itself leaves 15 in that unit. Stored minutes are
                // rescaled and truncated, e.g. 90 minutes becomes 5400 in SECONDS or 1 in HOURS,
                // and overflow saturates at Long.MAX_VALUE.
                cycleInterval = defaultUnit.convert(15L, defaultUnit);
                Long storedMinutes = (Long) store.intervalMinutes.get();
                if (storedMinutes != null) {
                    cycleInterval = defaultUnit.convert(storedMinutes.longValue(), TimeUnit.MINUTES);
                }
            } else {
                // With no default unit, the interval is 0, which blocks every start action unless
                // an interval extra supplies a value.
                cycleInterval = 0L;
            }
        }
        if (intent.hasExtra("CycleIntervalExtra")) {
            // The extra's number is taken as is and never rescaled. It is read in whatever unit
            // ends up in defaultUnit, including one supplied below.
            cycleInterval = intent.getLongExtra("CycleIntervalExtra", cycleInterval);
        }
        if (intent.hasExtra("CycleTimeUnitExtra")) {
            String unitStr = intent.getStringExtra("CycleTimeUnitExtra");
            try {
                // valueOf needs the exact constant name, such as "MINUTES". An unknown or missing
                // name sets the unit to null, which blocks the start actions.
                defaultUnit = unitStr != null
                        ? TimeUnit.valueOf(unitStr)
                        : null;
            } catch (IllegalArgumentException | NullPointerException ex) {
                defaultUnit = null;
            }
        }

        // Start running the appropriate form of Collection cycling
        // when we receive the appropriate intent actions.
        if ("CyclerService.ActionStartCyclingCollectionWatchfaces".equals(intent.getAction())) {

            // Cycle according to the caller's intent.
            if (cycleId != null && cycleInterval > 0 && defaultUnit != null) {
                // Same sequence as startCycling: skip an ID that is already cycling, mark it,
                // cancel the other alarms, then set the new one.
                CycleStore store1 = CycleStore.getInstance(this);
                if (store1 != null && !store1.isCycling(cycleId)) {
                    final AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
                    if (store1.markStarted(cycleId)) {
                        stopCycling(false);

                        // Start a repeating alarm for the collection.
                        alarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                                defaultUnit.toMillis(cycleInterval),
                                defaultUnit.toMillis(cycleInterval),
                                createCollectionIntent(cycleId));
                        Log.w("CyclerService", "Started cycling watchfaces for collection [" + cycleId + "].");
                    }
                } else {
                    // This message is also logged when the store could not be obtained.
                    Log.e(CyclerService.class.getSimpleName(), "Attempted to start cycling for ID [" + cycleId + "], but ID was already started.");
                }
            }

        } else if ("CyclerService.ActionStartCyclingAuthorWatchfaces".equals(intent.getAction())) {
            if (cycleId != null) {

                // Add the author suffix to the cycleID if not already in place.
                if (!cycleId.contains(":author")) {
                    // Example: "abc" becomes "abc:author". An ID containing ":author" anywhere is
                    // kept unchanged. The cycle branch strips the suffix again.
                    cycleId = cycleId.concat(":author");
                }


                // Cycle according to the caller's intent.
                if (cycleId != null && cycleInterval > 0 && defaultUnit != null) {
                    CycleStore store1 = CycleStore.getInstance(this);
                    if (store1 != null && !store1.isCycling(cycleId)) {
                        final AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
                        if (store1.markStarted(cycleId)) {
                            stopCycling(false);

                            // Start a repeating alarm for the author.
                            alarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                                    defaultUnit.toMillis(cycleInterval),
                                    defaultUnit.toMillis(cycleInterval),
                                    createAuthorIntent(cycleId));
                            Log.w("CyclerService", "Started cycling watchfaces for author [" + cycleId + "].");
                        }
                    } else {
                        Log.e(CyclerService.class.getSimpleName(), "Attempted to start cycling for ID [" + cycleId + "], but ID was already started.");
                    }
                }
            }
        } else if ("CyclerService.ActionStartCyclingFavoritesWatchbox".equals(intent.getAction())) {
            // The favorites and purchases paths go through startCycling. It returns early on a
            // non-positive interval and only logs an ID that is already cycling.
            if (cycleId != null) {

                // Add the favorites suffix to the cycleID if not already in place.
                final String favoritesId = !cycleId.contains(":favorites")
                        ? cycleId.concat(":favorites")
                        : cycleId;

                // Cycle according to the caller's intent.
                startCycling(favoritesId, new IntentBuilder() {
                    @Override
                    public PendingIntent build() {
                        // The builder runs only after the ID is marked started and the other
                        // alarms are cancelled.
                        return createFavoritesIntent(favoritesId);
                    }
                }, cycleInterval, defaultUnit);

            }

        } else if ("CyclerService.ActionStartCyclingPurchasesWatchbox".equals(intent.getAction())) {
            if (cycleId != null) {

                // Add the purchases suffix to the cycleID if not already in place.
                final String purchasesId = !cycleId.contains(":purchases")
                        ? cycleId.concat(":purchases")
                        : cycleId;

                // Cycle according to the caller's intent.
                startCycling(purchasesId, new IntentBuilder() {
                    @Override
                    public PendingIntent build() {
                        return createPurchasesIntent(purchasesId);
                    }
                }, cycleInterval, defaultUnit);

            }

        } else if (" CyclerService.ActionStartCyclingDesignsWatchfaces".equals(intent.getAction())) {
            if (cycleId != null) {

                // Add the design suffix to the cycleID if not already in place.
                if (!cycleId.contains(":designs")) {
                    // The suffixed form is stored and sent with the alarm. The cycle branch strips
                    // ":designs" before running the task.
                    cycleId = cycleId.concat(":designs");
                }

                // Cycle according to the caller's intent.
                if (cycleId != null && cycleInterval > 0 && defaultUnit != null) {
                    CycleStore store1 = CycleStore.getInstance(this);
                    if (store1 != null && !store1.isCycling(cycleId)) {
                        final AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
                        if (store1.markStarted(cycleId)) {
                            stopCycling(false);

                            // Pack up the frequency of time to wait between shuffling the cycleID
                            final long interval = defaultUnit.toMillis(cycleInterval);

                            // Cycle design alarm action/settings
                            Intent cycleCollectionAlarmIntent = new Intent(getApplicationContext(), CyclerService.class);
                            // This alarm is inexact and repeats every fifteen minutes whatever
                            // interval was requested. The converted interval is used only as the
                            // first trigger value.
                            cycleCollectionAlarmIntent.setAction("CyclerService.ActionCycleDesignWatchface");
                            cycleCollectionAlarmIntent.putExtra("CycleIDExtra", cycleId);

                            // Start an inexact repeating alarm for the designs
                            alarmMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                                    interval,
                                    AlarmManager.INTERVAL_FIFTEEN_MINUTES,
                                    PendingIntent.getService(this,
                                            0,
                                            cycleCollectionAlarmIntent,
                                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                            Log.w("CyclerService", "Started cycling watchfaces for MyDesigns of user [" + cycleId + "].");
                        }
                    } else {
                        Log.e(CyclerService.class.getSimpleName(), "Attempted to start cycling for ID [" + cycleId + "], but ID was already started.");
                    }
                }
            }

        } else if ("CyclerService.ActionStopCycling".equals(intent.getAction())) {
            // A permanent stop also clears the pending cycle ID in the store.
            stopCycling(true);

        } else if ("CyclerService.ActionCycleCollectionWatchfaces".equals(intent.getAction())) {

            // Unpack the cycler ID extra. This will identify
            // the collection which needs to be cycled.
            if (cycleId != null) {
                CycleStore store1 = CycleStore.getInstance(CyclerService.this);
                // An alarm that fires after its ID stops cycling does nothing, so a late alarm
                // cannot shuffle a stopped collection.
                if (store1 != null && store1.isCycling(cycleId)) {

                    // Package up our sync request
                    WatchfaceSyncRequest request = new WatchfaceSyncRequest();
                    request.shouldShowSyncDialog = false;
                    request.shouldVibrateOnCompletion = false;

                    // Make the collection cycling initial request depending on the intent
                    synchronized (collectionState) {
                        // Each field is set under the builder's lock before execute. The two
                        // assignments are separate locked steps, not one.
                        collectionState.context = this;
                    }
                    synchronized (collectionState) {
                        collectionState.syncRequest = request;
                    }

                    // Execute the request/cycle the next watchface.
                    collectionCycler.execute(new String[]{cycleId});

                    // Broadcast the event that a requested watchface
                    // cycling event has just occurred.
                    Intent intent1 = new Intent("CyclerService.ActionEventWatchfaceCycled");
                    // The broadcast carries the cycle ID exactly as stored, including any suffix.
                    intent1.putExtra("CycleIDExtra", cycleId);
                    sendBroadcast(intent1);

                }
            }

        } else if ("CyclerService.ActionCycleAuthorWatchface".equals(intent.getAction())) {

            // Unpack the cycler ID extra. This will identify
            // the collection which needs to be cycled.
            if (cycleId != null) {
                CycleStore store1 = CycleStore.getInstance(CyclerService.this);
                if (store1 != null && store1.isCycling(cycleId)) {

                    // Package up our sync request
                    WatchfaceSyncRequest request = new WatchfaceSyncRequest();
                    request.shouldShowSyncDialog = false;
                    request.shouldVibrateOnCompletion = false;

                    // Make the collection cycling initial request depending on the intent
                    synchronized (authorState) {
                        // The author cycler gets the ID with every ":author" removed, e.g.
                        // "abc:author" becomes "abc". The broadcast keeps the suffixed form.
                        authorState.context = this;
                    }
                    synchronized (authorState) {
                        authorState.syncRequest = request;
                    }

                    // Execute the request/cycle the next watchface.
                    authorCycler.execute(new String[]{cycleId.replace(":author", "")});

                    // Broadcast the event that a requested watchface
                    // cycling event has just occurred.
                    Intent intent1 = new Intent("CyclerService.ActionEventWatchfaceCycled");
                    intent1.putExtra("CycleIDExtra", cycleId);
                    sendBroadcast(intent1);

                }
            }

        } else if ("CyclerService.ActionCycleFavoritesWatchbox".equals(intent.getAction())) {

            // Unpack the cycler ID extra. This will identify
            // the collection which needs to be cycled.
            if (cycleId != null) {
                CycleStore store1 = CycleStore.getInstance(CyclerService.this);
                if (store1 != null && store1.isCycling(cycleId)) {

                    // Package up our sync request
                    WatchfaceSyncRequest request = new WatchfaceSyncRequest();
                    request.shouldShowSyncDialog = false;
                    request.shouldVibrateOnCompletion = false;

                    // Make the collection cycling initial request depending on the intent
                    synchronized (favoritesState) {
                        // The favorites cycler takes no arguments. The ID serves only for the
                        // cycling check and the broadcast.
                        favoritesState.context = this;
                    }
                    synchronized (favoritesState) {
                        favoritesState.syncRequest = request;
                    }

                    // Execute the request/cycle the next watchface.
                    favoritesCycler.execute(new Void[0]);

                    // Broadcast the event that a requested watchface
                    // cycling event has just occurred.
                    Intent intent1 = new Intent("CyclerService.ActionEventWatchfaceCycled");
                    intent1.putExtra("CycleIDExtra", cycleId);
                    sendBroadcast(intent1);

                }
            }

        } else if ("CyclerService.ActionCyclePurchasesWatchbox".equals(intent.getAction())) {

            // Unpack the cycler ID extra. This will identify
            // the collection which needs to be cycled.
            if (cycleId != null) {
                CycleStore store1 = CycleStore.getInstance(CyclerService.this);
                if (store1 != null && store1.isCycling(cycleId)) {

                    // Package up our sync request
                    WatchfaceSyncRequest request = new WatchfaceSyncRequest();
                    request.shouldShowSyncDialog = false;
                    request.shouldVibrateOnCompletion = false;

                    // Make the collection cycling initial request depending on the intent
                    synchronized (purchasesState) {
                        // The purchases cycler takes no arguments. The ID serves only for the
                        // cycling check and the broadcast.
                        purchasesState.context = this;
                    }
                    synchronized (purchasesState) {
                        purchasesState.syncRequest = request;
                    }

                    // Execute the request/cycle the next watchface.
                    purchasesCycler.execute(new Void[0]);

                    // Broadcast the event that a requested watchface
                    // cycling event has just occurred.
                    Intent intent1 = new Intent("CyclerService.ActionEventWatchfaceCycled");
                    intent1.putExtra("CycleIDExtra", cycleId);
                    sendBroadcast(intent1);

                }
            }

        } else if ("CyclerService.ActionCycleDesignWatchface".equals(intent.getAction())) {

            // Unpack the cycler ID extra. This will identify
            // the collection which needs to be cycled.
            if (cycleId != null) {
                CycleStore store1 = CycleStore.getInstance(CyclerService.this);
                if (store1 != null && store1.isCycling(cycleId)) {

                    // Package up our sync request
                    WatchfaceSyncRequest request = new WatchfaceSyncRequest();
                    request.shouldShowSyncDialog = false;
                    request.shouldVibrateOnCompletion = false;

                    // Make the collection cycling initial request depending on the intent
                    synchronized (designsState) {
                        // The designs cycler gets the ID with every ":designs" removed. The
                        // broadcast keeps the suffixed form.
                        designsState.context = this;
                    }
                    synchronized (designsState) {
                        designsState.syncRequest = request;
                    }

                    // Execute the request/cycle the next watchface.
                    designsCycler.execute(new String[]{cycleId.replace(":designs", "")});

                    // Broadcast the event that a requested watchface
                    // cycling event has just occurred.
                    Intent intent1 = new Intent("CyclerService.ActionEventWatchfaceCycled");
                    intent1.putExtra("CycleIDExtra", cycleId);
                    sendBroadcast(intent1);

                }
            }

        }
    }
}
