/*
 * A listener whose get() returns DefaultSpecs.DEFAULT unless an implementer overrides it.
 */
package unnamed

interface DefaultedProvider : BaseEventListener {
    fun get(): DefaultSpec = DefaultSpecs.DEFAULT
}
