package unnamed

/**
 * A FlowAlias that can also build timed specs for each property mapping.
 */
interface QueryTransformer<T> : FlowAlias<T> {
    /**
     * Returns a [TimedTransitionSpec] for the vector type [V] given by [mapping].
     */
    fun <V : AnimationVector> map(mapping: PropertyMapping<T, V>): TimedTransitionSpec<V>
}
