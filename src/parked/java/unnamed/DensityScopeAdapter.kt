/*
 * Placement scope that reads layout direction, density, font scale and root width from its owner
 * on every access and caches none of them.
 */
package unnamed

internal class DensityScopeAdapter(private val owner: UiOwner) : PlacementScope() {

  override val layoutDirection: LayoutDirection
    get() = owner.layoutDirection

  override val density: Float
    get() = owner.density.density

  override val fontScale: Float
    get() = owner.density.fontScale

  override val rootWidth: Int
    get() = owner.root.delegatingProvider.layoutNode.width
}
