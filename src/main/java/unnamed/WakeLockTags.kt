package unnamed

import android.os.PowerManager
import java.util.WeakHashMap

/**
 * Хранилище строк, привязанных к [PowerManager.WakeLock]; ключи хранятся слабо.
 */
object WakeLockTags {
    /**
     * An entry goes away once its wake lock is garbage-collected. WeakHashMap is not synchronized,
     * so threads sharing it need outside locking.
     */
    val wakeLockTags: WeakHashMap<PowerManager.WakeLock, String> = WeakHashMap()
}
