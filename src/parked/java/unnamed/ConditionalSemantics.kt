/*
 * Semantics block that marks the receiver disabled when enabled is false and otherwise sets
 * nothing.
 */
package unnamed

class ConditionalSemantics(val enabled: Boolean) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val receiver = p1 as SemanticsReceiver
        if (!this.enabled) {
            receiver.set(SemanticsKeys.disabled, Unit)
        }
        return Unit
    }
}
