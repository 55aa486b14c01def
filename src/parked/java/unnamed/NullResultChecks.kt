/*
 * Reports whether a function descriptor's result() returns null.
 */
package unnamed

object NullResultChecks {
    @JvmStatic
    fun isResultNull(descriptor: FunctionDescriptor): Boolean {
        return descriptor.result() == null
    }
}
