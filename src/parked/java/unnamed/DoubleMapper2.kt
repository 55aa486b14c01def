/*
 * Maps any event value through PositionXToDouble and casts the result to Double.
 */
package unnamed

class DoubleMapper2 : EventAction {
    override fun apply(p0: Any): Any {
        return PositionXToDouble.instance.invoke(p0) as Double
    }
}
