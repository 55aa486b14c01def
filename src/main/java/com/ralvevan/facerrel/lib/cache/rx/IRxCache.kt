/*
 * Declares a cache with a current value and a stream of update results, each tagged with a kind
 * and possibly null data.
 */
package com.ralvevan.facerrel.lib.cache.rx

import io.reactivex.Observable

interface IRxCache<T> {
    val currentState: T
    val observable : Observable<UpdateResult<T>>
    data class UpdateResult<out S>(val type: UpdateType, val data: S?) {
        enum class UpdateType {
            IN_CACHE,
            ADD,
            REMOVE,
            REPLACE
        }
    }
}
