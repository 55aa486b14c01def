/*
 * Wraps a Locale so that equality, hashing and toString all use its language tag, so two Locales
 * with the same tag compare equal as map keys.
 */
package unnamed

import java.util.Locale

class LocaleWrapper(val locale: Locale) {

    override fun equals(other: Any?): Boolean {
        return when {
            other == null -> false
            other !is LocaleWrapper -> false
            this === other -> true
            else -> locale.toLanguageTag() == other.locale.toLanguageTag()
        }
    }

    override fun hashCode(): Int {
        return locale.toLanguageTag().hashCode()
    }

    override fun toString(): String {
        return locale.toLanguageTag()
    }
}
