/*
 * Declares a cache of a whole key-value map that also exposes single entries by key and takes
 * per-key update requests, each naming the key its results apply to.
 */
package com.ralvevan.facerrel.lib.cache.rx

import com.ralvevan.facerrel.lib.cache.rx.IRxCache.UpdateResult
import io.reactivex.Observable

interface IIndexedRxCache<K,V> : IRxCache<Map<K,V>>, IRxUpdatable<Map<K,V>> {
    fun getEntryState(key : K) : V?
    fun getEntryObservable(key : K) : Observable<UpdateResult<V>>?
    fun hasEntry(key : K) : Boolean
    fun updateEntry(request : IndexedUpdateRequest<out K,V>): Observable<UpdateResult<V>>
    interface IndexedUpdateRequest<I,R> {
        fun getIndex(): I
        fun update(): Observable<IRxCache.UpdateResult<R>>
    }
}
