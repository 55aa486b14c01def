package unnamed

internal class DragDirectionDetector(
    private val scope: oh0,
) {
    suspend fun run(pointerScope: PointerTimeoutScope) {
        val down = pointerScope.b(false, Lc2.Initial)
        // The published value is reset at down, so the previous gesture's direction is not shown
        // while this gesture is pending.
        scope.c.value = NV1(0L)
        var offset: Rc2? = null
        // Wait until every pointer of an event passes the check, then take its first change.
        while (offset == null) {
            val event = pointerScope.x1(Lc2.Initial)
            if (event.a.all { it.p() }) {
                offset = event.a[0]
            }
        }

        // Direction comes from the accepted change and the down change, and replaces the reset
        // value.
        val direction = offset.c.e(down.c)
        scope.c.value = direction
    }
}
