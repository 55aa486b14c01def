/*
 * Pairs a label with a value; only the value appears in toString.
 */
package unnamed

class LabeledString(
    val label: String,
    val value: String,
) : DisplayValue() {
    override fun toString(): String = value
}
