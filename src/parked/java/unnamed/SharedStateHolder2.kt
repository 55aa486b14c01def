/*
 * Singleton holding one mutable, nullable CachedInstance slot, which stays null until assigned.
 */
package unnamed

object SharedStateHolder2 {
    var instance: CachedInstance? = null
}
