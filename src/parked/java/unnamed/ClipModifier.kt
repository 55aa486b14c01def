/*
 * A LayerModifier of the Clip kind, with one shared instance created eagerly.
 */
package unnamed

@LifecycleMarker
class ClipModifier(type: LayerModifier.Kind) : LayerModifier(type) {
    companion object {
        @JvmField
        val instance: ClipModifier = ClipModifier(LayerModifier.Kind.Clip)
    }
}
