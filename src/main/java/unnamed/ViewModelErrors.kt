/*
 * Groups error types; GenericError carries a string resource key.
 */
package unnamed

class ViewModelErrors {
    class GenericError(messageKey: String) : StringResource(messageKey) {
        companion object {
            val genericError = GenericError("generic_error")
        }
    }
}
