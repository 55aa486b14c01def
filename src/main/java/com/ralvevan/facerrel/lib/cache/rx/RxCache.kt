/*
 * Holds a single value in a data holder and publishes changes to it as typed update results.
 * observable starts with the holder's own stream, mapped to IN_CACHE, and then continues with
 * changes from the subject. update runs a request on the io scheduler, applies ADD, REPLACE and
 * REMOVE to the holder and relays every result to the caller.
 */
package com.ralvevan.facerrel.lib.cache.rx

import com.ralvevan.facerrel.lib.cache.rx.IRxCache.UpdateResult
import com.ralvevan.facerrel.lib.cache.rx.dataholder.IDataHolder

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

private typealias UpdateType = IRxCache.UpdateResult.UpdateType

open class RxCache<T>(protected val state : IDataHolder<T>) : IRxCache<T>, IRxUpdatable<T> {
    /**
     * A PublishSubject delivers only changes made after subscription; it is protected so
     * subclasses publish through it.
     */
    protected val subject = PublishSubject.create<UpdateResult<T>>()
    override val currentState get() = state.getState()
    /**
     * concatWith switches to the subject only after the holder's stream completes. Change events
     * therefore appear only once that stream terminates.
     */
    override val observable: Observable<UpdateResult<T>> get() = state.getStateAsObservable()
        .map { UpdateResult<T>(UpdateType.IN_CACHE,it) }
        .concatWith(subject)

    override fun update(request: IRxUpdatable.UpdateRequest<T>): Observable<UpdateResult<T>> {
        val requestSubject = BehaviorSubject.create<UpdateResult<T>>()
        request.update()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ updateResult ->
                when(updateResult.type) {
                    UpdateType.ADD -> {
                        updateResult.data?.let { saveState(it) }
                    }
                    UpdateType.REPLACE -> {
                        updateResult.data?.let { saveState(it) }
                    }
                    UpdateType.REMOVE -> removeState()
                    else -> {}
                }
                requestSubject.onNext(updateResult)
            },{ error ->
                requestSubject.onError(error)
            },{
                requestSubject.onComplete()
            })
        return requestSubject
    }

    fun saveState(data: T) {
        // A non-null current value gives REPLACE, otherwise ADD; for example, saving over a null
        // state emits ADD.
        val type = if (state.getState() != null) UpdateType.REPLACE else UpdateType.ADD
        state.saveState(data)
        subject.onNext(UpdateResult(type,data))
    }

    fun removeState() {
        // Removing an already-null state is a no-op and emits nothing.
        if (state.getState() != null) {
            state.clear()
            subject.onNext(UpdateResult<T>(UpdateType.REMOVE,null))
        }
    }
}
