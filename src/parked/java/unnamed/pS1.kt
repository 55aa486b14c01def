/*
 * Walks the chain that starts at hj.g().f_2 and returns the first node whose c shares a bit with
 * i. It returns null if a node with bit 2 of c comes first.
 */
package unnamed

object pS1 {
    @JvmStatic
    fun a(hj: Hj0, i: Int): tL1.c? {
        var stateHolder = hj.g().f_2
        // The walk runs only when d_3 of the first node shares a bit with i.
        if (stateHolder != null && (stateHolder.d_3 and i) != 0) {
            while (stateHolder != null) {
                // Kind bit 2 stops the search
                if ((stateHolder.c and 2) != 0) {
                    return null
                }
                if ((stateHolder.c and i) != 0) {
                    return stateHolder
                }
                stateHolder = stateHolder.f_2
            }
        }
        return null
    }
}
