/*
 * Declares a generic conversion from a value type and list to Any.
 */
package unnamed

interface Transformer<T> {

    fun apply(valueType: ValueType, value: ArrayList<T>): Any

}
