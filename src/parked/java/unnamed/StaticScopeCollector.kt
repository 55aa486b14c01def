/*
 * Traversal callback that gathers static scopes into result. c returns false after adding the
 * scope of a node whose s0() is a Dq1, and returns true for dispatchReceiver or any other node.
 */
package unnamed

class StaticScopeCollector(
    @JvmField val dispatchReceiver: iq1,
    @JvmField val result: MutableSet<Any>,
    @JvmField val processDeclarationScope: (Any) -> Collection<Any>
) : rc0.b() {
    override fun a(): Any = Unit

    override fun c(current: Any?): Boolean {
        val currentNode = current as XU
        if (currentNode === dispatchReceiver) return true
        // static scope of the current class
        val ph = currentNode.s0()
        if (ph is Dq1) {
            val staticScope = processDeclarationScope(ph)
            result.addAll(staticScope)
            return false
        }
        return true
    }
}
