/*
 * Wraps a string as a ValueSource whose text form is that string.
 */
package unnamed

public data class PlainTextValue(override val value: String) : ValueSource {
    override fun toString(): String = value
}
