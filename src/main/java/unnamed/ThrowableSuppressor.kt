/*
 * Reaches Throwable's suppressed-exception methods through reflection. SuppressionMethods looks
 * both methods up once, when it is first used, and the two wrappers share those results, skipping
 * the call when a method was not found.
 */
package unnamed

import java.lang.reflect.Method

open class ThrowableSuppressor {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // With no matching method the call is skipped and nothing is recorded.
        SuppressionMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    /**
     * Reads the suppressed exceptions through reflection; returns an empty list when
     * [Throwable] has no `getSuppressed` method.
     */
    open fun getSuppressed(exception: Throwable): List<Throwable> {
        val suppressed = SuppressionMethods.getSuppressedMethod?.invoke(exception)
        return if (suppressed != null) {
            @Suppress("UNCHECKED_CAST")
            (suppressed as Array<Throwable>).asList()
        } else {
            emptyList()
        }
    }

    object SuppressionMethods {
        @JvmField
        val addSuppressedMethod: Method?

        @JvmField
        val getSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            // Only the overload taking exactly one Throwable parameter matches.
            this.addSuppressedMethod = methods.firstOrNull { method ->
                method.name == "addSuppressed" && method.parameterTypes.singleOrNull() == Throwable::class.java
            }
            // Matched by name alone; the first method with that name is taken.
            this.getSuppressedMethod = methods.firstOrNull { method -> method.name == "getSuppressed" }
        }
    }
}
