/*
 * Turns buffered touch events into a map of per-pointer samples, carrying state between calls in a
 * cache of pointers still down. For each event, the start time, start position and isActive come
 * from that pointer's cached entry when one exists, else from the event itself. The cache is
 * updated after each sample, so call order across buffers matters.
 */
package unnamed

import androidx.compose.ui.platform.AndroidComposeView

class LayoutMapper {
    private class CacheEntry(val startTime: Long, val duration: Long, val isActive: Boolean)

    // Last state of every pointer that is still down, keyed by pointer id.
    private val cache = LongSparseMap<CacheEntry>()

    fun buildLayout(
        touchEvents: TouchEventBuffer,
        view: AndroidComposeView
    ): PointerEventResult {
        val pointers = LongSparseMap<PointerSample>(
            touchEvents.pendingEvents.size
        )

        for (i in touchEvents.pendingEvents.indices) {
            val it = touchEvents.pendingEvents[i]
            val pointerId = it.pointerId
            val cacheEntry = cache[pointerId]

            // Example: pointer 7 down at uptime 100, then moved at 116: the second sample gets
            // startTime 100 and isActive true, because the cache holds the previous down event.
            val (uptimeMillis, position) = if (cacheEntry == null) {
                it.uptime to it.position
            } else {
                // The start position is derived by passing the cached duration field through
                // view.L.
                cacheEntry.startTime to cacheEntry.duration.let(view::L)
            }

            pointers[pointerId] = PointerSample(
                id = pointerId,
                uptime = it.uptime,
                positionOnScreen = it.position,
                down = it.down,
                pressure = it.pressure,
                startTime = uptimeMillis,
                startPosition = position,
                isActive = cacheEntry?.isActive ?: false,
                type = it.type,
                historical = it.historical,
                scrollDelta = it.scrollDelta,
                originalEventPosition = it.originalEventPosition
            )
            // The entry is overwritten on every down event, so the start values always describe
            // the pointer's previous event, not its first one.
            if (it.down) {
                cache[pointerId] = CacheEntry(it.uptime, it.positionOnScreen, it.down)
            } else {
                // Once a pointer lifts, its entry is dropped, so its next down starts fresh from
                // the event's own values.
                cache.remove(pointerId)
            }
        }

        return PointerEventResult(
            pointers,
            touchEvents
        )
    }
}
