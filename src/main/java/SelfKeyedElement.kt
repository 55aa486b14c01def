import kotlin.coroutines.CoroutineContext

/**
 * Element that acts as its own key.
 */
object SelfKeyedElement : CoroutineContext.Element, CoroutineContext.Key<SelfKeyedElement> {
    /**
     * Returns this element as its own key.
     */
    override val key: CoroutineContext.Key<*>
        get() = this
}
