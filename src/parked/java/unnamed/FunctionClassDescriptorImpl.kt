/*
 * Builds the list from h by kind: plain and suspend function kinds each give one aY0.a.a entry,
 * flagged false or true, and any other kind gives an empty list.
 */
package unnamed

class FunctionClassDescriptorImpl(
        lock: bO1,
        containingClass: a0
) : m21(lock, containingClass) {

    override fun h(): List<VX0> {
        val descriptor = b as SX0
        return when (descriptor.g) {
            TX0.Function -> { listOf(aY0.a.a(descriptor, false)) }
            TX0.SuspendFunction -> { listOf(aY0.a.a(descriptor, true)) }
            else -> { emptyList() }
        }
    }
}
