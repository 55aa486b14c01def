/*
 * A value type whose equality, hash and text are all derived from one color field. toString always
 * prints rippleAlpha as null.
 */
package unnamed

public class RippleConfiguration {
    val color: Long = IY.j

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RippleConfiguration) {
            return false
        }
        return IY.c(color, other.color)
    }

    public override fun hashCode(): Int {
        return color.hashCode() * 31
    }

    public override fun toString(): String {
        return "RippleConfiguration(color=${IY.i(color)}, rippleAlpha=null)"
    }
}
