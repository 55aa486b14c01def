/*
 * Lists a package's subpackages by name; EmptyPackageProvider always returns an empty list.
 */
package unnamed

interface PackageProvider {
    fun listSubpackages(packageFqName: String): List<String>

    object EmptyPackageProvider : PackageProvider {
        override fun listSubpackages(packageFqName: String): List<String> = emptyList()
    }
}
