package com.ralvevan.facerrel.lib.complication;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.wearable.complications.ComplicationData;
import android.support.wearable.complications.ComplicationProviderInfo;
import android.support.wearable.complications.ProviderInfoRetriever;
import android.support.wearable.watchface.WatchFaceService;
import android.util.Log;
import android.util.SparseArray;

import com.ralvevan.facerrel.lib.engine.input.NodeClickedListener;
import com.ralvevan.facerrel.lib.utils.CallbackHost;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Application-level manager for managing a set of complications.
 *
 * Each complication provides data to the watchface's Engine, containing the following state:
 *  - Rendering information (Type + Data).
 *  - Complication "Wiring" (data source's & default complications)
 */
public class ComplicationManager {

    // A static action used for broadcasting complication updates.
    public final static String ACTION_PROVIDER_INFO_UPDATED = "ComplicationManager.ACTION_PROVIDER_INFO_UPDATED";

    // The ComponentName used by this service.
    private ComponentName hostServiceName;

    // The active complications which are managed.
    private final SparseArray<Complication> complications = new SparseArray<>(10);

    // Update listeners which are associated with complications.
    private final SparseArray<List<WeakReference<ComplicationUpdateListener>>> updateListeners = new SparseArray<>(10);

    // Click handlers.
    private final CallbackHost<Integer, NodeClickedListener> onClickedCallbackHost =
            new CallbackHost<>(cb -> {
                // Each NodeClickedListener registered for a tapped id is called with no arguments.
                // The callback's return value is not used.
                cb.onNodeClicked();
                return null;
            });

    /**
     * Listener which will be notified when a complication's data has been updated or provider data modified.
     */
    public interface ComplicationUpdateListener {
        /**
         * This is called while the manager's lock is held. Re-entering the manager on the same
         * thread works, but waiting on another thread that needs the lock will deadlock.
         */
        public void onComplicationUpdated(@NonNull final Context context, final Complication complication);
    }

    /**
     * Constructor for ComplicationManager.
     */
    public ComplicationManager() {

    }

    /**
     * Sets the ComponentName which will be used to retrieve the current ComplicationProviderInfo.
     * @param hostServiceName The ComponentName of the hosting service.
     */
    public synchronized void setHostService(@NonNull final ComponentName hostServiceName) {
        this.hostServiceName = hostServiceName;
    }

    /**
     * @return The ComponentName being used to retrieve the ComplicationProviderInfo.
     */
    public synchronized ComponentName getHostService() {
        return this.hostServiceName;
    }

    /**
     * Clears existing Complications and associated metadata.
     */
    public synchronized void clear() {
        // Only complications and update listeners are cleared. Click listeners and the host
        // service name survive.
        this.complications.clear();
        this.clearUpdateListeners();
    }

    /**
     * Adds a new Complication to the current ComplicationManager instance.
     *
     * There is no safety in this implementation for overwriting complications with conflicting IDs.
     *
     * @param complication The Complication instance to add.
     */
    public synchronized void add(final Complication complication) {
        if (complication != null) {
            // This uses the complication's own id as the key. A complication with the same id
            // replaces the old one, and listeners registered for that id stay attached.
            this.complications.put(complication.getID(), complication);
        }
    }

    /**
     * Adds all of the provided Complications to the current ComplicationManager.
     *
     * @param newItems The list of Complications to add.
     */
    public synchronized void addAll(final Collection<? extends Complication> newItems) {
        // A null or empty collection is ignored.
        if (newItems != null && !newItems.isEmpty()) {
            for (Complication item : newItems) {
                this.add(item);
            }
        }
    }

    /**
     * Retrieves a Complication by-ID from the SparseArray data structure.
     *
     * @param complicationID The ID for which to retrieve the Complication.
     * @return Complication if the ID was found. Null, if the ID was not found.
     */
    public synchronized Complication get(final int complicationID) {
        return this.complications.get(complicationID);
    }

    /**
     * Retrieves all of the Complications.
     *
     * @return A list of all Complications, or null if none are present.
     */
    public synchronized List<Complication> getAll() {
        List<Complication> complications;

        // This returns null, not an empty list, when nothing is registered. Otherwise it returns a
        // read-only snapshot in ascending id order.
        if (this.complications.size() > 0) {

            // Build up a new list from the SparseArray
            complications = new ArrayList<>();
            for (int i = 0; i < this.complications.size(); i++) {
                complications.add(this.complications.valueAt(i));
            }

            // Cast the list as unmodifiable.
            complications = Collections.unmodifiableList(complications);

        } else {
            // No complications are currently registered; return null.
            complications = null;
        }

        return complications;
    }

    /**
     * @return Whether the Complication manager is empty.
     */
    public synchronized boolean isEmpty() {
        return this.complications.size() <= 0;
    }

    /**
     * Purges all registered Complications and clears the active complications on the given Engine.
     *
     * @param engine - The Engine instance on which the active complications are cleared.
     */
    public synchronized void reset(@NonNull final WatchFaceService.Engine engine) {
        // Clear all Complications.
        this.clear();

        // Clear the active complications on the Engine
        engine.setActiveComplications();
        // The engine has just been given an empty active list, so it holds no complications after
        // a reset.
        Log.e(ComplicationManager.class.getSimpleName(), "Unregistered all complications.");
    }

    /**
     * Registers all current complications with the current Context and WatchFaceService.Engine.
     *
     * @param context Context instance used when configuring Complication Providers.
     * @param engine  WatchFaceService Engine instance.
     */
    public synchronized void activate(@NonNull final Context context, @NonNull final WatchFaceService.Engine engine) {
        // With no complications this does nothing, and the engine keeps its previous active list.
        // Use reset() to clear it.
        if (this.complications.size() > 0) {

            // Initialize complications on the Engine
            final int[] ids = this.getActiveIDs();
            // Defaults are configured only after the active id list has been sent to the engine.
            engine.setActiveComplications(ids);
            Log.e(ComplicationManager.class.getSimpleName(), "Registered active complications with IDs ["
                    + Arrays.toString(ids) + "]");

            // Configure Complication Defaults
            Complication current;

            // Loop over all the complications, configuring each Default.
            for (int i = 0; i < this.complications.size(); i++) {
                current = this.complications.valueAt(i);
                if (current != null) {
                    // Configure the complication's default.
                    Log.d(ComplicationManager.class.getSimpleName(), "Configuring default for watchface ["
                            + current.getID() + "]");
                    current.configureDefault(context, engine);
                }
            }
        }
    }

    /**
     * Generates and returns an array of the active complication ID's for the current set of complications.
     * @return int array of active IDs, or empty array if none.
     */
    protected int[] getActiveIDs() {
        // This method is not synchronized itself. It relies on being called from the synchronized
        // activate or retrieveProviderInfo. SparseArray keeps keys sorted, so ids {3, 1} give [1,
        // 3]. A slot whose value is null stays 0.
        int[] activeIDs = new int[this.complications.size()];

        // Create the list of complication IDs.
        Complication current;
        for (int i = 0; i < this.complications.size(); i++) {
            current = this.complications.valueAt(i);
            if (current != null) {
                activeIDs[i] = current.getID();
            }
        }

        return activeIDs;
    }

    /**
     * Retrieves provider data using the given {@link ProviderInfoRetriever}
     *
     * @param context Context instance.
     */
    public synchronized void retrieveProviderInfo(@NonNull final Context context,
                                                  @NonNull final ProviderInfoRetriever infoRetriever) {
        // No request is made unless there is at least one complication and a host service has been
        // set.
        if ((this.complications.size() > 0) && (this.hostServiceName != null)) {
            int[] activeIDs = this.getActiveIDs();

            // Request the updated provider data
            infoRetriever.retrieveProviderInfo(new ProviderInfoCallback(context), this.hostServiceName, activeIDs);
            Log.d(ComplicationManager.class.getSimpleName(), "Requesting Updated ProviderInfo for ["
                    + Arrays.toString(activeIDs) + "]");
        }
    }

    /**
     * ProviderInfoCallback for receiving updated ProviderInfo asynchronously.
     */
    protected class ProviderInfoCallback extends ProviderInfoRetriever.OnProviderInfoReceivedCallback {

        private final Context context;

        public ProviderInfoCallback(@NonNull final Context context) {
            this.context = context;
        }

        @Override
        public void onProviderInfoReceived(final int complicationID, @Nullable final ComplicationProviderInfo providerInfo) {
            // This runs on whatever thread the retriever calls back on. updateProviderInfo does
            // its own locking.
            updateProviderInfo(this.context, complicationID, providerInfo);
        }
    }

    /**
     * Updates the provider information for a complication with the given context and ComplicationProviderInfo.
     *
     * @param context        Context to use when broadcasting updated Provider Info broadcast and notifying
     *                       update listeners.
     * @param providerInfo   The ComplicationProviderInfo being updated.
     * @param complicationID The ID of the complication to update provider data for.
     */
    public synchronized void updateProviderInfo(@NonNull final Context context, final int complicationID,
                                                @Nullable final ComplicationProviderInfo providerInfo) {
        // Ids that are not registered are ignored: nothing is broadcast and no listener is called.
        // For known ids, the provider is set before the broadcast and the listener calls, so both
        // see the new provider.
        final Complication item = this.get(complicationID);
        if (item != null) {
            // Set the provider.
            item.setProvider(context, providerInfo);

            // Broadcast the Provider Info Updated message.
            final Intent complicationUpdateIntent = new Intent(ACTION_PROVIDER_INFO_UPDATED);
            complicationUpdateIntent.putExtra(Complication.EXTRA_COMPLICATION_ID, complicationID);
            // The broadcast carries only the complication id. Receivers have to read the provider
            // from the manager.
            context.sendBroadcast(complicationUpdateIntent);

            // Notify any listeners associated with this Complication.
            this.onComplicationUpdated(context, item);

            Log.d(ComplicationManager.class.getSimpleName(), "Received ProviderInfo for [" + complicationID
                    + "], current provider is [" + ((providerInfo != null) ? providerInfo.providerName : "null") + "]");
        }
    }

    /**
     * Updates the value of the Complication with the given ID from the given ComplicationData.
     * Any update listeners for the Complication will be notified of the update.
     * @param context Context instance passed to Complication update listeners.
     * @param complicationID The ID of the complication to update data for.
     * @param data The ComplicationData instance to use as a data source for the complication's value.
     */
    public synchronized void updateData(@NonNull final Context context, final int complicationID,
                                        @NonNull final ComplicationData data) {
        // Data for ids that are not registered is dropped and no listener is called.
        final Complication item = this.complications.get(complicationID);
        if (item != null) {

            // Update the complication.
            item.setData(context, data);

            // Notify any listeners associated with this Complication.
            this.onComplicationUpdated(context, item);
        }
    }

    /**
     * This is only called from synchronized methods, so the lock is already held. It iterates over
     * a copied list, so registering a listener during a callback does not disturb the loop.
     */
    private void onComplicationUpdated(final Context context, final Complication complication) {
        // Retrieve update listeners.
        final List<ComplicationUpdateListener> updateListeners = this.getUpdateListeners(complication.getID());
        if ((updateListeners != null) && !updateListeners.isEmpty()) {

            for (ComplicationUpdateListener listener : updateListeners) {
                // Reminder: Listeners can execute under the same lock if needed.
                listener.onComplicationUpdated(context, complication);
            }
        }
    }

    /**
     * Returns a list of WeakReferences for ComplicationUpdateListener's for the given Complication
     * ID. Creates and stores an empty list if none exists yet.
     *
     * @param complicationID The ID of the Complication to get a list of Listeners for.
     */
    protected synchronized List<WeakReference<ComplicationUpdateListener>> getListenerRefsForID(final int complicationID) {

        // Retrieve any listeners associated with the given updated complication.
        List<WeakReference<ComplicationUpdateListener>> listenerRefs = this.updateListeners.get(complicationID);

        // If no listeners currently exist, establish a new entry (impacts the listener collection).
        if (listenerRefs == null) {
            // The list starts with an initial capacity of 10 and grows as needed.
            listenerRefs = new ArrayList<>(10);
            this.updateListeners.put(complicationID, listenerRefs);
        }

        return listenerRefs;
    }


    /**
     * Returns a list of ComplicationUpdateListener's for the given Complication ID, or null/an
     * empty-set, if none are present.
     *
     * @param complicationID The ID of the Complication to get a list of Listeners for.
     */
    protected synchronized List<ComplicationUpdateListener> getUpdateListeners(final int complicationID) {
        // getListenerRefsForID always returns a list, so the result is never null, though it may
        // be empty.
        final List<ComplicationUpdateListener> output;
        final List<WeakReference<ComplicationUpdateListener>> updateListeners = this.getListenerRefsForID(complicationID);

        // If no listeners currently exist, exit early with null.
        if (updateListeners == null)
            output = null;

        else {
            output = new ArrayList<>();

            // References whose listener has been collected are skipped here but stay in the stored
            // list.
            for (WeakReference<ComplicationUpdateListener> ref : updateListeners) {
                final ComplicationUpdateListener listener = ref.get();
                if (listener != null)
                    output.add(listener);
            }
        }


        return output;
    }

    /**
     * Removes any registered update listeners, under lock.
     */
    public synchronized void clearUpdateListeners() {
        this.updateListeners.clear();
    }

    /**
     * Registers a ComplicationUpdateListener with the provider information for the given Complication
     * ID. Returns a WeakReference to the listener itself.
     *
     * @param complicationID The ID of the complication to register the update listener for.
     * @param listener       The ComplicationUpdateListener to register to receive updates.
     * @return A WeakReference to the listener itself (for use in deregistration).
     */
    public synchronized WeakReference<ComplicationUpdateListener> registerUpdateListener(final int complicationID,
                                                                                         @NonNull final ComplicationUpdateListener listener) {

        // Create and add the new weak reference to the list under lock.
        final WeakReference<ComplicationUpdateListener> weakRef = new WeakReference<>(listener);
        // The listener is held only weakly. The caller must keep a strong reference, or the
        // listener is collected and stops receiving updates. Registering the same listener twice
        // means it is called twice.
        this.getListenerRefsForID(complicationID).add(weakRef);

        return weakRef;
    }

    /**
     * @return True if the current OS is capable of using complications. False, otherwise.
     */
    public static boolean canUseComplications() {
        // The check is strictly greater than N (API 24), so API 24 itself returns false and 25 and
        // above return true.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.N);
    }

    /**
     * Callback for when the complication with a given ID is clicked.
     */
    public synchronized void onClicked(@NonNull final Context context, final int complicationID) {

        // Relay the tap to any UI-listeners.
        this.onClickedCallbackHost.onEvent(complicationID);

        // Relay the tap to the Complication itself, providing Context to allow it to notify it's ComplicationValue.
        final Complication c = this.complications.get(complicationID);
        // Click listeners run first, even for ids with no registered complication. Only a known
        // complication then passes the tap on to its value.
        if (c != null) {
            c.onClicked(context);
        }
    }

    /**
     * Registers a NodeClickedListener with the provider information for the given Complication ID.
     */
    public synchronized void registerClickListener(final int complicationID, final NodeClickedListener listener) {
        // Click listeners are not removed by clear() or reset(), so repeated registration for an
        // id adds more callbacks.
        this.onClickedCallbackHost.addCallback(complicationID, listener);
    }
}
