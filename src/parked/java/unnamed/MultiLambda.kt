/*
 * The branch is fixed at construction, so one instance always runs the same body. Indices outside
 * 0 to 7 fall to the else branch, and every branch except 0 casts its argument unchecked, so a
 * mismatched argument throws ClassCastException.
 */
package unnamed

// Runs one of several small lambda bodies, chosen by index.
class MultiLambda(private val index: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (index) {
        0 -> {
            // empty clearAndSetSemantics block
            Unit
        }

        1 -> {
            (p1 as (String) -> Unit).invoke("AiCreationJobState")
            Unit
        }

        2 -> {
            (p1 as ValueHolder<*>).value
        }

        3 -> {
            (p1 as List<Int>).let {
                // Only the first two elements are read; a shorter list throws
                // IndexOutOfBoundsException.
                IntPair(it[0], it[1])
            }
        }

        4 -> {
            // The empty body only waits until any current holder releases the lock.
            synchronized(p1 as SharedLock) {}
            null
        }

        5 -> {
            (p1 as ActionNode.Entry).callback?.invoke()
            Unit
        }

        6 -> {
            (p1 as Boolean).let { UserAppState.UserAppStateValue.BooleanValue("didUserSeeInterstitialAd", it) }
        }

        7 -> {
            (p1 as NumericValue).value.toInt()
        }

        else -> {
            (p1 as (String) -> Unit).invoke("WristSelfieComment")
            Unit
        }
    }
}
