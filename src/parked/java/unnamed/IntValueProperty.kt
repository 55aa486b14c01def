/*
 * An Int MutableState whose value property delegates to getIntValue and setIntValue.
 */
package unnamed

interface IntValueProperty : MutableState<Int>, StateRef {

    fun getIntValue(): Int

    fun setIntValue(value: Int)

    override var value: Int
        get() = getIntValue()
        set(value) = setIntValue(value)
}
