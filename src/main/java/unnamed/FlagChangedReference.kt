package unnamed

import kotlin.jvm.internal.FunctionReference

/**
 * Function reference to [FeaturedStoreCallbacks.onFlagChanged].
 */
class FlagChangedReference(arity: Int, flags: Int, owner: Class<*>, receiver: Any?, name: String, signature: String) : FunctionReference(arity, receiver, owner, name, signature, flags), Function2<String, Boolean, Any?> {
    /**
     * The receiver must be a FeaturedStoreCallbacks or the cast throws; both arguments pass through
     * unchanged.
     */
    override fun invoke(p1: String, p2: Boolean): Any? {
        return (this.receiver as FeaturedStoreCallbacks).onFlagChanged(p1, p2)
    }
}
