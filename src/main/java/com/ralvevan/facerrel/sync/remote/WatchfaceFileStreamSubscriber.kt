/*
 * Emits the stream from one HTTP request for the watchface file URL, then completes; any Throwable
 * from the request or emission goes to onError.
 */
package com.ralvevan.facerrel.sync.remote

import com.ralvevan.facerrel.lib.sync.operations.ops.HttpStreamRequestOperation

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import java.io.InputStream

internal class WatchfaceFileStreamSubscriber(private val watchfaceFileUrl: String)
    : ObservableOnSubscribe<InputStream> {

    override fun subscribe(subscriber: ObservableEmitter<InputStream>) {

        // Each subscription runs its own request.
        try {
            HttpStreamRequestOperation().execute(watchfaceFileUrl).apply {
                subscriber.onNext(this)
                subscriber.onComplete()
            }
        } catch (e: Throwable) {

            subscriber.onError(e)
        }
    }
}
