/*
 * Awaits the first pointer, consumes it and reports its position, then awaits the release, which
 * may be absent, and consumes it.
 */
package unnamed

suspend fun CoroutineScope4.onRightClickDown(
    event: (PackedVector) -> Unit
) {
    val pointer = NotificationsOptInRejectedEvent.awaitFirstItem(this)
    pointer.consume()
    val coords = pointer.position
    val position = PackedVector(
        packedValue = coords
    )
    event.invoke(position)
    val release = DispatcherHelper.awaitRelease(this, EventPass.Main)
    release?.consume()
}
