/*
 * Models a validation outcome as Passed or Failed, each carrying a validity flag; Failed also
 * holds a message.
 */
package unnamed

abstract class ValidationResult(val valid: Boolean) {
    class Passed(valid: Boolean) : ValidationResult(valid) {
        companion object {
            @JvmField
            val DEFAULT = Passed(false)
        }
    }

    class Failed(val message: String, valid: Boolean) : ValidationResult(valid)
}
