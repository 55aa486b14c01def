/*
 * Function object with no arguments whose every call returns the boxed Boolean true.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object AlwaysTrueLambda : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any = java.lang.Boolean.TRUE
}
