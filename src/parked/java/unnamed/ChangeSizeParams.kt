/*
 * Holds a size-change animation's alignment, size-mapping function and animation spec, with
 * equality over those three fields and a clip value that is fixed to true in both hashCode and
 * toString.
 */
package unnamed

class ChangeSizeParams(
    val alignment: Alignment,
    val animationSpec: SizeAnimationSpec<IntSize>,
    val size: (IntSize) -> IntSize
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChangeSizeParams) {
            return false
        }
        return alignment == other.alignment && size == other.size && animationSpec == other.animationSpec
    }

    override fun hashCode(): Int {
        // Folds the fields into a 31-based running hash in the order alignment, size,
        // animationSpec, then adds the hash of the fixed clip value true.
        var result = alignment.hashCode() * 31
        result = (size.hashCode() + result) * 31
        result = (animationSpec.hashCode() + result) * 31
        // clip is always true
        return true.hashCode() + result
    }

    override fun toString(): String =
        "ChangeSize(alignment=" + alignment + ", size=" + size + ", animationSpec=" + animationSpec + ", clip=true)"
}
