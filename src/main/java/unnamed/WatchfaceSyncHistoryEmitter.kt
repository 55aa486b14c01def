/*
 * Hands the fixed string "WatchfaceSyncHistory" to the given callback once per call.
 */
package unnamed

class WatchfaceSyncHistoryEmitter : (Function1<Any, Unit>) -> Unit {
    override fun invoke(emit: (Any) -> Unit) {
        emit("WatchfaceSyncHistory")
    }
}
