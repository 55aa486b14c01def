/*
 * Graphics layer configuration that leaves every layer property unchanged.
 */
package unnamed

object DefaultConfigAction : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {

    }
}
