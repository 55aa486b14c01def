/*
 * Defines a visibility labelled as protected that normalizes to Protected. It ranks above both
 * restricted levels, below every other level, and cannot be compared with Incomparable.
 */
package unnamed

object ProtectedAndPackageVisibility : DescriptorVisibility(
    "protected_and_package", true
) {
    override fun getLabel(): String = "protected/*protected and package*/"
    override fun normalize(): DescriptorVisibility = VisibilityLevels.Protected

    override fun compareVisibility(visibility: DescriptorVisibility) = when (visibility) {
        this -> 0
        VisibilityLevels.Incomparable -> null
        VisibilityLevels.Restricted, VisibilityLevels.RestrictedToOwner -> 1
        else -> -1
    }
}
