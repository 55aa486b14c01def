package unnamed

import android.content.Context
import java.util.concurrent.atomic.AtomicInteger

/** The options a presenter's content view is built with. */
class ViewOptions(val context: Context) {
    val columnIndex = AtomicInteger()
    var showHeader = false
}
