package com.ralvevan.facerrel.utils.advertisement

import androidx.annotation.Keep
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import com.ralvevan.facerrel.ui.views.advertisement.InternalAdView
import java.lang.ref.WeakReference
import unnamed.AdLoader
import unnamed.Advertisement
import unnamed.AdvertisementWrapper
import unnamed.CallableSource
import unnamed.CompositeDisposable
import unnamed.Disposable5
import unnamed.LogUtil

/**
 * Responsible for loading new advertisement data into an [AdvertisementWrapper] object.
 * The loaded advertisement is handed to a target [InternalAdView] together with its placement,
 * and the result of the load is reported to an [OnLoadListener].
 */
class Advertiser: Disposable5 {
    /**
     * Every load started here is tracked in this container, so one dispose() call disposes all of
     * them, including loads still pending.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * @param placement  The name of a placement of a given ad, passed on to the target view.
     * @param targetView a callback view for the ad that should receive the loaded [Advertisement].
     * @param listener   An [OnLoadListener] that is notified of the loaded advertisement if successful, or of the failure otherwise.
     */
    fun loadAdvertisement(placement: String?, targetView: InternalAdView, listener: OnLoadListener) {
        // The fetch, success and failure handlers are bound into one disposable. It is added below
        // so that dispose() can stop it.
        val disposable = CallableSource(
                AdFetchCallable(placement),
                LoadSuccessHandler(placement, targetView, listener),
                LoadFailureHandler(listener)).build()

        compositeDisposable.add(disposable)
    }

    /**
     * Disposes of subscriptions.
     */
    override fun dispose() {
        this.compositeDisposable.dispose()
    }

    /**
     * @return True if the subscriptions are disposed.
     */
    override val isDisposed: Boolean
        get() = this.compositeDisposable.isDisposed

    /**
     * Receives the result of an advertisement load started by an [Advertiser].
     */
    @Keep
    interface OnLoadListener {
        /**
         * Called whenever a new [Advertisement] has been loaded by an [Advertiser].
         *
         * @param ad The fetched advertisement data.
         */
        fun onAdvertisementLoaded(ad: Advertisement)

        /**
         * Called whenever an advertisement could not be loaded.
         */
        fun onAdvertisementLoadFailure()
    }

    /**
     * Callable that is responsible to providing the [AdvertisementWrapper] to
     * [LoadSuccessHandler].
     */
    internal class AdFetchCallable(private val placement: String?) : CallableSource.Callable {
        @Throws(Exception::class)
        override fun call(): AdvertisementWrapper {
            // A null load result is raised as an exception rather than returned, so the success
            // handler is never handed null from here.
            val result = AdLoader(null, null).load(placement) as AdvertisementWrapper?
            if (result != null) {
                return result
            }
            throw Exception("Empty Result Exception.")
        }
    }

    /**
     * Callable that is responsible for receiving an [Advertisement] and updating the
     * [InternalAdView] to display the newly fetched content, as long as the view and the
     * listener are still referenced.
     */
    internal class LoadSuccessHandler(
            private val placement: String?,
            view: InternalAdView,
            listener: OnLoadListener) : CallableSource.Callback {

        // Weak references, so this handler does not keep the view or the listener alive
        private val viewRef: WeakReference<InternalAdView> = WeakReference(view)
        private val listenerRef: WeakReference<OnLoadListener> = WeakReference(listener)

        override fun onSuccess(value: Any?) {
            // Unchecked cast. A value that is not an Advertisement throws ClassCastException here,
            // and this cast sits outside the try blocks below.
            val advertisement = value as Advertisement
            // Failures in the callbacks are logged as a warning and not rethrown
            try {
                // The view is updated before the listener is notified. Each call has its own try,
                // so a throw in one does not stop the other. A view or listener that has already
                // been collected is skipped.
                viewRef.get()?.setAdvertisement(advertisement, placement)
            } catch (e: Throwable) {
                LogUtil.log(5, KotlinUtil::class.java.simpleName, "Unable to safeCall callable [$viewRef]", e)
            }
            try {
                listenerRef.get()?.onAdvertisementLoaded(advertisement)
            } catch (e: Throwable) {
                LogUtil.log(5, KotlinUtil::class.java.simpleName, "Unable to safeCall callable [$listenerRef]", e)
            }
        }
    }


    internal class LoadFailureHandler(listener: OnLoadListener) {
        private val listenerRef: WeakReference<OnLoadListener> = WeakReference(listener)

        /**
         * The throwable is not passed on. The listener only learns that the load failed, not why.
         */
        fun onFailure(throwable: Throwable) {
            // Failures in the callback are logged as a warning and not rethrown
            try {
                listenerRef.get()?.onAdvertisementLoadFailure()
            } catch (e: Throwable) {
                LogUtil.log(5, KotlinUtil::class.java.simpleName, "Unable to safeCall callable [$listenerRef]", e)
            }
        }
    }

    private companion object {
        private val emptyListener: OnLoadListener = object : OnLoadListener {
            override fun onAdvertisementLoaded(ad: Advertisement) {}
            override fun onAdvertisementLoadFailure() {}
        }
    }
}
