/*
 * Serves the view's storage from result, which must be set before getStorage runs.
 */
package unnamed

abstract class ResultHolder<K : Any, T : Any> : AbstractCollectionView<K, T>() {
    lateinit var result: ItemList<T>

    final override fun getStorage(): ItemList<T> {
        return result
    }
}
