/*
 * Measures, places, draws and hit-tests through the children of t, and answers intrinsic size
 * queries by handing node.X.d and the child list to the policy from t.G(). Two passes run side by
 * side: the outer class works on t.Y.p, while the inner LookaheadBoundsDelegate repeats measuring,
 * intrinsics and alignment reads on t.Y.q, using node.y() where the outer class uses node.z(). The
 * delegate exists from construction when the layout node's i is non-null, or once c1 runs. When it
 * is present, A0 defers to it, and V reads its constraints whenever y is set.
 */
package unnamed

class LayoutBoundsNode(layoutNode: iE1) : id2(layoutNode) {

    companion object {
        // Paint used to outline the node when the owner shows layout bounds.
        @JvmField
        val boundsPaint: Ya

        /**
         * Runs once for the class, so every instance draws with the same configured paint object.
         */
        init {
            val paint = Za.a()
            paint.i(XT.e)
            paint.q(1.0f)
            paint.r(1)
            boundsPaint = paint
        }
    }

    /**
     * The last entry of the node chain, returned by v1; its h points back at this coordinator.
     */
    @JvmField
    val tailNode: xt3

    /**
     * Can be null; V dereferences it with !! when y is set.
     */
    @JvmField
    var lookaheadDelegate: LookaheadBoundsDelegate?

    init {
        val node = xt3()
        node.d_3 = 0
        tailNode = node
        tailNode.h = this
        lookaheadDelegate = if (layoutNode.i != null) LookaheadBoundsDelegate(this) else null
    }

    /**
     * Returns the alignment line value for j, or Int.MIN_VALUE when the alignment lines have no
     * entry for j after A() runs.
     */
    override fun A0(j: j6): Int {
        val delegate = lookaheadDelegate
        if (delegate != null) {
            return delegate.A0(j)
        }
        val measurePass = t.Y.p
        val flag = measurePass.m
        val alignmentLines = measurePass.P
        // While m is false, reading a line sets alignmentLines.f during Measuring (and also sets N
        // and O on the pass when b is set); in any other state it sets g.
        if (!flag) {
            if (measurePass.f_2.d_3 == iE1.d.Measuring) {
                alignmentLines.f = true
                if (alignmentLines.b) {
                    measurePass.N = true
                    measurePass.O = true
                }
            } else {
                alignmentLines.g = true
            }
        }
        // k is forced true only around the call to A(), then put back to its saved value.
        val inner = measurePass.M()
        val previous = inner.k
        inner.k = true
        measurePass.A()
        inner.k = previous
        val value = alignmentLines.i.get(j) as Int?
        if (value != null) {
            return value
        }
        return Int.MIN_VALUE
    }

