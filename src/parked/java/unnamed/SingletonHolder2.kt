package unnamed

/**
 * Holds the shared [SingletonInstance].
 */
object SingletonHolder2 {
    @JvmField
    val instance = SingletonInstance()
}
