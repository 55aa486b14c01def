/*
 * Lazy value guarded by a double-checked read of a volatile cache. The lock is the given object or
 * else the instance itself, and the initializer is released after a successful run.
 */
package unnamed

import java.io.Serializable

class SafeLazyImpl<out T>(initializer: () -> T, lock: Any? = null) : LazyValue<T>, Serializable {
  private var initializer: (() -> T)? = initializer
  @Volatile private var cachedValue: Any? = UninitializedValue

  // final field is required to enable safe publication of constructed instance
  private val lock = lock ?: this

  override val value: T
    get() {
      val _v1 = cachedValue
      if (_v1 !== UninitializedValue) {
        @Suppress("UNCHECKED_CAST")
        return _v1 as T
      }

      return synchronized(lock) {
        val _v2 = cachedValue
        if (_v2 !== UninitializedValue) {
          @Suppress("UNCHECKED_CAST") (_v2 as T)
        } else {
          // If the initializer throws, the cache stays uninitialized and the initializer is kept,
          // so a later read tries again.
          val typedValue = initializer!!()
          cachedValue = typedValue
          initializer = null
          typedValue
        }
      }
    }

  override fun isInitialized(): Boolean = cachedValue !== UninitializedValue

  override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
