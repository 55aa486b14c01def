/*
 * Tracks one hover interaction per node. On the main pass, event 4 launches S1, which passes a new
 * a91 to o.a, and event 5 launches T1, which passes a b91 wrapping it to o.a. U1 instead reports
 * through o.c without launching, and runs from both L1 and Y0.
 */
package unnamed

import kotlinx.coroutines.launch

class HoverableNode(
    var o: A92
) : d62.c(), WA2 {

    /**
     * Open interaction, set between a start and its end; while set, further starts are ignored.
     */
    private var t: a91? = null

    override fun O(
        vmEvent: GA2,
        pass: IA2,
        bounds: Long
    ) {
        if (pass == IA2.Main) {
            // Event type 4 starts a hover interaction, 5 ends it.
            when (vmEvent.f) {
                4 -> G1().launch { S1() }
                5 -> G1().launch { T1() }
            }

        }
    }

    override fun L1() {
        U1()
    }

    override fun Y0() {
        U1()
    }

    private suspend fun S1() {
        if (t == null) {
            val interaction = a91()
            o.a(interaction)
            t = interaction
        }
    }

    private suspend fun T1() {
        t?.let { oldValue ->
            o.a(b91(oldValue))
            t = null
        }
    }

    fun U1() {
        t?.let { oldValue ->
            o.c(b91(oldValue))
            t = null
        }
    }
}
