/*
 * Tree node that tracks the insets it consumes and notifies descendant nodes under the same
 * traversal key. On attach it first visits ancestors with that key. It then recomputes
 * consumedInsets from defaultInsets through the abstract computeInsets and notifies descendants.
 * On detach it falls back to defaultInsets and notifies descendants again.
 */
package unnamed

public abstract class ConsumedInsetsProviderNode : Modifier2.StateHolder(), ConsumedInsetsProvider {
    var defaultInsets: IntrinsicMeasurePolicy = CloseableUtils.emptyInsets
    var consumedInsets: IntrinsicMeasurePolicy = defaultInsets

    final override val traverseKey: Any
        get() = "androidx.compose.foundation.layout.ConsumedInsetsProvider"

    abstract fun computeInsets(defaultInsets: IntrinsicMeasurePolicy): IntrinsicMeasurePolicy

    open fun updateInsets() {
        val newInsets = computeInsets(defaultInsets)
        consumedInsets = newInsets
        ContextResolver.traverseDescendants(
            this,
            "androidx.compose.foundation.layout.ConsumedInsetsProvider",
            DetachCallback(this, 4),
        )
    }

    override fun onAttach() {
        ContextResolver.traverseAncestors(
            this,
            "androidx.compose.foundation.layout.ConsumedInsetsProvider",
            AttachCallback(this, 6),
        )
        updateInsets()
    }

    override fun onDetach() {
        consumedInsets = defaultInsets
        ContextResolver.traverseDescendants(
            this,
            "androidx.compose.foundation.layout.ConsumedInsetsProvider",
            DetachCallback(this, 4),
        )
    }

    /**
     * Reset only restores defaultInsets; consumedInsets keeps its value until the next
     * updateInsets or onDetach.
     */
    final override fun onReset() {
        defaultInsets = CloseableUtils.emptyInsets
    }
}
