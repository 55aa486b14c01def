/*
 * Defines a Unit-typed ValidateMark key and a value built by Yn.d from a qualified name.
 */
package unnamed

@JvmField
val ValidateMarkKey: Ju<Unit> = Ju<Unit>("ValidateMark")

@JvmField
val DefaultResponseValidationKey: xw1 =
    Yn.d(
        "io.ktor.client.plugins.DefaultResponseValidation"
    )
