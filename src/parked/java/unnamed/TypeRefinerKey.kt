/*
 * A holder that cannot be instantiated, for a shared capability key labelled KotlinTypeRefiner.
 */
package unnamed

class TypeRefinerKey private constructor() {
    companion object {
        val KEY = CapabilityKey<ValueRef<Any>>("KotlinTypeRefiner")
    }
}
