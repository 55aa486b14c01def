/*
 * Gives the delegate's computed value, or the fallback value itself while no delegate is set.
 */
package unnamed

class MappedFutureValue<T>(
    @JvmField val fallbackValue: InitialValue?
) : ObservableMediatorLiveData<Any?>() {
    @JvmField
    var delegate: ValueSource? = null

    @JvmField
    val mapFunction: MapFunction = MapFunction()

    /**
     * There is no caching: each call asks the delegate again.
     */
    override fun computeValue(): Any? {
        val source = delegate
        if (source == null) {
            return fallbackValue
        }
        val result = source.computeValue()
        return result
    }
}
