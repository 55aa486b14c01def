/*
 * Declares a cache fed by requests whose emitted update results are handed back to the caller.
 */
package com.ralvevan.facerrel.lib.cache.rx

import io.reactivex.Observable

interface IRxUpdatable<T> {
    fun update(request : UpdateRequest<T>): Observable<IRxCache.UpdateResult<T>>
    interface UpdateRequest<R> {
        fun update(): Observable<IRxCache.UpdateResult<R>>
    }
}
