/*
 * Named providers are registered, each registration returning a handle with unregister, and
 * entries, contains and find query what is registered.
 */
package unnamed

interface Registry {
    fun register(name: String, provider: () -> Any?): Registration

    /** Handle returned by [register]. */
    interface Registration {
        fun unregister()
    }

    fun entries(): Map<String, List<Any>>

    operator fun contains(service: Any): Boolean

    fun find(name: String): Any?
}
