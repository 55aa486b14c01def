package unnamed

/**
 * Function reference to [StateCallbacks.onFlagChanged].
 */
class FlagChangedReference(arity: Int, flags: Int, owner: Class<*>, receiver: Any?, name: String, signature: String) : FunctionReferenceBase(arity, flags, owner, receiver, name, signature), Function2<String, Boolean, Unit> {
    /**
     * The receiver must be a StateCallbacks or the cast throws; both arguments pass through
     * unchanged.
     */
    override fun invoke(p1: String, p2: Boolean) {
        (this.receiver as StateCallbacks).onFlagChanged(p1, p2)
    }
}
