/*
 * Holds one NumberValidator, created once with the object and exposed as a static field.
 */
package unnamed

object SharedHelpers {

    @JvmField
    val helper = NumberValidator()
}
