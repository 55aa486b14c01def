/*
 * Checks work specs that need a METERED network; c is true unless both flags a and c are set.
 */
package unnamed

class NetworkMeteredController(tracker: g30<bc2>) : b30<bc2>(tracker) {

    companion object {
        init {
            LO1.d("NetworkMeteredCtrlr")
        }
    }

    override fun b(workSpec: df4): Boolean {
        return workSpec.j.a == fc2.METERED
    }

    override fun c(value: bc2): Boolean {
        return !value.a || !value.c
    }
}
