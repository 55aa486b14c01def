/*
 * Describes a fade by an animation spec and a fixed alpha. Equality, hash and text are built from
 * both, so two specs are equal exactly when their animation specs are equal.
 */
package unnamed

class FadeSpec(
    val animationSpec: AnimationSpec<Float>
) {
    private val alpha: Float
        get() = 0f // 0 is transparent, 1 is opaque

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FadeSpec) return false
        // compareTo orders Floats by Float.compareTo rules rather than primitive ==.
        return alpha.compareTo(other.alpha) == 0 && animationSpec == other.animationSpec
    }

    override fun hashCode(): Int = alpha.hashCode() * 31 + animationSpec.hashCode()

    override fun toString(): String {
        return "Fade(alpha=$alpha, animationSpec=$animationSpec)"
    }

}
