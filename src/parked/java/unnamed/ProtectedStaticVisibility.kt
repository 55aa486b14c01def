/*
 * Defines a protected-static descriptor visibility that normalizes to ordinary protected and shows
 * a marked display name.
 */
package unnamed

object ProtectedStaticVisibility : DescriptorVisibility("protected_static", true) {
    override fun normalize(): DescriptorVisibility =
        DescriptorVisibilities.Protected

    override fun getInternalDisplayName(): String = "protected/*protected static*/"
}
