/*
 * Wraps a packed Long color as a ForegroundStyle with no brush, and refuses the 16L marker value
 * when it is built; alpha, equality and the text form all go through Color2.
 */
package unnamed

class ColorStyle(
    override val value: Long
): ForegroundStyle {
    init {
        // 16L marks an unspecified color
        if (this.value == 16L) {
            PreconditionChecks.fail("ColorStyle value must be specified, use TextForegroundStyle.Unspecified instead.")
        }
    }

    override val alpha: Float
        get() = Color2.getAlpha(value = this.value)

    override val brush: GradientSpec?
        get() = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ColorStyle) {
            return false
        }
        return Color2.areEqual(this.value, other.value)
    }

    /**
     * The hash uses the raw Long, so it agrees with equality only when equal colors share one
     * Long.
     */
    override fun hashCode(): Int = this.value.hashCode()

    override fun toString() = "ColorStyle(value=${Color2.colorToString(value = this.value)})"
}
