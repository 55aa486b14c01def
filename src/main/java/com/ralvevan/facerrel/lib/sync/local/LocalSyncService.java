/*
 * Routes messages and data items from connected Wear nodes to in-process handlers, choosing by
 * path. There are two sinks. One is the listeners list, which onCreate seeds with a
 * LocalMessageHandler and onDestroy rids of it. The other is the optional syncDelegate, null until
 * something outside assigns it. Each message path goes to the listeners, to the delegate, or, for
 * pings, to both; data items reach only the delegate. Listeners are called either by a direct loop
 * or through dispatchToListeners, which wraps each call in KotlinUtil.safeCallback, and paths that
 * match no case are dropped.
 */
package com.ralvevan.facerrel.lib.sync.local;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.ralvevan.facerrel.lib.utils.KotlinUtil;

import java.util.ArrayList;

import kotlin.Unit;

import unnamed.NodeStateAction;
import unnamed.NodeSyncListener;
import unnamed.PhonePresenceConfirmedAction;
import unnamed.SettingSyncAction;

/**
 * Shared/Local (Wear-to-Phone) implementation of WearableSyncService.
 */
public class LocalSyncService extends WearableSyncService {

    public static final int ZERO = 0;

    /**
     * Interface for listening to events sent through the SyncService.
     */
    public interface SyncListener {

        /**
         * Methods taking bytes get the message payload exactly as handleMessage received it.
         * onWatchfaceSet, onUpdate and onRefresh are called with the payload dropped.
         */
        void onRawData(byte[] data);
        void onUpdate();
        void onRefresh();
        void onCleared();
        void onSyncReset();
        void onWatchfaceSet();
        void onPong(byte[] pong);
        void onPing(byte[] serializedPingData);
        void onStepCount(byte[] data);
        void onBatteryStateRequest(byte[] data);
        void onUserState(byte[] data);
        void onAnalyticsState(byte[] data);
        void onKmmMessage(byte[] data);
        void onSuperPropertiesUpdate(byte[] data);
        void onExchangeSyncInfo(byte[] data);
    }

    /**
     * The device's own handling of sync events (watch: battery, weather, watch faces, pings), told
     * of each message and data item that the listeners do not take; an event that it does not
     * handle does nothing. Null on a device without one.
     */
    public interface SyncEventListener {
        default void onNewPeerConnected(Node node) {
        }
        default void onPeerDisconnected(Node node) {
        }
        default void onBatteryStateRequested(byte[] rawData) {
        }
        default void onWeatherStateRequested(byte[] rawData) {
        }
        default void onWatchfaceSyncRequested(byte[] rawData) {
        }
        default void onUncaughtExceptionReceived(byte[] rawData) {
        }
        default void onAnalyticsMessageReceived(byte[] rawData) {
        }
        default void onAnalyticsUpdateSuperProperty(byte[] rawData) {
        }
        default void onAnalyticsWearableDeviceInfoReceived(byte[] rawData) {
        }
        default void onBatteryStateReceived(byte[] rawData) {
        }
        default void onWeatherStateReceived(byte[] rawData) {
        }
        default void onStepCountStateReceived(byte[] rawData) {
        }
        default void onEventWatchfaceSet(byte[] rawData) {
        }
        default void onAsyncPreferenceSync(byte[] rawData) {
        }
        default void onSettingUpdate(byte[] rawData) {
        }
        /**
         * This is the only method taking a DataMap, and it is fed from handleDataItem; the others
         * take raw message bytes.
         */
        default void onWatchfaceSyncReceived(DataMap data) {
        }
        default void onWatchStyleChangeReceived(byte[] rawData) {
        }
        default void onWifiStateReceived(byte[] rawData) {
        }
        default void onWifiStateRequested(byte[] rawData) {
        }
        default void onPingReceived(byte[] rawData) {
        }
        default void onProStateReceived(byte[] rawData) {
        }

    }

    /**
     * handleMessage reads this without a lock and handleDataItem reads it under the service lock.
     * Every use checks for null first, so leaving it unset just drops the paths that go only to
     * the delegate.
     */
    public SyncEventListener syncDelegate;

    // ==================== SYNC LISTENER ==================== //

