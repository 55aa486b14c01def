package unnamed

/**
 * Pairs an optional index-to-key function with a composable content lambda for one lazy item.
 */
class KeyedLazyItem(
    override val key: ((Int) -> Any)?, content: QuadFunction<ItemScope, Int, Composer, Int, Unit>
): LazyItemScope.ItemProvider {

    val content: QuadFunction<ItemScope, Int, Composer, Int, Unit> = content
}
