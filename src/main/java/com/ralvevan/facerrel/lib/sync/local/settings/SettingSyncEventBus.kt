/*
 * Relays incoming setting sync events to all subscribers of one shared stream, and forwards peer
 * connect and disconnect callbacks to listeners it holds by weak reference. A PublishSubject
 * delivers only the events emitted after a subscriber attaches, so an observer must subscribe
 * before onSettingSyncEvent is called in order to receive that event.
 */
package com.ralvevan.facerrel.lib.sync.local.settings

import android.util.Log
import com.ralvevan.facerrel.lib.sync.SettingSyncEventListener
import com.ralvevan.facerrel.lib.sync.local.PeerStateChangeListener
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Static interface used as an event bus to propagate unique Setting Sync Events.
 */
object SettingSyncEventBus : SettingSyncEventListener, PeerStateChangeListener {

    internal val subject: Subject<SettingSyncEvent> by lazy { PublishSubject.create<SettingSyncEvent>() as Subject<SettingSyncEvent> }

    /**
     * Exposes the same subject as a read-only Observable, so callers can subscribe but cannot
     * emit.
     */
    val observable: Observable<SettingSyncEvent> by lazy { subject }

    /**
     * A listener held here can still be garbage-collected once nothing else references it.
     */
    private val peerListeners = ArrayList<WeakReference<PeerStateChangeListener?>>()

    fun addPeerListener(listener: PeerStateChangeListener) {
        // No duplicate check is made, so registering the same listener twice adds two entries.
        peerListeners.add(WeakReference(listener))
    }

    override fun onSettingSyncEvent(event: SettingSyncEvent) {
        // Emits on the caller's thread, and subscribers switch threads with observeOn if they need
        // to.
        subject.onNext(event)
        Log.d(SettingSyncEventBus::class.java.simpleName, "Propagated a Settings Sync Event: [${event.name}], TS: [${event.timestamp}], Val: [${event.value}]")
    }

    override fun onPeerConnected() {
        KotlinUtil.safeCallOnWeakList(peerListeners) { onPeerConnected() }
    }

    override fun onPeerDisconnected() {
        KotlinUtil.safeCallOnWeakList(peerListeners) { onPeerDisconnected() }
    }

}
