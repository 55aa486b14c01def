/*
 * Walks a semantics subtree depth first with an explicit stack. A node that has both config
 * entries and a range value above 0f is reported as a ScrollCaptureCandidate at depth + 1, and its
 * subtree is then searched by recursion. Other nodes push their children.
 */
package unnamed

@JvmField
val EmptyEntries: Array<Tx1> = arrayOf()

fun walkSemanticsTree(fromNode: SemanticsNode, depth: Int, onCandidate: ForwardingFunction) {
    val stack = ia2<SemanticsNode>(arrayOfNulls(16))
    // The stack is seeded from fromNode.i(false, false), so fromNode itself is never tested.
    stack.d(stack.c, fromNode.i(false, false))
    while (stack.c != 0) {
        val semantics = stack.k(stack.c - 1)

        // A matching node is dropped along with its whole subtree, because its children are never
        // pushed.
        if (!X43.d(semantics) && !semantics.d.a.b(SemanticsProperties.i_2)) {
            val coordinator = semantics.d()
                ?: throw ErrorUtils.b("Expected semantics node to have a coordinator.")

            val bounds = MotionSensorUtils.b(LayoutNodeUtils.b(coordinator, true))

            // Only bounds with a < c and b < d go further, and any other bounds end the walk below
            // that node.
            if (bounds.a < bounds.c && bounds.b < bounds.d) {
                val scrollAction = SemanticsActions.e
                val config: SemanticsConfiguration = semantics.d
                val scrollBy = SemanticsConfigurationUtils.a(config, scrollAction)
                val scrollOffsetRange =
                    SemanticsConfigurationUtils.a(config, SemanticsProperties.v)

                // The range value is invoked here, so a value of 0f or below sends the node to the
                // child-pushing branch.
                if (scrollBy != null && scrollOffsetRange != null &&
                    (scrollOffsetRange.b.invoke() as Number).toFloat() > 0.0f
                ) {
                    val candidate = ScrollCaptureCandidate(
                        semantics,
                        depth + 1,
                        bounds,
                        coordinator
                    )

                    onCandidate.invoke(candidate)
                    // A candidate's children are searched by recursion at a deeper depth instead
                    // of going on the shared stack.
                    walkSemanticsTree(semantics, depth + 1, onCandidate)
                } else {
                    stack.d(stack.c, semantics.i(false, false))
                }
            }
        }
    }
}
