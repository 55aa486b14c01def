/*
 * Calls the given callback once with the fixed WatchfaceSyncHistory key and discards its result.
 */
package unnamed

class WatchfaceHistoryEmitter : ((String?) -> Any?) -> Unit {
    override fun invoke(emit: (String?) -> Any?) {
        emit("WatchfaceSyncHistory")
    }
}
