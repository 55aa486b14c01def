package com.ralvevan.facerrel.lib.sync.local.settings

import android.content.Context
import android.util.Log
import com.ralvevan.facerrel.lib.sync.local.PeerStateChangeListener
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.WeatherMan
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * A class that observes changes to the global Settings Event Bus and performs additional actions to
 * maintain global settings where required.
 */
class GlobalSettingsEventUpdateObserver(context: Context) : PeerStateChangeListener {

    /**
     * Keeps the application context, since the subscription can outlive the caller's own context.
     */
    private val context: Context = context.applicationContext

    /**
     * Observes and registers the observer for eventbus changes.
     * @return Returns a Disposable for the subscriber.
     */
    fun register(): Disposable {
        // The bus holds this listener only weakly. Disposing the result does not remove it from
        // the bus.
        SettingSyncEventBus.addPeerListener(this)

        val disposables = CompositeDisposable()

        // Events are handled on the main thread, so the cache update and the weather refresh run
        // there.
        disposables.add(SettingSyncEventBus.observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ event ->
                    onSettingsUpdatedEvent(context, event)
                }, { e ->
                    onError(e)
                })
        )

        Log.d(GlobalSettingsEventUpdateObserver::class.java.simpleName, "Subscribed to SettingSyncEventBus.")

        return disposables
    }

    override fun onPeerConnected() {
        Log.d(GlobalSettingsEventUpdateObserver::class.java.simpleName, "New peer was connected, attempting to sync local settings...")
        SettingsCache.syncAll(context)
    }

    override fun onPeerDisconnected() {
    }

    /**
     * Receives and processes setting sync events for known types.
     */
    private fun onSettingsUpdatedEvent(context: Context, event: SettingSyncEvent) {
        // Follow-up work runs only when SettingsCache.update returns true for this event.
        if (SettingsCache.update(context, event)) {
            // Attempt to respond to updates of known types.
            when (event.name) {
                Settings.WeatherUnit.name -> {
                    // Refresh weather data to respond to changed unit.
                    WeatherMan.getInstance(context).updateAsync(true)
                }
            }
        }
    }

    /**
     * Responds to Exceptions that occur in the onNext observer.
     */
    private fun onError(throwable: Throwable) {
        // After onError the subscription is terminated; register must be called again to resume
        // updates.
        Log.w(GlobalSettingsEventUpdateObserver::class.java.simpleName, "Encountered an Exception while subscribed to Settings Event Bus; settings updates will cease.", throwable)
    }

}
