package unnamed

import android.content.Context
import java.lang.ref.WeakReference

/** Finds the partner offer for the user's watch: the detected watch model first, then the watch names seen. */
class DbOfferManager(private val context: WeakReference<Context>) {

    fun findOffer(subscriptionGroup: Int?, nodeNames: List<String>): PartnerOffer? {
        val appContext = context.get() ?: return null
        val cache = PartnerOfferCache.getInstance(appContext.applicationContext)
        return cache.getDetectedWatchModelId()?.let { cache.offersByDevice[it] as PartnerOffer? }
            ?: nodeNames.firstNotNullOfOrNull { cache.offersByDevice[it] as PartnerOffer? }
    }

    companion object {
        @JvmStatic
        var instance: DbOfferManager? = null
    }
}
