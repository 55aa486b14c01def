/*
 * Exposes a layout direction; mirroring is off unless an implementer overrides shouldMirrorLayout.
 */
package unnamed

interface LayoutDirectionDensity : al0 {
    val layoutDirection: ND1
    fun shouldMirrorLayout(): Boolean = false
}
