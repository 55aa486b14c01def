/*
 * Contract for adding, removing and reading back ExtrasHolder observers.
 */
package unnamed

interface ObserverRegistry {
    fun add(observer: ExtrasHolder)
    fun remove(observer: ExtrasHolder)
    fun get(): ExtrasHolder
}
