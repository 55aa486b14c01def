package unnamed

object LocalStore {
    @JvmField
    var current: CachedResource? = null
}
