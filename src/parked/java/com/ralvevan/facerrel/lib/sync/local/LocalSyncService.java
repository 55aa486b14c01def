package com.ralvevan.facerrel.lib.sync.local;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.ralvevan.facerrel.lib.utils.KotlinUtil;

import java.util.ArrayList;

import unnamed.ErrorUtils;
import unnamed.HashUtils;
import unnamed.Lazy;
import unnamed.NodeStateAction;
import unnamed.NodeSyncListener;
import unnamed.PhonePresenceConfirmedAction;
import unnamed.ServiceLocator2;
import unnamed.SettingSyncAction;
import unnamed.SwitchFunction;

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
         * Byte-array callbacks receive the message payload as passed to handleMessage. Every
         * listener gets the same array instance, so a change made by one is seen by the next.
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

    // ==================== SYNC LISTENER ==================== //

    // The listeners contained by this SyncService.
    public final ArrayList<SyncListener> listeners = new ArrayList<>();

    /**
     * A single callback that dispatchToListeners applies to each registered listener in turn.
     */
    public interface ListenerAction {
        void invoke(SyncListener listener);
    }
    /**
     * Each listener is reached through KotlinUtil.safeCallback with a SwitchFunction wrapping the
     * action and selector 0, not by calling the action directly. With an empty list nothing is
     * invoked.
     */
    public final void dispatchToListeners(ListenerAction action) {
        final ArrayList<SyncListener> localListeners = listeners;
        if (!localListeners.isEmpty()) {
            for (final SyncListener localListener : localListeners) {
                KotlinUtil.safeCallback(localListener, new SwitchFunction(action, 0));
            }
        }
    }

    /**
     * Returns the live list, not a copy. The lock covers only this call, not the caller's loop
     * over the result.
     */
    public final synchronized ArrayList<SyncListener> getListeners() {
        return this.listeners;
    }

    // ==================== ON CREATE ==================== //

    public LocalMessageHandler listener;

    /**
     * The handler is registered before super.onCreate builds and connects the API client.
     * ArrayList accepts duplicates, so each onCreate call adds another entry.
     */
    @Override
    public void onCreate() {
        // Synchronize on this service.
        synchronized (this) {
            // Create the message handler, if needed.
            if (listener == null) {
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
            // ArrayList.remove drops a single occurrence. The handler is unregistered before the
            // parent disconnects the API client.
            listeners.remove(this.listener);

            super.onDestroy();
        }
    }

    @Override
    public final void h(Node peer) {
        // Each listener gets the peer through a NodeSyncListener action via dispatchToListeners.
        dispatchToListeners(new NodeSyncListener(peer));
    }

    @Override
    public final void i(Node peer) {
        // Each listener gets the peer through a NodeStateAction via dispatchToListeners.
        dispatchToListeners(new NodeStateAction(peer));
    }

    @Override
    public final void handleDataItem(String path, DataMap dataMap) {
        // Only the two watchface sync paths are recognised, and even for those no listener method
        // is invoked. Other paths do nothing.
        synchronized (this) {
            boolean eventHandled = false;
            switch (path) {
                case "/facer/WATCHFACE_PREVIEW_SYNC":
                case "/facer/WATCHFACE_SYNC":
                    eventHandled = true;
                    break;
            }

            if (eventHandled) {
                for (SyncListener listener : this.getListeners()) {
                    // Listeners take no action for this event.
                }
            }
        }
    }

    @Override
    public final void handleMessage(String path, byte[] data) {
        // A switch on a String throws NullPointerException when path is null, and unknown paths
        // are ignored. This method does not lock the service, unlike handleDataItem. In the direct
        // loops, an exception from one listener stops delivery to the rest and propagates to the
        // caller. The dispatchToListeners cases route each call through safeCallback instead.
        switch (path) {
            case "/facer/UNCAUGHT_EXCEPTION": {
                for (SyncListener listener : this.getListeners()) {
                    // Listeners take no action for this event.
                }

                break;
            }
            case "/facer/BATTERY_STATE": {
                for (SyncListener listener : this.getListeners()) {
                    // Listeners take no action for this event.
                }

                break;
            }
            case "/facer/BATTERY_STATE_REQUEST": {
                for (SyncListener listener : this.getListeners()) {
                    listener.onBatteryStateRequest(data);
                }

                break;
            }
            case "/facer/WEARABLE_DEVICE_INFO": {
                for (SyncListener listener : this.getListeners()) {
                    // Listeners take no action for this event.
                }

                break;
            }
            case "/facer/USER_STATE_REQUEST": {
                this.dispatchToListeners(new ErrorUtils());
                break;
            }
            case "/facer/USER_STATE": {
                for (SyncListener listener : this.getListeners()) {
                    listener.onUserState(data);
                }

                break;
            }
            case "/facer/WEATHER_STATE": {
                for (SyncListener listener : this.getListeners()) {
                    // Listeners take no action for this event.
                }

                break;
            }
            case "/facer/WEATHER_STATE_REQUEST": {
                for (SyncListener listener : this.getListeners()) {
                    // Listeners take no action for this event.
                }

                break;
            }
            case "/facer/PING_SYNC_PATH": {
                for (SyncListener listener : this.getListeners()) {
                    listener.onPing(data);
                }

                break;
            }
            case "/facer/PONG_SYNC_PATH": {
                Lazy<ServiceLocator2> lazy = ServiceLocator2.lazyInstance;
                // The locator instance receives the pong before any listener's onPong runs.
                ServiceLocator2.instance.getInstance().onPongReceived(data, this);
                for (SyncListener listener : this.getListeners()) {
                    listener.onPong(data);
                }

                break;
            }
            case "/facer/SETTING_SYNC_PATH": {
                this.dispatchToListeners(new SettingSyncAction(data));
                break;
            }
            case "/facer/ASYNC_PREFERENCE_SYNC_EVENT_PATH": {
                for (SyncListener listener : this.getListeners()) {
                    // Listeners take no action for this event.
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
                for (SyncListener listener : this.getListeners()) {
                    // Listeners take no action for this event.
                }

                break;
            }
            case "/facer/EVENT_WATCHFACE_SET": {
                for (SyncListener listener : this.getListeners()) {
                    listener.onWatchfaceSet();
                }

                break;
            }
            case "/facer/WATCHFACE_SYNC_REQUEST": {
                for (SyncListener listener : this.getListeners()) {
                    // Listeners take no action for this event.
                }

                break;
            }
            case "/facer/PRO_STATE": {
                for (SyncListener listener : this.getListeners()) {
                    // Listeners take no action for this event.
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
            case "/facer/PHONE_PRESENCE_REQUEST": {
                this.dispatchToListeners(new HashUtils());
                break;
            }
            case "/facer/PHONE_PRESENCE_CONFIRMED": {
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
