/*
 * Supplies Java package fragments for a module, creating each one lazily from one shared
 * resolution context and keeping it in a storage-manager cache keyed by name. Fragment and
 * sub-package lookups all go through getOrCreatePackageFragment, which wraps the name in an
 * EmptyPackageFragment and lets the cache build a LazyJavaPackageFragment for that name.
 */
package unnamed

class LazyJavaPackageFragmentProvider(components: JavaResolverComponents) : PackageFragmentProvider {

    val resolverContext: JavaResolutionContext = JavaResolutionContext(
        components,
        TypeParameterResolver.Empty.INSTANCE,
        NullLazy()
    )

    val packageFragmentCache: Mapping<ClassId, LazyJavaPackageFragment> =
        components.storageManager.createCacheWithNotNullValues()

    /**
     * Builds an EmptyPackageFragment for the name and discards it, so the answer is false for
     * every name.
     */
    override fun containsPackage(fqName: ClassId): Boolean {
        EmptyPackageFragment(fqName)
        return false
    }

    @LegacyApi
    override fun getPackageFragments(fqName: ClassId): List<LazyJavaPackageFragment> =
        listOfNotNull(getOrCreatePackageFragment(fqName))

    override fun collectPackageFragments(fqName: ClassId, packageFragments: ArrayList<LazyJavaPackageFragment>) {
        CollectionUtils.addIfNotNull(packageFragments, getOrCreatePackageFragment(fqName))
    }

    override fun getSubPackageNames(fqName: ClassId, nameFilter: Function1<*, *>): Collection<ClassId> {
        val fragment = getOrCreatePackageFragment(fqName)
        // A null from subPackages becomes an empty list, and nameFilter plays no part in the
        // result.
        return fragment.subPackages.invoke() ?: emptyList()
    }

    fun getOrCreatePackageFragment(fqName: ClassId): LazyJavaPackageFragment {
        val jPackage: JavaPackage = EmptyPackageFragment(fqName)
        // The cast assumes the storage manager returned a NotNullValuesCache; the computation key
        // is tied to fqName, so repeat calls can be served from the stored fragment.
        val cache = packageFragmentCache as StorageManagerImpl.NotNullValuesCache<ClassId, LazyJavaPackageFragment>
        return cache.invoke(
            StorageManagerImpl.ComputationKey(fqName) { LazyJavaPackageFragment(resolverContext, jPackage) }
        ) as LazyJavaPackageFragment
    }

    override fun toString() = "LazyJavaPackageFragmentProvider of module ${resolverContext.components.module}"
}
