/*
 * Gives the closeable abstract zy0 a context key that casts elements under w90.b to zy0, or null.
 */
package unnamed

import java.io.Closeable
import kotlin.coroutines.AbstractCoroutineContextKey

@OptIn(ExperimentalStdlibApi::class)
abstract class zy0 : w90(), Closeable {

    companion object Key :
        AbstractCoroutineContextKey<w90, zy0>(
            w90.b,
            { it as? zy0 }
        )
}
