/*
 * Always hands back the same SourceNode and always reports itself unresolved.
 */
package unnamed

class FixedSource(
    @JvmField val source: SourceNode
) : SourceProvider {
    override fun isResolved(): Boolean = false

    override fun getSource(): SourceNode = source
}
