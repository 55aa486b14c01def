/*
 * Builds an Rx pipeline that downloads a watchface file and saves it: from wraps a
 * WatchfaceFileStreamSubscriber observable on the io scheduler, and buildSyncObservable maps the
 * stream through SaveSyncedWatchfaceDataOperation, whose result is the emitted Boolean.
 */
package com.ralvevan.facerrel.sync.remote

import android.content.Context

import com.ralvevan.facerrel.lib.sync.operations.ops.SaveSyncedWatchfaceDataOperation

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.InputStream

class WatchfaceSyncFactory private constructor(
        private val watchfaceID: String,
        private val requestObservable: Observable<InputStream>) {

    fun buildSyncObservable(context: Context): Observable<Boolean> {

        // The subscribeOn nearest the source, in from, chooses the thread, so the request and the
        // save in map both run on io.
        return requestObservable
                /** Save the synced watchface data.  */
                .map { stream ->

                    SaveSyncedWatchfaceDataOperation(context, watchfaceID)
                            .execute(stream)
                }
                .subscribeOn(Schedulers.io())
    }


    companion object {

        @JvmStatic
        fun from(watchfaceID: String, watchfaceFileUrl: String) =

                Observable.create<InputStream>(WatchfaceFileStreamSubscriber(watchfaceFileUrl))
                        .subscribeOn(Schedulers.io())
                        .let { WatchfaceSyncFactory(watchfaceID, it) }
    }
}
