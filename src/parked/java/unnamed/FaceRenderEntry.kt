/*
 * Bundles a watchface with its renderer and a content identity of any type.
 */
package unnamed

class FaceRenderEntry(
    val face: Watchface,
    val renderer: FaceRenderer,
    val contentIdentity: Any
)