    // The listeners contained by this SyncService.
    public final ArrayList<SyncListener> listeners = new ArrayList<>();

    /**
     * Describes one listener call as an object, so dispatchToListeners can apply it to each
     * listener. Method references such as SyncListener::onUpdate fit it directly.
     */
    public interface ListenerAction {
        void invoke(SyncListener listener);
    }
    /**
     * Iterates the same list that getListeners returns, calling the action once per listener in
     * list order. With no listeners, nothing runs.
     */
    public final void dispatchToListeners(ListenerAction action) {
        final ArrayList<SyncListener> localListeners = listeners;
        if (!localListeners.isEmpty()) {
            for (final SyncListener localListener : localListeners) {
                // safeCallback takes a Kotlin function, which must return a value, so the lambda
                // returns Unit.INSTANCE after invoking the action.
                KotlinUtil.safeCallback(localListener, listener -> {
                    action.invoke(listener);
                    return Unit.INSTANCE;
                });
            }
        }
    }

    /**
     * Returns the list object itself, not a copy. The lock covers only reading the reference, not
     * the caller's later iteration.
     */
    public final synchronized ArrayList<SyncListener> getListeners() {
        return this.listeners;
    }

    // ==================== ON CREATE ==================== //

    public LocalMessageHandler listener;

    /**
     * The handler is added to the list before the parent builds and connects its Google API
     * client.
     */
    @Override
    public void onCreate() {
        // Synchronize on this service.
        synchronized (this) {
            // Create the message handler, if needed.
            if (listener == null) {
                // Created only when the field is still null, so a later onCreate on the same
                // instance reuses the handler already held.
                listener = LocalMessageHandler.getInstance(this);
            }

            // Add the handler as a listener.
            listeners.add(listener);

            // Start the service in the parent class.
            super.onCreate();
        }
    }

    // ==================== ON DESTROY ==================== //

    @Override
    public final void onDestroy() {
        synchronized (this) {
            // Removes the handler added in onCreate before the parent disconnects the Google API
            // client, all under the same service lock.
            listeners.remove(this.listener);

            super.onDestroy();
        }
    }

    /**
     * A newly connected peer is announced only to the listeners, through a NodeSyncListener action
     * passed to dispatchToListeners.
     */
    @Override
    public final void onPeerConnected(Node peer) {
        dispatchToListeners(new NodeSyncListener(peer));
    }

    /**
     * A disconnect also goes only to the listeners, wrapped in a NodeStateAction.
     */
    @Override
    public final void onPeerDisconnected(Node peer) {
        dispatchToListeners(new NodeStateAction(peer));
    }

    @Override
    public final void handleDataItem(String path, DataMap dataMap) {
        // Only the two watchface sync paths are recognised; they go to the sync delegate, if one
        // is set. Other paths do nothing.
        synchronized (this) {
            // The preview and regular sync paths share one flag, so both reach the same delegate
            // call. The delegate gets the DataMap as is, without the path it came from.
            boolean eventHandled = false;
            // A null path throws NullPointerException here, as a switch on a String does.
            switch (path) {
                case "/facer/WATCHFACE_PREVIEW_SYNC":
                case "/facer/WATCHFACE_SYNC":
                    eventHandled = true;
                    break;
            }

            if (eventHandled && syncDelegate != null) {
                syncDelegate.onWatchfaceSyncReceived(dataMap);
            }
        }
    }

