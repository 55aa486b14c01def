package billing

import repository.WatchfaceRepository
import session.Session

/**
 * What the watch's user has bought: single faces (kept by the face repository) and a Premium
 * subscription.
 */
class PurchaseState private constructor() {

    fun hasPurchased(watchfaceId: String?): Boolean = WatchfaceRepository.getInstance().isPurchased(watchfaceId)

    fun isPremiumActive(): Boolean = Session.instance.account.state == Session.State.PREMIUM

    companion object {
        @JvmField
        val instance: PurchaseState? = PurchaseState()
    }
}
