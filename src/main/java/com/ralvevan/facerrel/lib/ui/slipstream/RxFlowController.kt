package com.ralvevan.facerrel.lib.ui.slipstream

import io.reactivex.Observable

/**
 *
 *
 * RxFlowController: A Slipstream FlowController implementation that fetches data using an RxJava
 * Observable stream.
 *
 */
abstract class RxFlowController<T> : BaseFlowController<Observable<T>>() {

    /**
     * Every start and restart builds a new Observable; start delivers it before calling super,
     * restart delivers it after.
     */
    override fun start() {
        deliverContent(createObservable())
        super.start()
    }

    override fun restart() {
        super.restart()
        deliverContent(createObservable())
    }

    abstract fun createObservable(): Observable<T>
}
