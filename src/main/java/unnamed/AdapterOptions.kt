package unnamed

import android.content.Context
import java.util.concurrent.atomic.AtomicInteger

/** The options a section's adapter is built with. */
class AdapterOptions(val context: Context) {
    val flags = AtomicInteger()
    var isEnabled = false
}
