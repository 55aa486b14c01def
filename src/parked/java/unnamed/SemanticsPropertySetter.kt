package unnamed

/**
 * Semantics block that passes [enabled] to the receiver.
 */
class SemanticsPropertySetter(val enabled: Boolean) : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Holds no state beyond enabled, so one instance can serve many receivers.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.setEnabled(enabled)
    }
}
