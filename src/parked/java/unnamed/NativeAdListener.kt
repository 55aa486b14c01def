package unnamed

import android.view.View

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Shows the owner's view when a native ad loads and hides it when loading fails.
 */
class NativeAdListener(
    private val owner: NativeAdFragment
) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)

        LogUtils.debug("onAdFailedToLoad: ", error.b, "Debug Native Ads")
        // The safe call skips the change when the fragment has no view, before creation or after
        // destruction.
        owner.view?.visibility = View.GONE
    }

    override fun onAdLoaded() {
        super.onAdLoaded()

        owner.view?.visibility = View.VISIBLE
    }
}
