/*
 * Models a major.minor.patch version with an optional pre-release suffix, parsed by Parser and
 * rendered by toString. Ordering goes through a BigInteger produced by UV3, while equality and
 * hashing use only the three numbers. So 1.2.3-beta equals 1.2.3, though the pre-release text
 * still appears in toString.
 */
package unnamed

import java.math.BigInteger
import java.util.regex.Pattern

class Version2(
    val major: Int,
    val minor: Int,
    val preRelease: String,
    val patch: Int
) :
    Comparable<Version2> {

    /**
     * compareTo reads this value for both sides; how the BigInteger is derived lives in UV3.
     */
    val bigValue: BE1<BigInteger> = LazyFactory.createUnsynchronized(UV3(this))

    override fun compareTo(other: Version2): Int {
        return this.bigValue.getValue().compareTo(other.bigValue.getValue())
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Version2) return false
        val vv = other
        // preRelease is left out, and hashCode below leaves it out too, keeping the two
        // consistent.
        return major == vv.major && minor == vv.minor && patch == vv.patch
    }

    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + major
        result = 31 * result + minor
        result = 31 * result + patch
        return result
    }

    override fun toString(): String {
        // For example, major 1, minor 2, patch 3 and preRelease "rc1" give "1.2.3-rc1"; the suffix
        // is left off when StringUtils3.E(preRelease) holds.
        val code = if (!StringUtils3.E(preRelease)) {
            "-$preRelease"
        } else {
            ""
        }

        return "$major.$minor.$patch$code"
    }

    object Parser {
        @JvmStatic
        fun parse(version: String?): Version2? {
            // check if we have a valid version number at all
            if (version == null || StringUtils3.E(version)) {
                return null
            }

            // check for a valid version format
            val validVerRegex = "(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?"
            val verRegex = Pattern.compile(validVerRegex)
            val verMatcher = verRegex.matcher(version)

            return if (!verMatcher.matches()) {
                // the version number is not in a valid format
                null
            } else {
                // Each group is digits only, but toInt throws NumberFormatException when a part
                // exceeds Int range, such as "99999999999.0.0".
                val major = verMatcher.group(1)?.toInt() ?: return null
                val minor = verMatcher.group(2)?.toInt() ?: return null
                val patch = verMatcher.group(3)?.toInt() ?: return null
                // With no suffix, preRelease is the empty string rather than null.
                val pre = if (verMatcher.group(4) != null) verMatcher.group(4) else ""
                Version2(major, minor, pre, patch)
            }
        }
    }

    companion object {
        @JvmField
        val ZERO: Version2

        init {
            // The versions built here and below ZERO are discarded; only ZERO is kept.
            Version2(0, 0, "", 0)
            // ZERO is built as major 0, minor 0, patch 0.
            ZERO = Version2(0, 0, "", 0)
            Version2(1, 0, "", 0)
        }
    }
}
