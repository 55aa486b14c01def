/*
 * A ClipShape subclass fixed to the Clip kind, with one shared instance in clipInstance.
 */
package unnamed

@SerializerAnnotation
class ClipModifierHolder(kind: ClipShape.Kind) : ClipShape(kind) {
    companion object {
        val clipInstance = ClipModifierHolder(ClipShape.Kind.Clip)
    }
}
