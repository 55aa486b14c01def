/*
 * A Validator implementation with one isValid method that takes a String.
 */
package unnamed

internal class StringValidator : Validator {

    fun isValid(value: String): Boolean = throw NullPointerException()
}
