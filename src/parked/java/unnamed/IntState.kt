/*
 * Int state whose value property reads through readInt and writes through setIntValue, which calls
 * writeInt.
 */
package unnamed

interface IntState : ColorStateHolder, MutableState<Int> {

    override var value: Int
        get() = readInt()
        set(value) = setIntValue(value)

    fun setIntValue(value: Int) {
        writeInt(value)
    }

    fun writeInt(value: Int)
    fun readInt(): Int
}
