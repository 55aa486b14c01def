/*
 * Wraps a value for chained checks. validate returns this same object while the condition holds,
 * and otherwise returns a ValidationFailure carrying the value, tag, message and logger.
 */
package unnamed

class ConditionalValue<T : Any>(
    private val value: T,
    val verificationMode: VerificationMode,
    val logger: Logger,
) : Validation<T>() {
    val tag = "Ib3"

    override fun getValue(): T = value

    override fun validate(
        message: String,
        condition: (T) -> Boolean,
    ): Validation<T> {
        val result = value

        return if (condition(result)) {
            this
        } else {
            ValidationFailure(value, tag, message, logger, verificationMode)
        }
    }
}
