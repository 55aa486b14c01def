/*
 * Runs ValueGetter on the input, casting its result to nullable Float.
 */
package unnamed

class FloatExtractor : EventAction {
    override fun apply(input: Any): Any? = SensorDataBinder.ValueGetter.invoke(input) as Float?
}
