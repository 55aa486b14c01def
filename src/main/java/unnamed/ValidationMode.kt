/*
 * Three modes, named for validating, not validating and warning.
 */
package unnamed

enum class ValidationMode {
    ShouldValidate, ShouldNotValidate, ShouldWarn
}
