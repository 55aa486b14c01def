/*
 * Describes a descriptor with a scope, nested descriptors and name-filtered JavaClass lookup.
 */
package unnamed

interface PackageFragmentDescriptor : AnnotationsOwner, Serializable2 {
    val scope: ClassId
    val subinterfaces: Collection<PackageFragmentDescriptor>
    fun findDescriptors(nameFilter: (Name) -> Boolean): Collection<JavaClass>
}
