/*
 * Keeps the most recent device location in one process-wide object and publishes each new one as a
 * REPLACE update to Rx subscribers. establishConnection starts a one-shot fused location
 * connection that reports back to this object, which stores the location and emits it.
 */
package com.ralvevan.facerrel.lib.location

import android.content.Context
import android.location.Location
import android.util.Log

import com.google.android.gms.location.LocationListener
import com.ralvevan.facerrel.lib.cache.rx.IRxCache
import com.ralvevan.facerrel.lib.cache.rx.IRxCache.UpdateResult

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import java.util.concurrent.atomic.AtomicReference

object LocationCache : IRxCache<Location?>, LocationListener {
    /**
     * A BehaviorSubject replays the latest UpdateResult to each new subscriber, so late observers
     * still get the current location.
     */
    private val subject: Subject<UpdateResult<Location?>> = BehaviorSubject.create()
    private val locationSource: FusedLocationConnectionFactory by lazy {
        FusedLocationConnectionFactory(this)
    }
    /**
     * Empty until the first location arrives, so currentState returns null before then.
     */
    private val lastState: AtomicReference<Location> = AtomicReference()

    override val currentState: Location?
        get() = this.lastState.get()

    override val observable: Observable<UpdateResult<Location?>>
        get() = this.subject

    @JvmStatic
    fun establishConnection(context: Context): Disposable {
        // Each call opens a new one-shot connection through the same factory; the caller owns the
        // returned Disposable.
        return this.locationSource.connect(context)
    }

    override fun onLocationChanged(location: Location) {
        if (location != null) {
            this.lastState.set(location)
        }
        // A REPLACE result is emitted for every location received, including a repeat of the same
        // fix.
        this.subject.onNext(UpdateResult(UpdateResult.UpdateType.REPLACE, location))
        Log.d(LocationCache::class.java.simpleName, "LocationCache Received New Location; Lat [${location?.latitude}], Lon [${location?.longitude}], All: [$location]")
    }
}
