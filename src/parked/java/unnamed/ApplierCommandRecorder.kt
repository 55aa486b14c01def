/*
 * Buffers node-tree edits so they can be applied later in one pass: the override methods only
 * record, and replay reads both buffers back with two separate cursors in the order they were
 * written. Every recorded op must be read back with exactly the same number of ints and operands,
 * or every later op would read the wrong slots. Replay always ends with applier.e(). When all ops
 * succeed, it calls operands.j() and sets commands.b to 0. Any exception is rethrown as XY,
 * carrying both buffers and the failing position.
 */
package unnamed

// Each call appends an op code and its int arguments to [commands]; object arguments go to [operands].
class ApplierCommandRecorder<N>(override val current: N) : Gi<N> {
    @JvmField
    val commands = w92()
    @JvmField
    val operands = M92<Any?>(null)

    /**
     * Code 7: the block is pushed before the modification, and replay pops them in that same
     * order.
     */
    override fun a(nodeContextModification: Any?, block: (Any?, Any?) -> Unit) {
        commands.c(7)
        operands.g(block)
        operands.g(nodeContextModification)
    }

    /**
     * Code 3 writes four ints (the code plus three arguments) and no operands.
     */
    override fun b(ci: Int, oi: Int, nci: Int) {
        commands.c(3)
        commands.c(ci)
        commands.c(oi)
        commands.c(nci)
    }

    override fun c(oi0: Int, oi1: Int) {
        commands.c(2)
        commands.c(oi0)
        commands.c(oi1)
    }

    /**
     * Code 6 writes one key int and one node; replay reads both but makes no applier call for
     * them.
     */
    override fun d(key: Int, node: N) {
        commands.c(6)
        commands.c(key)
        operands.g(node)
    }

    /**
     * Code 5: replay passes the key and the node to applier.f.
     */
    override fun f(key: Int, node: N) {
        commands.c(5)
        commands.c(key)
        operands.g(node)
    }

    override fun g(node: N) {
        commands.c(1)
        operands.g(node)
    }

    /**
     * Code 8 takes no arguments; replay uses the applier's own node instead.
     */
    override fun h() {
        commands.c(8)
    }

    /**
     * Code 0 has no arguments. No method here records code 4, but replay maps it to applier.j().
     */
    override fun i() {
        commands.c(0)
    }

    fun replay(applier: xK3, nodeCoordinator: DO2) {
        // Holds the number of ints written, not the number of ops. For example, c(5, 9) then i()
        // gives 4.
        val instructionNumber = commands.b
        val resultPooler = M92<Any?>(null)
        var currentInstructionIndex = 0
        var opIndex = 0
        try {
            try {
                while (currentInstructionIndex < instructionNumber) {
                    when (commands.a(currentInstructionIndex++)) {
                        0 -> applier.i()
                        1 -> applier.g(operands.b(opIndex++))
                        // Kotlin evaluates arguments left to right, so the first read is oi0,
                        // matching the order c wrote them.
                        2 -> applier.c(commands.a(currentInstructionIndex++), commands.a(currentInstructionIndex++))
                        3 -> applier.b(
                            commands.a(currentInstructionIndex++), commands.a(currentInstructionIndex++),
                            commands.a(currentInstructionIndex++)
                        )
                        4 -> applier.j()
                        5 -> applier.f(commands.a(currentInstructionIndex++), operands.b(opIndex++))
                        6 -> {
                            commands.a(currentInstructionIndex++)
                            operands.b(opIndex++) as iE1
                        }
                        7 -> {
                            val block = operands.b(opIndex++) as Any?.(Any?) -> Unit
                            applier.a(operands.b(opIndex++), block)
                        }
                        8 -> {
                            val node = applier.c
                            // Only a UY node accepted by nodeCoordinator.f.j gets c() called. The
                            // node goes into resultPooler either way before applier.h().
                            if (node is UY && nodeCoordinator.f.j(node)) {
                                node.c()
                            }
                            resultPooler.g(node)
                            applier.h()
                        }
                    }
                }
                // A mismatch means some operand was recorded but never read back.
                if (opIndex != operands.b) {
                    JZ.a("Applier operation size mismatch")
                }
                operands.j()
                commands.b = 0
            } catch (e: Exception) {
                // currentInstructionIndex - 1 is the last command slot read, which may be an
                // argument rather than the op code.
                throw XY(operands, resultPooler, commands, currentInstructionIndex - 1, e)
            }
        } finally {
            // Runs even when replay fails partway.
            applier.e()
        }
    }
}
