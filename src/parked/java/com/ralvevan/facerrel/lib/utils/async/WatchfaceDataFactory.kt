package com.ralvevan.facerrel.lib.utils.async

import android.content.Context
import androidx.annotation.Keep
import unnamed.AppVersionClickListener
import unnamed.CallableObservable
import unnamed.LazyFactory
import unnamed.Observable
import unnamed.WatchfaceData

/**
 * Factory object that provides the [WatchfaceDataRequestBuilder] used to fetch [WatchfaceData].
 */
object WatchfaceDataFactory {

    /**
     * Builds a request for [WatchfaceData] from a given watchfaceID.
     */
    @Keep
    fun interface WatchfaceDataRequestBuilder {
        /**
         * Creates a [WatchfaceData] request for the watchface id
         */
        fun build(
            context: Context,
            watchfaceID: String,
            shouldFetchDraft: Boolean
        ): Observable<WatchfaceData>
    }

    /**
     * Lazy building of [WatchfaceDataRequestBuilder]
     */
    val lazyRequestBuilder = LazyFactory.create {
        // Resolved through LazyFactory; DefaultWatchfaceDataRequestBuilder is the fallback given
        // to the provisioner request.
        FacerProvisioner.request(WatchfaceDataRequestBuilder::class)
            .fallbackTo(DefaultWatchfaceDataRequestBuilder())
    }

    /**
     * Default [WatchfaceDataRequestBuilder]
     */
    class DefaultWatchfaceDataRequestBuilder : WatchfaceDataRequestBuilder {

        /**
         * shouldFetchDraft is not used here, so draft and non-draft requests build the same
         * observable. With retry(1), at most two attempts are made.
         */
        override fun build(
            context: Context,
            watchfaceID: String,
            shouldFetchDraft: Boolean
        ): Observable<WatchfaceData> =
            //Wrap the retrieval of the WatchfaceData in an observable
            CallableObservable(AppVersionClickListener(context, watchfaceID))
                //If error occur retry once then the error will propagate
                .retry(1)
    }
}
