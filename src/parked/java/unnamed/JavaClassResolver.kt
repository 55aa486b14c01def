/*
 * Finds the descriptor for a Java class model. Nested classes are found by first resolving their
 * outer class, then searching its inner-class scope. Top-level classes are found through the
 * package fragment of the parent package. It returns null when neither lookup succeeds.
 */
package unnamed

class JavaClassResolver(
    @JvmField val packageFragmentProvider: JavaPackageFragments
) {
    fun resolveClass(javaClass: JavaClassModel): ResolvedClass? {
        val fqName = javaClass.fqName
        if (fqName == null || ClassOriginKind.SOURCE != null) {
            val outerClass = javaClass.outerClass
            if (outerClass != null) {
                // nested
                val outerDescriptor = resolveClass(outerClass)
                val scope = outerDescriptor?.innerClassesScope()
                val classifier = scope?.findClassifier(javaClass.name, LookupOrigin.FROM_JAVA_LOADER)
                if (classifier is ResolvedClass) {
                    return classifier
                }
            } else if (fqName != null) {
                // top-level
                val fragment = packageFragmentProvider.packageFragments(fqName.parent()).firstOrNull()
                if (fragment != null) {
                    return fragment.packageScope.javaScope.findClass(javaClass.name, javaClass)
                }
            }
        }
        return null
    }
}
