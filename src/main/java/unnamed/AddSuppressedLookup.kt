/*
 * Looks up Throwable.addSuppressed reflectively, returning null instead of failing when the lookup
 * throws.
 */
package unnamed

import java.lang.reflect.Method

object AddSuppressedLookup: Function0<Method?> {

    override fun invoke(): Method? {

        return try {
            Throwable::class.java.getMethod("addSuppressed", Throwable::class.java)
        } catch (e: Throwable) {
            null
        }
    }
}
