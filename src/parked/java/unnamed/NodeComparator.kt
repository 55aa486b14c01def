package unnamed

import java.util.Comparator

class NodeComparator : Comparator<OrderedNode> {

    // Orders by the node's order value, ties broken by identity hash
    override fun compare(o1: OrderedNode, o2: OrderedNode): Int {
        val first = o1
        val second = o2
        val i = first.order.compareTo(second.order)
        if (i != 0) {
            return i
        }
        // Nodes with equal order and equal hashCode compare as 0, so sorted sets treat them as
        // equal.
        val a = first.hashCode()
        val b = second.hashCode()
        return a.compareTo(b)
    }
}
