/*
 * Process-wide mutable slot holding a pair of nullable reflected Methods.
 */
package unnamed

import java.lang.reflect.Method

object ReflectionCache {
    class MethodPair(@JvmField val first: Method?, @JvmField val second: Method?)

    @JvmField
    var cache: MethodPair? = null
}
