/*
 * Holds the five context menu colors, enabled and disabled, as Long values and gives them value
 * semantics. equals compares each field through XT.c, hashCode folds all five together with a
 * multiplier of 31, and toString lists the fields in declaration order.
 */
package unnamed

class ContextMenuColors(
    @JvmField val backgroundColor: Long,
    @JvmField val textColor: Long,
    @JvmField val iconColor: Long,
    @JvmField val disabledTextColor: Long,
    @JvmField val disabledIconColor: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextMenuColors) return false
        if (!XT.c(this.backgroundColor, other.backgroundColor)) return false
        if (!XT.c(this.textColor, other.textColor)) return false
        if (!XT.c(this.iconColor, other.iconColor)) return false
        if (!XT.c(this.disabledTextColor, other.disabledTextColor)) return false
        if (!XT.c(this.disabledIconColor, other.disabledIconColor)) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from backgroundColor's hash times 31 and folds in textColor, iconColor and
        // disabledTextColor through HashCodes.combine. disabledIconColor's hash is added last.
        val result = HashCodes.combine(
            HashCodes.combine(HashCodes.combine(backgroundColor.hashCode() * 31, 31, textColor), 31, iconColor),
            31, disabledTextColor
        )
        return disabledIconColor.hashCode() + result
    }

    override fun toString(): String {
        val builder = StringBuilder("ContextMenuColors(backgroundColor=")
        // Each call takes one color and the label of the field after it, so the labels stay one
        // step ahead of the values. The last color is appended on its own after the final call.
        ColorText.appendColor(backgroundColor, ", textColor=", builder)
        ColorText.appendColor(textColor, ", iconColor=", builder)
        ColorText.appendColor(iconColor, ", disabledTextColor=", builder)
        ColorText.appendColor(disabledTextColor, ", disabledIconColor=", builder)
        return builder.append(XT.i(disabledIconColor)).append(')').toString()
    }
}
