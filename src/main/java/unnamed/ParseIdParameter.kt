/*
 * Supplies parseId as the value of a ValueProvider2 parameter named "parseid".
 */
package unnamed

class ParseIdParameter(
    val parseId: String) : ValueProvider2 {
    override val name: String
        get() = "parseid"
    override val value: String
        get() = parseId
}
