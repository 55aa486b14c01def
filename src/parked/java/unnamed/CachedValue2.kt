/*
 * A disposable cached value that can be read, invalidated, and checked for validity at a
 * timestamp.
 */
package unnamed

interface CachedValue2<T> : Disposable5 {

  fun isLoaded(): Boolean

  fun get(): T?

  fun invalidate()

  fun isValidAt(timeStamp: Long): Boolean
}
