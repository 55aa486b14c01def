/*
 * Holds the set of supported types, which starts with only InputStream.
 */
package unnamed

import java.io.InputStream
import kotlin.reflect.KClass

object InputStreamTypeRegistry {
    val supportedTypes: Set<KClass<*>> = mutableSetOf(InputStream::class)
}
