/*
 * Adds per-key reads and updates to RxCache, using an indexed data holder that also serves as the
 * whole-map state. updateEntry runs a request on the io scheduler, applies each result to the
 * request's key and then relays it to the caller. Each change it applies is also published on the
 * inherited subject, carrying the full current map rather than just the entry.
 */
package com.ralvevan.facerrel.lib.cache.rx

import com.ralvevan.facerrel.lib.cache.rx.dataholder.IIndexedDataHolder

import com.ralvevan.facerrel.lib.cache.rx.IRxCache.UpdateResult
import com.ralvevan.facerrel.lib.cache.rx.IRxCache.UpdateResult.UpdateType
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject


open class IndexedRxCache<K,V>(protected val indexedState : IIndexedDataHolder<K,V>) : RxCache<Map<K,V>>(indexedState), IIndexedRxCache<K,V> {

    override fun getEntryState(key : K): V? {
        return indexedState.getEntry(key)
    }

    override fun getEntryObservable(key: K): Observable<UpdateResult<V>>? {
        // Returns null when the holder gives no observable for the key; otherwise each value it
        // emits is wrapped as IN_CACHE.
        return indexedState.getEntryAsObservable(key)?.map { UpdateResult(UpdateType.IN_CACHE,it) }
    }

    override fun hasEntry(key: K): Boolean {
        return indexedState.hasEntry(key)
    }

    override fun updateEntry(request: IIndexedRxCache.IndexedUpdateRequest<out K,V>): Observable<UpdateResult<V>> {
        // A BehaviorSubject replays the latest result, so a caller that subscribes after the
        // background request has already emitted still receives it.
        val requestSubject = BehaviorSubject.create<UpdateResult<V>>()
        // The subscription starts here, so the request runs whether or not the returned subject is
        // ever observed.
        request.update()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ updateResult ->
                onEntryUpdate(request.getIndex(),updateResult)
                // The cache is changed before the result is relayed, so a caller reacting to it
                // reads the new state.
                requestSubject.onNext(updateResult)
            },{ error ->
                requestSubject.onError(error)
            },{
                requestSubject.onComplete()
            })
        return requestSubject
    }

    private fun onEntryUpdate(key : K, updateResult : UpdateResult<V>) {
        when(updateResult.type) {
            UpdateType.ADD -> {
                // A null payload on ADD or REPLACE leaves the entry untouched, but the result is
                // still relayed to the caller.
                if (updateResult.data != null) saveEntryState(key,updateResult.data)
            }
            UpdateType.REPLACE -> {
                if (updateResult.data != null) saveEntryState(key,updateResult.data)
            }
            // REMOVE ignores any payload and drops the key at the request's index.
            UpdateType.REMOVE -> removeEntryState(key)
            UpdateType.IN_CACHE -> Unit
        }
    }

    fun saveEntryState(key : K, value: V) {
        // The kind is decided before saving: an existing key gives REPLACE and a new key gives
        // ADD.
        val state = if (indexedState.hasEntry(key)) UpdateType.REPLACE else UpdateType.ADD
        indexedState.saveEntry(key,value)
        // Emits the whole map, not only the saved entry, so map observers see every key after the
        // change.
        subject.onNext(UpdateResult(state,currentState))
    }

    fun removeEntryState(key : K) {
        if (indexedState.hasEntry(key)) {
            indexedState.removeEntry(key)
            // Emits REMOVE with the full remaining map; nothing is emitted
            // when the key was absent.
            subject.onNext(UpdateResult(UpdateType.REMOVE, currentState))
        }
    }
}
