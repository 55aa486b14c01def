/*
 * Builds Typeface objects from an optional family name, a weight and an italic flag, and both
 * provider methods pass through createTypeface. The companion object also holds separate static
 * helpers: a non-negative argument check, an ImageReader factory wrapped in SafeImageReader, and a
 * method-name normaliser that strips a prefix.
 */
package unnamed

import android.graphics.Typeface
import android.media.ImageReader

/**
 * Implementation of [TypefaceProvider].
 *
 */
internal class TypefaceFactory : TypefaceProvider {
    override fun createDefaultTypeface(weight: FontWeight, style: Int): Typeface {
        return createTypeface(null, weight, style)
    }

    override fun createTypefaceFromInfo(
        typefaceInfo: FontFamilyHolder,
        weight: FontWeight,
        style: Int,
    ): Typeface {
        return createTypeface(typefaceInfo.familyName, weight, style)
    }

    companion object {

        @JvmStatic
        fun checkNonNegative(num: Int, nameForErrorMessage: String) {
            // A failed require throws IllegalArgumentException; for example, num = -1 gives the
            // message "... cannot be negative but was: -1".
            require(num >= 0) { "$nameForErrorMessage cannot be negative but was: $num" }
        }

        /**
         * Create Typeface instance using family name, weight and style.
         *
         * @param familyName family name, may be null or empty.
         * @param weight The desired weight to be drawn.
         * @param style 0 for normal and 1 for italic.
         */
        @JvmStatic
        fun createTypeface(familyName: String?, weight: FontWeight, style: Int): Typeface {
            // Only the fully plain request returns the shared default without calling the builder.
            // An empty name with a non-normal weight still goes on to the builder.
            if (style == 0 && weight == FontWeight.Normal && (familyName == null || familyName.isEmpty())) {
                return Typeface.DEFAULT
            }

            // A non-null empty name reaches Typeface.create here rather than DEFAULT. Only style 1
            // asks the builder for italic, so every other value is treated as non-italic.
            val typeface = if (familyName == null) Typeface.DEFAULT else Typeface.create(familyName, 0)
            return TypefaceBuilder.build(typeface, weight.weight, style == 1)
        }

        @JvmStatic
        fun newImageReader(
            width: Int,
            height: Int,
            format: Int,
            maxImages: Int
        ): SafeImageReader =
            SafeImageReader(ImageReader.newInstance(width, height, format, maxImages))

        @JvmStatic
        fun normalizeMethodName(
            methodName: Name,
            prefix: String,
            convertIs: Boolean = true,
            newPrefix: String? = null
        ): Name? {
            if (!methodName.isSpecial) {
                val methodNameStr = methodName.identifier
                // The prefix match is case-sensitive, and the name must be longer than the prefix.
                // With prefix "get", "getter" returns null because a lowercase letter follows the
                // prefix.
                if (methodNameStr.startsWith(prefix, false) && methodNameStr.length != prefix.length) {
                    val charAfterGetOrSet = methodNameStr[prefix.length]
                    if (charAfterGetOrSet !in 'a'..'z') {
                        // newPrefix wins over convertIs: "getFoo" with newPrefix "set" becomes
                        // "setFoo". With convertIs false and no newPrefix, the name comes back
                        // unchanged.
                        return if (newPrefix != null) {
                            Name.identifier(newPrefix + methodNameStr.removePrefix(prefix))
                        } else if (convertIs) {
                            var mangledNameBase = methodNameStr.removePrefix(prefix)
                            // A leading run where isUpperAt holds is lowercased except for its
                            // last position. If it holds at every index, the whole string is
                            // lowercased.
                            mangledNameBase = if (mangledNameBase.isEmpty() || !mangledNameBase.isUpperAt(0)) {
                                mangledNameBase
                            } else if (mangledNameBase.length != 1 && mangledNameBase.isUpperAt(1)) {
                                (mangledNameBase.indices.find { !mangledNameBase.isUpperAt(it) }?.let { index ->
                                    mangledNameBase.substring(0, index - 1)
                                            .toLowerCaseString() + mangledNameBase.substring(
                                        index - 1
                                    )
                                } ?: mangledNameBase.toLowerCaseString())
                            } else {
                                if (mangledNameBase.isNotEmpty()) {
                                    val charAt = mangledNameBase[0]
                                    // A single leading capital is lowercased, so "Foo" becomes
                                    // "foo".
                                    if (charAt in 'A'..'Z') "${charAt.lowercaseChar()}${
                                        mangledNameBase.substring(
                                            1
                                        )
                                    }" else mangledNameBase
                                } else mangledNameBase
                            }
                            // A result that is not a valid identifier gives null.
                            if (Name.isValidIdentifier(mangledNameBase)) Name.identifier(mangledNameBase) else null
                        } else methodName
                    }
                }
            }
            return null
        }

    }
}
