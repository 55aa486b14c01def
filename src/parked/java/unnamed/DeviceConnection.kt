/*
 * Holds a device ID, owner and session ID, and builds stateFlow once in its constructor from O4,
 * g43, h43 and f43 passed through nq3.c and MA2.a.
 */
package unnamed

class DeviceConnection(val deviceId: Long, val owner: D43, val sessionId: Long) : MO2 {
    var state: jk3 = jk3.c
    val stateFlow: d62

    init {
        val listener = O4(this, 1)
        val gestureHandler = g43(listener, owner, deviceId)
        val inputHandler = h43(listener, owner, deviceId)
        val modifier = nq3.c(d62.a.a, inputHandler, gestureHandler, f43(inputHandler, gestureHandler))
        stateFlow = MA2.a(modifier, s43.b)
    }

    /**
     * Only c() does work, forwarding to owner.e().
     */
    override fun c() {
        owner.e()
    }

    override fun e() {}

    override fun g() {}
}
