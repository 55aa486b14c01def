/*
 * Wraps a creator function in a provider returned by getValue.
 */
package unnamed

abstract class LazyHolder<T>(creator: () -> T) {

  private val lazyValue = LazyValueProvider(creator)

  open fun getValue(): ValueProvider4<T> = lazyValue
}
