/*
 * Compares values with equals through equivalent, and its shared DEFAULT instance has type 0. The
 * companion also rethrows errors that must not be caught.
 */
package unnamed

class ValueEqualityPolicy(val type: Int): ResourceKey {

    companion object Helper{
        @JvmField
        val DEFAULT = ValueEqualityPolicy(0)

        @JvmField
        var cachedInstance: ValueEqualityPolicy? = null

        // Rethrows errors that must not be swallowed
        @JvmStatic
        fun rethrowIfFatal(throwable: Throwable) {
            // Throwables other than these three kinds return normally, so the caller decides how
            // to handle them.
            if (throwable is VirtualMachineError) {
                throw throwable
            }
            if (throwable is ThreadDeath) {
                throw throwable
            }
            if (throwable is LinkageError) {
                throw throwable
            }
        }
    }
    override fun equivalent( a: Any?, b: Any?): Boolean {
        // Uses Kotlin ==, which is null-safe and calls equals, so two nulls are equivalent.
        return a == b
    }
    override fun toString(): String {
        // Only type 0 prints a readable name, and any other type falls back to the default
        // class-and-hash form.
        return when(type) {
            0 -> "StructuralEqualityPolicy"
            else -> super.toString()
        }
    }
}
