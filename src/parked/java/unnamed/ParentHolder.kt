/*
 * Exposes a read-write parent of the non-null type ParentNode.
 */
package unnamed

public interface ParentHolder {
    public var parent: ParentNode
}
