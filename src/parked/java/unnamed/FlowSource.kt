/*
 * Declares a source that yields a Wk1 for a Kotlin class.
 */
package unnamed

import kotlin.reflect.KClass

interface FlowSource<T> {
    fun resolve(kClass: KClass<Any>): Wk1<T>
}
