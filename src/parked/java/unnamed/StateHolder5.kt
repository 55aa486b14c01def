package unnamed

/**
 * A mutable state holder that also exposes a ResourceKey for its value type.
 */
interface StateHolder5<T> : MutableState2<T> {
  val state: ResourceKey<T>
}
