/*
 * A modifier node whose two overrides each pass a different visitor to BG3.a with FH0.b.
 */
package unnamed

class RetryModifierNode : d62.c, P43 {
    lateinit var state: RetryState

    override fun A0(target: g53) {
        BG3.a(this, FH0.b, NodeVisitor(target, 0))
        // If state was never assigned, reading it throws UninitializedPropertyAccessException.
        state.javaClass
    }

    override fun L1() {
        BG3.a(this, FH0.b, NodeResetVisitor())
    }

    // Always throws
    constructor() : super() {
        throw NullPointerException()
    }

    constructor(i: Int) : super()
}
