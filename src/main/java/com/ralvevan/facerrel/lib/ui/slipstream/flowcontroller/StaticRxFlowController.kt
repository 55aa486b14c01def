package com.ralvevan.facerrel.lib.ui.slipstream.flowcontroller

import com.ralvevan.facerrel.lib.ui.slipstream.RxFlowController

import io.reactivex.Observable

/**
 *
 *
 * StaticRxFlowController: A FlowController implementation that serves up a single data object,
 * wrapped in an Observable.
 *
 */
class StaticRxFlowController<T>(private val data: T) : RxFlowController<T>() {
    /**
     * Each call wraps the same data object, so every restart emits that one value again.
     */
    override fun createObservable(): Observable<T> {
        return Observable.just(data)
    }
}
