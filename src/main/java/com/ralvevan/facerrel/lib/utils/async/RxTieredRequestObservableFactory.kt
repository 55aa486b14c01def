package com.ralvevan.facerrel.lib.utils.async

import io.reactivex.Observable

/**
 * Convenience class for managing [Observable]s that involve multiple tiers of requests [Observable]s,
 * ranked by priority.
 *
 * This factory supports unlimited tiers of [Observable]s, whose outputs are then filtered by
 * [filter] and then reduced via [Observable.take] to ensure that the first (valid) output from a
 * higher tier is returned instead of lower-priority [Observable]s if values are returned.
 */
class RxTieredRequestObservableFactory<T> {

    /**
     * An [ArrayList] of externally-defined [Observable]s to include in the tiered request order,
     * with higher priorities at the _front_ of the [List].
     */
    val requests = ArrayList<Observable<T>>()

    /**
     * Additional filter [Function] for performing "blacklist" style filtering on requests.
     */
    var filter: (T) -> Boolean = { true }

    /**
     * Creates a new tiered request [Observable].
     *
     * @return An [Observable] that produces a single (non-falsy) value that is the result of
     * attempting to retrieve from [Observable]s in the order specified by [requests].
     */
    fun build(): Observable<T> {
        // concat subscribes to each tier only after the previous one completes. take(1) disposes
        // the chain once a value passes filter, so lower tiers are never started. A tier that
        // never completes blocks all tiers below it. Empty requests, or no passing value,
        // completes without emitting.
        return Observable
            .concat(requests)
            .filter(filter)
            .take(1)
    }

}