    /**
     * On a hit, children go to e1.c in reverse order. The walk stops after the first child whose
     * result meets the Pp0 checks, unless that child's chain holds a WA2 node with x1() true.
     */
    override fun G1(e1: id2.e, l: Long, e2: E81, i: Int, z: Boolean) {
        var isInLayer = z
        val layoutNode = t
        val hit: Boolean
        if (e1.d(layoutNode)) {
            if (a2(l)) {
                hit = true
            } else if (i == 1 && (Y0(l, s1()).toRawBits() and 0x7fffffff) < 2139095040) {
                hit = true
                isInLayer = false
            } else {
                hit = false
            }
        } else {
            hit = false
        }
        if (hit) {
            val previousIndex = e2.c
            val children = layoutNode.J()
            val content = children.a
            // Children are visited from the topmost one down.
            nodes@ for (index in children.c - 1 downTo 0) {
                val child = content[index] as iE1
                if (child.g()) {
                    e1.c(child, l, e2, i, isInLayer)
                    val result = e2.b()
                    // Reached only for a child whose result has Pp0.c below zero, Pp0.e true and
                    // Pp0.d false; any other child lets the loop go on to the next sibling.
                    if (Pp0.c(result) < 0.0f && Pp0.e(result) && !Pp0.d(result)) {
                        val coordinator = child.X.d
                        val head = coordinator.A1(nd2.g(16))
                        if (head == null || !head.n) {
                            break
                        }
                        if (!head.a_4.n) {
                            Fk1.b("visitLocalDescendants called on an unattached node")
                        }
                        val first = head.a_4
                        // When first.d_3 lacks the 0x10 bit, the chain is not walked and the loop
                        // ends at the break below.
                        if ((first.d_3 and 0x10) != 0) {
                            var node: d62.c? = first
                            while (node != null) {
                                if ((node.c and 0x10) != 0) {
                                    var current: d62.c? = node
                                    // Delegates are searched depth first: a single matching
                                    // delegate replaces current directly, while two or more are
                                    // pushed on a stack created with room for 16.
                                    var stack: ia2<d62.c?>? = null
                                    while (current != null) {
                                        if (current is WA2) {
                                            if (current.x1()) {
                                                // Let the next sibling receive the event as well.
                                                e2.c = e2.a.b - 1
                                                continue@nodes
                                            }
                                        } else if ((current.c and 0x10) != 0 && current is fk0) {
                                            var delegate = current.t
                                            var count = 0
                                            while (delegate != null) {
                                                if ((delegate.c and 0x10) != 0) {
                                                    count++
                                                    if (count == 1) {
                                                        current = delegate
                                                    } else {
                                                        if (stack == null) {
                                                            stack = ia2(arrayOfNulls<d62.c>(16))
                                                        }
                                                        if (current != null) {
                                                            stack.b(current)
                                                            current = null
                                                        }
                                                        stack.b(delegate)
                                                    }
                                                }
                                                delegate = delegate.f_2
                                            }
                                            if (count == 1) {
                                                continue
                                            }
                                        }
                                        // The next node comes from Yj0.b on the stack, and the
                                        // inner walk ends when it yields null.
                                        current = Yj0.b(stack)
                                    }
                                }
                                node = node.f_2
                            }
                        }
                        break
                    }
                }
            }
            // Restores the index held in e2.c on entry, since the sibling step above may have
            // changed it.
            e2.c = previousIndex
            return
        }
    }

    /**
     * Each intrinsic query (K, O, S, q) hands node.X.d, node.z() and i to a different policy
     * method from t.G(): m, j, g and k respectively.
     */
    override fun K(i: Int): Int {
        val go = t.G()
        val policy = go.a()
        val node = go.a
        return policy.m(node.X.d, node.z(), i)
    }

    override fun O(i: Int): Int {
        val go = t.G()
        val policy = go.a()
        val node = go.a
        return policy.j(node.X.d, node.z(), i)
    }

    /**
     * Draws each child whose g() is true in list order, then the outline on top of them.
     */
    override fun P1(k: dK, e1: E41?) {
        val layoutNode = t
        val owner = mE1.a(layoutNode)
        val children = layoutNode.J()
        val content = children.a
        val size = children.c
        for (index in 0 until size) {
            val child = content[index] as iE1
            if (child.g()) {
                child.w(k, e1)
            }
        }
        if (owner.showLayoutBounds) {
            val packedSize = c_3
            // c_3 holds two Ints in its high and low 32 bits. Packing 100 and 40 draws a rectangle
            // from 0.5,0.5 to 99.5,39.5, inset half a unit on each side.
            k.s(0.5f, 0.5f, (packedSize shr 32).toInt() - 0.5f, (packedSize and 0xffffffffL).toInt() - 0.5f, boundsPaint)
        }
    }

    override fun S(i: Int): Int {
        val go = t.G()
        val policy = go.a()
        val node = go.a
        return policy.g(node.X.d, node.z(), i)
    }

    override fun V(l: Long): ey2 {
        var constraints = l
        // With y set, the given constraints are dropped in favour of the delegate's d_3.
        if (y) {
            constraints = lookaheadDelegate!!.d_3
        }
        q0(constraints)
        val layoutNode = t
        val children = layoutNode.K()
        val content = children.a
        val size = children.c
        // Every child's Y.p.l is reset to NotUsed before the policy measures the children through
        // O.h.
        for (index in 0 until size) {
            (content[index] as iE1).Y.p.l = iE1.f.NotUsed
        }
        // T1 receives the result of O.h, then K1 runs; this coordinator itself is returned as the
        // measured result.
        T1(layoutNode.O.h(this, layoutNode.z(), constraints))
        K1()
        return this
    }

