/*
 * Supplies item content and per-index types for a lazy layout; key always returns null, so no key
 * function is offered, and type returns typeFunction as passed in.
 */
package unnamed

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

class LazyLayoutItemFactory(
    scopeFactory: ValueMapperFunction?,
    val itemContent: Function2<Marker5, Int, ItemSpan>,
    val typeFunction: Function1<Int, Any>,
    val stateHolder: ComposableLambda,
) : ItemProvider {

    override val key: Function1<Int, Any>?
        get() = null


    override val type: Function1<Int, Any>
        get() = typeFunction

}
