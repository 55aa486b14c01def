package unnamed

/**
 * A [PackageElement] that is identified only by its name and has no classes, subpackages or annotations.
 */
class EmptyPackageFragment(override val fqName: QualifiedName) : PackageFragmentBase(), PackageElement {
    /**
     * Returns an empty class list.
     */
    override fun getClasses(nameFilter: (SimpleName) -> Boolean): Collection<ClassElement> = emptyList()

    override val annotations: Collection<AnnotationElement>
        get() = emptyList()

    override val subPackages: Collection<PackageElement>
        get() = emptyList()

    override fun findAnnotation(fqName: QualifiedName): AnnotationElement? = null

    /**
     * Equality and hashCode depend only on fqName, so fragments with the same name are
     * interchangeable in sets and maps.
     */
    override fun equals(other: Any?): Boolean = other is EmptyPackageFragment && fqName == other.fqName

    override fun hashCode(): Int = fqName.hashCode()

    override fun toString(): String =
        EmptyPackageFragment::class.java.name + ": " + fqName
}
