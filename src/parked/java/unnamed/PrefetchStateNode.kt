package unnamed

/** A modifier node that holds the state for Lazy*Layout prefetching. */
class PrefetchStateNode(var state: LazyPrefetcher) : Modifier2.StateHolder(), TraversableKeyNode {
    /**
     * A fixed key, so traversal can find prefetch state nodes by it.
     */
    override val traversalKey: Any = "androidx.compose.foundation.lazy.layout.TraversablePrefetchStateNode"
}
