/*
 * Maps a semantics node to a value by resolving it with SemanticsResourceResolver against the
 * stored Resources.
 */
package unnamed

import android.content.res.Resources

class ResourceMapper(val resources: Resources) : (SemanticsNode) -> Any? {
    override fun invoke(node: SemanticsNode): Any? {
        return SemanticsResourceResolver.resolve(node, resources)
    }
}
