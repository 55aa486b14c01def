package unnamed

import java.util.Locale
import kotlin.text.StringsKt

class TaggedId(val id: String, val tag: String) {
    override fun toString(): String {
        val suffix: String = if (tag.isNotEmpty()) ":$tag" else ""
        // Locale.ROOT keeps the lowercasing independent of the device locale. For example, id
        // "Abc" with tag "X" gives "abc:x"; an empty tag gives "abc".
        return "$id$suffix".toLowerCase(Locale.ROOT)
    }

    override fun equals(other: Any?): Boolean {
        if (other is TaggedId) {
            val otherTaggedId: TaggedId = other
            if (kotlin.text.b.f(otherTaggedId.id, id) != 0) return false
            if (kotlin.text.b.f(otherTaggedId.tag, tag) != 0) return false
        } else if (other is String) {
            val otherString: String = other
            // A String is compared against the lowercased toString form, not against id alone.
            if (kotlin.text.b.f(otherString, toString()) != 0) return false
        } else {
            return super.equals(other)
        }
        return true
    }

    override fun hashCode(): Int {
        return 31 * id.hashCode() + tag.hashCode()
    }

    companion object {
        @JvmStatic
        fun parse(string: String): TaggedId {
            // Both parts are lowercased, matching the form toString produces.
            val baseId: String = StringsKt.f0(string, ":")
                .toLowerCase(Locale.ROOT)
            val tag: String = StringsKt.b0(string, ":", "").toLowerCase(Locale.ROOT)
            return TaggedId(baseId, tag)
        }
    }
}
