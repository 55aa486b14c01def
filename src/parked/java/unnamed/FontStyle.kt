/*
 * Wraps an Int as a font style compared by value. equals and hashCode use only value, and toString
 * names 0 Normal, 1 Italic and anything else Invalid.
 */
package unnamed

/**
 * The constructor accepts any Int, so FontStyle(2) is valid and prints Invalid.
 */
class FontStyle @Gl0 public constructor(public val value: Int) {
    public override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (other !is FontStyle) {
            return false
        } else {
            return this.value == other.value
        }
    }

    public override fun hashCode(): kotlin.Int {
        return Integer.hashCode(this.value)
    }

    public override fun toString(): String {
        val value = this.value
        if (value == 0) {
            (return "Normal")
        }
        if (value == 1) {
            (return "Italic")
        }
        return "Invalid"
    }
}
