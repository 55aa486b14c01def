/*
 * Turns off the enabled flag of a NodeCapabilities when it is set; INSTANCE is one shared
 * single-argument instance.
 */
package unnamed

class ResetFlagLambda(arity: Int) : Lambda2<Unit>(arity), Function1<NodeCapabilities, Unit> {
    override fun invoke(p1: NodeCapabilities) {
        if (p1.isEnabled()) {
            p1.setEnabled(false)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = ResetFlagLambda(1)
    }
}
