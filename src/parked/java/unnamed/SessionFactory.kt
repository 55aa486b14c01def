/*
 * Builds a new SemanticsNode from repository and dispatcher, with a fresh SemanticsConfiguration
 * and false as its flag; createSession leaves pendingRequests untouched.
 */
package unnamed

class SessionFactory(
    val dispatcher: NodeMap,
    val repository: SessionRepository,
    val store: NodeCapabilities
) {
    val pendingRequests = MutableItemList<PendingRequest>(2)

    fun createSession(): SemanticsNode {
        val configuration = SemanticsConfiguration()
        val node = SemanticsNode(this.repository, false, this.dispatcher, configuration)
        return node
    }
}
