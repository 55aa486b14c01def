/*
 * A timer task that notifies the owner's listener with the payload when asked for its duration,
 * then returns -1.
 */
package unnamed

class CallbackTask(
    name: String,
    val owner: Connection,
    val payload: CallbackTimerInfo
) : NamedTimer(name, true) {

    override fun getDuration(): Long {
        owner.listener.onCallback(owner, payload.value as Settings2)
        return -1
    }
}
