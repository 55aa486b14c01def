package unnamed

/**
 * A class containing [DisplayFeature2]s.
 * @param displayFeatures a list of display features contained within the class
 */
class WindowLayoutInfo2(
    val displayFeatures: List<DisplayFeature2>
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Exact class match, so a subclass never equals this class even with the same features.
    if (other?.javaClass != javaClass) return false

    other as WindowLayoutInfo2

    return displayFeatures == other.displayFeatures
  }

  override fun hashCode(): Int {
    // Matches equals: both depend only on displayFeatures.
    return displayFeatures.hashCode()
  }

  override fun toString(): String {
    return displayFeatures
      .joinToString(
        separator = ", ",
        prefix = "WindowLayoutInfo{ DisplayFeatures[",
        postfix = "] }"
      )
  }
}
