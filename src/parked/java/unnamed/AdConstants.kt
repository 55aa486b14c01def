package unnamed

import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.ralvevan.facerrel.ui.fragments.AdHostFragment
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

public object AdConstants {
    public const val DEFAULT_FLAGS: Int = 0

    /**
     * An [com.google.android.gms.ads.AdListener] that hides the ad views when loading fails and
     * reports a successful load to its callback.
     */
    public class AdLoadListener : AdListener(), DisposableResource {
        /**
         * All four lateinit properties must be set before the ad SDK calls back, or access throws
         * UninitializedPropertyAccessException.
         */
        public lateinit var callback: AdHostFragment.AdLoadCallback

        /**
         * A [WeakReference] to the ad view.
         */
        public lateinit var adViewRef: WeakReference<AdView>

        /**
         * A [WeakReference] to the ad placeholder view.
         */
        public lateinit var placeholderViewRef: WeakReference<View>

        /**
         * A flag that denotes whether this listener has been disposed.
         */
        public lateinit var disposed: AtomicBoolean

        /**
         * Only a successful load notifies the callback. A failed load just hides the views and
         * logs.
         */
        override fun onAdLoaded() {
            super.onAdLoaded()

            // Report that the ad loaded successfully
            val network = AdNetwork.ADMOB_AD
            this.callback.`this$0`.onAdLoadResult(network, true)
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            super.onAdFailedToLoad(error)

            // Update the UI and log this message
            val adView = this.adViewRef.get()
            adView?.setVisibility(View.GONE)
            val adPlaceholder = this.placeholderViewRef.get()
            adPlaceholder?.setVisibility(View.GONE)
            LogWarningHelper.logWarning(
                "Failed to load AdMob Advertisement; result code was [",
                error.b,
                "].",
                AdLoadListener::class.java.getSimpleName()
            )
        }

        /**
         * Repeated calls hide the views again and leave the flag set.
         */
        override fun dispose() {
            // Dispose of this load listener by:
            // 1. Hiding the ad view
            // 2. Hiding the placeholder view
            // 3. Setting the disposed flag to true
            val adView = this.adViewRef.get()
            adView?.setVisibility(View.GONE)
            val adPlaceholder = this.placeholderViewRef.get()
            adPlaceholder?.setVisibility(View.GONE)
            this.disposed.set(true)
        }

        override fun isDisposed(): Boolean {
            // This listener is disposed if:
            // 1. The disposed flag has been set to true
            // 2. The underlying AdView object has been garbage-collected
            return this.disposed.get() || this.adViewRef.get() == null
        }
    }
}
