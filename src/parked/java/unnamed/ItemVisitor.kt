/*
 * Extends BaseListener with a single callback, accept, that takes a Node.
 */
package unnamed

public interface ItemVisitor : BaseListener {
    public fun accept(node: Node)
}
