/*
 * Passes itself to node.a.b when K1 runs and to node.a.j when L1 runs; node is lateinit, so it
 * must be assigned before either call.
 */
package unnamed

class ComposeNodeAttachListener : d62.c(), TS0 {
    lateinit var node: QS0

    override fun K1() {
        node.a.b(this)
    }

    override fun L1() {
        node.a.j(this)
    }
}
