/*
 * Turns a resource id into an Outline for a given direction and density.
 */
package unnamed

interface ResourceOpener {
    fun open(resourceId: Long, layoutDirection: LayoutDirection, density: Density): Outline
}
