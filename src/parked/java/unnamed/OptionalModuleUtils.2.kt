package unnamed

/**
 * The rest of the merged OptionalModuleUtils: kotlin-reflect's name rendering helpers (its event part is in
 * src/main/java/unnamed/OptionalModuleUtils.kt). Nothing in the app calls them.
 */
object OptionalModuleUtils {
    // Wraps the name in backticks when it is a keyword or not a plain identifier.
    @JvmStatic
    fun escapeIdentifier(segment: Name): String {
        val value = segment.asString()
        // Backticks go on keywords and on names with any character other than a letter, digit or
        // underscore, e.g. "fun" -> "`fun`", "a-b" -> "`a-b`".
        return if (value in KeywordSet.keywords || value.any { !it.isLetterOrDigit() && it != '_' }) {
            "`${segment.asString()}`"
        } else {
            segment.asString()
        }
    }

    @JvmStatic
    fun renderPath(pathSegments: List<Name>): String =
        buildString {
            for (segment in pathSegments) {
                // A dot goes in only once something has been written, so [a, fun] renders as
                // a.`fun`.
                if (isNotEmpty()) append(".")
                append(escapeIdentifier(segment))
            }
        }

    @JvmStatic
    fun mergeRenderedNames(
        lowerRendered: String,
        lowerPrefix: String,
        upperRendered: String,
        upperPrefix: String,
        foldedPrefix: String,
    ): String? {
        // Null when either rendered name does not start with its expected prefix.
        if (!lowerRendered.startsWith(lowerPrefix) || !upperRendered.startsWith(upperPrefix)) {
            return null
        }

        val lowerSuffix = lowerRendered.substring(lowerPrefix.length)
        val upperSuffix = upperRendered.substring(upperPrefix.length)
        val combined = foldedPrefix.combine(lowerSuffix)

        return when {
            lowerSuffix == upperSuffix -> combined
            // Suffixes that differ only by nullability, e.g. "String" and "String?", merge with
            // "!" appended.
            isNullableVariant(lowerSuffix, upperSuffix) -> "$combined!"
            else -> null
        }
    }

    // Whether upper only differs from lower by nullability markers.
    @JvmStatic
    fun isNullableVariant(lower: String, upper: String): Boolean =
        lower == upper.replace("?", "") ||
            (upper.endsWith("?") && "$lower?" == upper) ||
            "($lower)?" == upper
}
