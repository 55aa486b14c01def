/*
 * Presents several package providers as one, querying them in list order. Lookups stop at the
 * first delegate that answers, and iteration chains every delegate's fragments in turn.
 */
package unnamed

class CompositePackageProvider(private val delegates: List<PackageProvider>) : PackageProvider {
    constructor(vararg delegates: PackageProvider) : this(delegates.toList())

    override fun hasPackage(fqName: ClassRef): Boolean =
        delegates.asSequence().any { it.hasPackage(fqName) }

    /**
     * An empty delegate list counts as empty, and so does a list in which every delegate reports
     * empty.
     */
    override fun isEmpty(): Boolean =
        delegates.isEmpty() || delegates.all { it.isEmpty() }

    override fun iterator(): Iterator<PackageFragment> =
        delegates.asSequence().flatMap { it.asSequence() }.iterator()

    override fun getPackageFragment(fqName: ClassRef): PackageFragment? {
        delegates.asSequence().forEach { delegate ->
            delegate.getPackageFragment(fqName)?.let { return it }
        }
        return null
    }
}
