/*
 * Implements CompleteListener.apply by forwarding each value straight to
 * OrientationXToDouble.invoke.
 */
package unnamed

class DoubleFunctionAdapter : CompleteListener {
    override fun apply(progressVal: Any): Any = OrientationXToDouble.invoke(progressVal)
}
