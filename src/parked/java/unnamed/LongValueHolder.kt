/*
 * Maps MutableState<Long>'s value property onto longValue and setLongValue, which implementers
 * supply.
 */
package unnamed

interface LongValueHolder : ColorStateHolder, MutableState<Long> {
    override var value: Long
        get() = longValue()
        set(value) {
            setLongValue(value)
        }

    fun longValue(): Long

    fun setLongValue(value: Long)
}
