package unnamed

/**
 * Modifier element that hands [callback] to its node, replacing the node's callback only when it
 * is a different instance.
 */
private class CallbackElement2(
    config: Cc1.a,
    @JvmField val callback: (TB3) -> Unit
) : AL1() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CallbackElement2) {
            return false
        }
        // Equality is by callback identity, so a new lambda instance makes elements unequal even
        // if it behaves the same.
        return other.callback === callback
    }

    override fun g(): tL1.c {
        val node = a70(0)
        node.w = callback
        return node
    }

    override fun hashCode(): Int {
        return callback.hashCode()
    }

    override fun i(node: tL1.c) {
        node as a70
        if (callback !== node.w) {
            node.w = callback
        }
    }
}
