package unnamed

import java.util.concurrent.atomic.AtomicInteger

/** Hands out notification ids, a new one each call, for notifications posted by the app. */
object NotificationIdGenerator {
    private val lastId = AtomicInteger(1000)

    @JvmStatic
    fun nextId(): Int = lastId.incrementAndGet()
}
