package helpers

import android.content.Context
import session.Session

/**
 * Whether the watch's user has a Pro, Plus or Premium subscription (as the phone last sent it).
 */
class ProChecker(@Suppress("UNUSED_PARAMETER") context: Context) {

    fun isPro(): Boolean = Session.instance.account.state == Session.State.PREMIUM

    /** Whether the user may customise faces without buying each one. */
    fun isAllowed(): Boolean = isPro()
}
