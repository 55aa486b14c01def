/*
 * Fetches the complication list once for each subscription on the io scheduler, and reports the
 * outcome on a companion Boolean stream. createObservable runs GetComplicationListOperation inside
 * Observable.create. A non-null list is emitted and then true is pushed to successController's
 * subject, while a null result or any thrown error pushes false instead. Both streams are
 * completed in the finally block, so the list stream ends without an error signal.
 */
package com.ralvevan.facerrel.ui.slipstream

import com.ralvevan.facerrel.lib.complication.Complication
import com.ralvevan.facerrel.lib.complication.op.GetComplicationListOperation
import com.ralvevan.facerrel.lib.ui.slipstream.RxFlowController

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.ReplaySubject
import io.reactivex.subjects.Subject

/**
 * RxFlowController implementation for fetching a list of [Complication]s.
 */
class ComplicationFlowController(
) : RxFlowController<List<Complication>>() {
    /**
     * Callers learn success or failure here, because createObservable turns failures into false
     * rather than into an error on the list stream.
     */
    val successController: SuccessController = SuccessController()

    override fun createObservable(): Observable<List<Complication>> {
        val source = Observable.create(object: ObservableOnSubscribe<List<Complication>> {
            override fun subscribe(emitter: ObservableEmitter<List<Complication>>) {
                try {
                    val complications: List<Complication>? = GetComplicationListOperation().execute(null)
                    if (complications != null) {
                        emitter.onNext(complications)
                        successController.subject.onNext(true)
                    } else {
                        successController.subject.onNext(false)
                    }
                } catch (boom: Throwable) {
                    successController.subject.onNext(false)
                } finally {
                    successController.subject.onComplete()
                    emitter.onComplete()
                }
            }
        }).subscribeOn(Schedulers.io())
        return source
    }

    inner class SuccessController: RxFlowController<Boolean>() {
        /**
         * Replays whether fetching the complications succeeded.
         */
        val subject: Subject<Boolean> = ReplaySubject.create<Boolean>()

        /**
         * Returns the ReplaySubject itself, so a subscriber that arrives after the fetch still
         * receives the single outcome and the completion.
         */
        override fun createObservable(): Observable<Boolean> {
            return subject
        }
    }
}
