/*
 * A ValueCheck that has already failed: its exception is built eagerly from the value and message.
 * compute then throws that exception or returns null, depending on verificationMode. require
 * returns this, so checks chained after the failure have no effect.
 */
package unnamed

import androidx.window.core.WindowStrictModeException
import kotlin.collections.ArraysKt

class FailingVerification<T : Any>(
    val value: T,
    val tag: String,
    val message: String,
    val logger: ColorUtils,
    val verificationMode: VerificationMode
) : ValueCheck<T>() {
    val exception: WindowStrictModeException = WindowStrictModeException(
        ValueCheck.createMessage(value, message)
    )

    init {
        @Suppress("UNCHECKED_CAST")
        this.exception.stackTrace =
            (ArraysKt.l(this.exception.stackTrace) as Collection<StackTraceElement>).toTypedArray()
    }

    override fun compute(): T? {
        return when (verificationMode) {
            // In STRICT mode the exception built at construction is thrown, so every call rethrows
            // the same instance.
            VerificationMode.STRICT -> throw exception
            VerificationMode.LOG -> {
                ValueCheck.createMessage(value, message)
                null
            }
            VerificationMode.QUIET -> null
        }
    }

    override fun require(message: String, condition: (T) -> Boolean): ValueCheck<T> = this
}
