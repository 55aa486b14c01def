/*
 * On dispose, releases everything held in the shared large image pool.
 */
package unnamed

class SubscriptionDisposable : Ao0 {
    override fun dispose() {
        FaceImageCache.largeImagePoolLazy.instance.pool.releaseAll()
    }
}
