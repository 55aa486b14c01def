/*
 * Answers package queries against a fixed list of fragments, matching each fragment to a name by
 * its colorScheme. Lookup and collection filter the list by equality, and a package counts as
 * missing when no fragment matches, which includes an empty list. Sub-package listing keeps only
 * names that are non-root, direct children of the query.
 */
package unnamed

import java.util.ArrayList

class PackageFragmentProviderImpl(
    val packageFragments: ArrayList<ThemeSource2>
) : PackageFragmentProvider {
    override fun isPackageMissing(fqName: ClassId): Boolean = packageFragments.isEmpty() || packageFragments.none { it.colorScheme == fqName }

    @SerializerAnnotation
    override fun getPackageFragments(fqName: ClassId): List<ThemeSource2> =
        packageFragments.filter { it.colorScheme == fqName }

    /**
     * Appends to the caller's list, which this parameter names; this.packageFragments is the
     * provider's own list.
     */
    override fun collectPackageFragments(fqName: ClassId, packageFragments: ArrayList<ThemeSource2>) {
        packageFragments.addAll(
            this.packageFragments.filter { it.colorScheme == fqName })
    }

    /**
     * A child name appears once for each fragment that carries it, so the result can hold
     * duplicates.
     */
    override fun getSubPackagesOf(fqName: ClassId, nameFilter: (Name) -> Boolean): Collection<ClassId> =

        packageFragments.asSequence().map(FragmentFqNameSelector)
            .filter(PackageFragmentProviderImpl.ChildPackageFilter(fqName = fqName)).toList()


    object FragmentFqNameSelector :  ( ThemeSource2) -> ClassId {
        override fun invoke(fragment: ThemeSource2): ClassId {
            return fragment.colorScheme
        }
    }

    class ChildPackageFilter(private val fqName: ClassId): (ClassId) -> Boolean {
        override fun invoke(candidate: ClassId): Boolean = !candidate.isRoot() && candidate.parent() == fqName
    }
}
