/*
 * Holds the addSuppressed method, looked up once on first access.
 */
package unnamed

import java.lang.reflect.Method

object ThrowableHelper {

    val addSuppressedMethod: Method? by lazy(AddSuppressedLookup)

}
