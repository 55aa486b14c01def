/*
 * Shared defaults: a no-op graphics layer action and a timeout built by ConstraintsFactory.
 */
package unnamed

object TimeoutConfig {
    val defaultAction: (GraphicsLayerScope) -> Unit = DefaultConfigAction
    val timeout: Long = ConstraintsFactory.create(0, 0, 15)
}
