/*
 * Holds one shared empty stack-trace array, exposed as a static field.
 */
package unnamed

object EmptyStackTrace {
    @JvmField
    val EMPTY_STACK_TRACE: Array<StackTraceElement> = arrayOf()
}
