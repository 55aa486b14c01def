/*
 * Supplies an error text only when invoked, listing the input types comma-separated after a fixed
 * prefix.
 */
package unnamed

class EmptyInputTypesMessage(
    val inputTypes: LinkedHashSet<*>
) : () -> String {
    override fun invoke(): String {
        return "This collections cannot be empty! input types: " +
            inputTypes.joinToString()
    }
}
