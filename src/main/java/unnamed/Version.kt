package unnamed

/**
 * Version made of a major, a minor and a patch component.
 *
 * Each part of the version is represented as a single byte, thus not all values are allowed.
 *
 * @property major  Major version.
 * @property minor  Minor version.
 * @property patch  Patch version.
 */
class Version(val major: Int, val minor: Int, val patch: Int) : Comparable<Version> {
  init {
    // One byte per part keeps the fields from overlapping in code.
    require(major in 0..<0x100 && minor in 0..<0x100 && patch in 0..<0x100) {
      "Version components are out of range: $major.$minor.$patch"
    }
  }

  /**
   * Numeric representation of this [Version] object.
   */
  val code: Int = (major shl 16) + (minor shl 8) + patch

  /**
   * Codes stay within 0..0xFFFFFF, so the subtraction cannot overflow.
   */
  override fun compareTo(other: Version): Int = code - other.code

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    val otherVersion = (other as? Version) ?: return false
    return code == otherVersion.code
  }

  override fun hashCode(): Int = code

  override fun toString(): String = "$major.$minor.$patch"

  companion object {
    /**
     * code is (2 shl 16) + 21 = 131093.
     */
    val current = Version(2, 0, 21)
  }
}