    override fun c1() {
        // Creates the delegate at most once; repeated calls keep the existing one.
        if (lookaheadDelegate == null) {
            lookaheadDelegate = LookaheadBoundsDelegate(this)
        }
    }

    override fun j0(l: Long, f1: Float, e1: E41) {
        super.j0(l, f1, e1)
        // After the base placement, t.Y.p.F0() runs unless j is set; o0 follows the same rule.
        if (j) {
            return
        }
        t.Y.p.F0()
    }

    override fun o0(l: Long, f1: Float, function: ((L41) -> Unit)?) {
        super.o0(l, f1, function)
        if (j) {
            return
        }
        t.Y.p.F0()
    }

    override fun q(i: Int): Int {
        val go = t.G()
        val policy = go.a()
        val node = go.a
        return policy.k(node.X.d, node.z(), i)
    }

    override fun q1(): qQ1? {
        return lookaheadDelegate
    }

    override fun v1(): d62.c {
        return tailNode
    }

    /**
     * Repeats the outer steps for the pass reached through t.t.Y.q. A0, V and X0 dereference that
     * pass with !!, so it must exist while they are called.
     */
    inner class LookaheadBoundsDelegate(coordinator: id2) : qQ1(coordinator) {

        override fun A0(j: j6): Int {
            val lookaheadPass = t.t.Y.q!!
            val flag = lookaheadPass.k
            val alignmentLines = lookaheadPass.J
            if (!flag) {
                val layoutDelegate = lookaheadPass.f_2
                if (layoutDelegate.d_3 == iE1.d.LookaheadMeasuring) {
                    alignmentLines.f = true
                    if (alignmentLines.b) {
                        layoutDelegate.f = true
                        layoutDelegate.g = true
                    }
                } else {
                    alignmentLines.g = true
                }
            }
            // k is set on p0 only when p0 exists, and it is left false after A() runs.
            lookaheadPass.M().p0?.k = true
            lookaheadPass.A()
            lookaheadPass.M().p0?.k = false
            val value = alignmentLines.i.get(j) as Int?
            val result: Int
            if (value != null) {
                result = value
            } else {
                result = Int.MIN_VALUE
            }
            // The result, including Int.MIN_VALUE, is passed with j to L.g before it is returned.
            L.g(result, j)
            return result
        }

        /**
         * Matches the outer intrinsics but passes node.y() in place of node.z().
         */
        override fun K(i: Int): Int {
            val go = t.t.G()
            val policy = go.a()
            val node = go.a
            return policy.m(node.X.d, node.y(), i)
        }

        override fun O(i: Int): Int {
            val go = t.t.G()
            val policy = go.a()
            val node = go.a
            return policy.j(node.X.d, node.y(), i)
        }

        override fun S(i: Int): Int {
            val go = t.t.G()
            val policy = go.a()
            val node = go.a
            return policy.g(node.X.d, node.y(), i)
        }

        override fun V(l: Long): ey2 {
            // Uses l as given, with no y check, resets each child's Y.q.j to NotUsed, and hands
            // the O.h result to qQ1.V0.
            q0(l)
            val coordinator = t
            val children = coordinator.t.K()
            val content = children.a
            val size = children.c
            for (index in 0 until size) {
                val lookaheadPass = (content[index] as iE1).Y.q!!
                lookaheadPass.j = iE1.f.NotUsed
            }
            val layoutNode = coordinator.t
            qQ1.V0(this, layoutNode.O.h(this, layoutNode.y(), l))
            return this
        }

        override fun X0() {
            val lookaheadPass = t.t.Y.q!!
            lookaheadPass.F0()
        }

        override fun q(i: Int): Int {
            val go = t.t.G()
            val policy = go.a()
            val node = go.a
            return policy.k(node.X.d, node.y(), i)
        }
    }
}
