/*
 * Maps an event value through OrientationZToDouble and casts the result to Double.
 */
package unnamed

class DoubleMapper : EventAction {
    public override fun apply(value: Any): Any? {
        return OrientationZToDouble.instance.invoke(value) as Double
    }
}
