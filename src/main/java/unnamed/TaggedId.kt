/*
 * Holds an id with an optional tag and compares them case-insensitively. toString joins them as
 * lowercase "id:tag", or just the id when the tag is empty. equals accepts another TaggedId or a
 * String in that form, and hashCode lowercases both parts so that matching TaggedIds hash alike.
 */
package unnamed

import java.util.Locale

class TaggedId(val id: String, val tag: String) {
    override fun toString(): String {
        val suffix: String = if (tag.isNotEmpty()) ":$tag" else ""
        return "$id$suffix".lowercase(Locale.ROOT)
    }

    override fun equals(other: Any?): Boolean {
        if (other is TaggedId) {
            val otherTaggedId: TaggedId = other
            if (!otherTaggedId.id.equals(id, ignoreCase = true)) return false
            if (!otherTaggedId.tag.equals(tag, ignoreCase = true)) return false
        } else if (other is String) {
            val otherString: String = other
            if (!otherString.equals(toString(), ignoreCase = true)) return false
        } else {
            return super.equals(other)
        }
        return true
    }

    override fun hashCode(): Int {
        return 31 * id.lowercase(Locale.ROOT).hashCode() + tag.lowercase(Locale.ROOT).hashCode()
    }

    companion object {
        @JvmStatic
        fun parse(string: String): TaggedId {
            val baseId: String = string.substringBefore(":")
                .lowercase(Locale.ROOT)
            // With no colon the tag is empty, and only the first colon splits, so "A:b:C" gives id
            // "a" and tag "b:c".
            val tag: String = string.substringAfter(":", "").lowercase(Locale.ROOT)
            return TaggedId(baseId, tag)
        }
    }
}
