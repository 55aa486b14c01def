package unnamed

import kotlinx.coroutines.CoroutineScope

/** Coroutine block that runs one draw poll over the given watch connection. */
fun pollDrawCoroutine(
    connector: GarminConnector,
    watchConnection: WatchConnection,
    pendingReply: PendingReply,
    drawCallback: ReplyQueue<DrawReply>
): suspend CoroutineScope.() -> Any? = {
    connector.pollDraw(watchConnection, pendingReply, drawCallback)
}