    /**
     * Unlike handleDataItem, this runs without the service lock; every case passes the raw payload
     * along unchanged.
     */
    @Override
    public final void handleMessage(String path, byte[] data) {
        // A null path throws NullPointerException at this switch. Any path not listed falls
        // through and is ignored.
        switch (path) {
            case "/facer/UNCAUGHT_EXCEPTION": {
                if (syncDelegate != null) {
                    syncDelegate.onUncaughtExceptionReceived(data);
                }

                break;
            }
            case "/facer/BATTERY_STATE": {
                if (syncDelegate != null) {
                    syncDelegate.onBatteryStateReceived(data);
                }

                break;
            }
            case "/facer/BATTERY_STATE_REQUEST": {
                // A direct loop, so calls are not wrapped by safeCallback. An exception from one
                // listener leaves the rest of the loop unrun.
                for (SyncListener listener : this.getListeners()) {
                    listener.onBatteryStateRequest(data);
                }

                break;
            }
            case "/facer/WEARABLE_DEVICE_INFO": {
                if (syncDelegate != null) {
                    syncDelegate.onAnalyticsWearableDeviceInfoReceived(data);
                }

                break;
            }
            case "/facer/USER_STATE_REQUEST": {
                // The payload is ignored, and every listener gets onUpdate through
                // dispatchToListeners.
                this.dispatchToListeners(SyncListener::onUpdate);
                break;
            }
            case "/facer/USER_STATE": {
                for (SyncListener listener : this.getListeners()) {
                    listener.onUserState(data);
                }

                break;
            }
            case "/facer/WEATHER_STATE": {
                if (syncDelegate != null) {
                    syncDelegate.onWeatherStateReceived(data);
                }

                break;
            }
            case "/facer/WEATHER_STATE_REQUEST": {
                if (syncDelegate != null) {
                    syncDelegate.onWeatherStateRequested(data);
                }

                break;
            }
            // This is the only path sent to both sinks: all listeners first, then the delegate,
            // each with the same bytes.
            case "/facer/PING_SYNC_PATH": {
                for (SyncListener listener : this.getListeners()) {
                    listener.onPing(data);
                }
                if (syncDelegate != null) {
                    syncDelegate.onPingReceived(data);
                }

                break;
            }
            case "/facer/PONG_SYNC_PATH": {
                for (SyncListener listener : this.getListeners()) {
                    listener.onPong(data);
                }

                break;
            }
            case "/facer/SETTING_SYNC_PATH": {
                // SettingSyncAction carries the payload into the wrapped dispatch.
                this.dispatchToListeners(new SettingSyncAction(data));
                break;
            }
            case "/facer/ASYNC_PREFERENCE_SYNC_EVENT_PATH": {
                if (syncDelegate != null) {
                    syncDelegate.onAsyncPreferenceSync(data);
                }

                break;
            }
            case "/facer/STEP_COUNT_STATE": {
                for (SyncListener listener : this.getListeners()) {
                    listener.onStepCount(data);
                }

                break;
            }
            case "/facer/WATCHSTYLE_CHANGE": {
                if (syncDelegate != null) {
                    syncDelegate.onWatchStyleChangeReceived(data);
                }

                break;
            }
            // The payload is dropped; listeners learn only that the event happened.
            case "/facer/EVENT_WATCHFACE_SET": {
                for (SyncListener listener : this.getListeners()) {
                    listener.onWatchfaceSet();
                }

                break;
            }
            case "/facer/WATCHFACE_SYNC_REQUEST": {
                if (syncDelegate != null) {
                    syncDelegate.onWatchfaceSyncRequested(data);
                }

                break;
            }
            case "/facer/PRO_STATE": {
                if (syncDelegate != null) {
                    syncDelegate.onProStateReceived(data);
                }

                break;
            }
            case "/facer/KMM_MESSAGING_PATH": {
                for (SyncListener listener : this.getListeners()) {
                    listener.onKmmMessage(data);
                }

                break;
            }
            case "/facer/ANALYTICS_STATE": {
                for (SyncListener listener : this.getListeners()) {
                    listener.onAnalyticsState(data);
                }

                break;
            }
            // A presence request turns into onRefresh on every listener, with the payload ignored.
            case "/facer/PHONE_PRESENCE_REQUEST": {
                this.dispatchToListeners(SyncListener::onRefresh);
                break;
            }
            case "/facer/PHONE_PRESENCE_CONFIRMED": {
                // The payload is not passed on; only the PhonePresenceConfirmedAction is
                // dispatched.
                this.dispatchToListeners(new PhonePresenceConfirmedAction());
                break;
            }
            case "/facer/EXCHANGE_SYNC_INFO": {
                for (SyncListener listener : this.getListeners()) {
                    listener.onExchangeSyncInfo(data);
                }

                break;
            }
            case "/facer/UPDATE_SUPER_PROPERTIES": {
                for (SyncListener listener : this.getListeners()) {
                    listener.onSuperPropertiesUpdate(data);
                }

                break;
            }
        }
    }
}
