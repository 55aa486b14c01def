/*
 * Loads one serialized fragment for each built-in package name from classpath resources and wraps
 * them all in a single PackageFragmentProviderImpl. It then builds one shared DeserializationSetup
 * around that provider, initializes every fragment with it, and returns the provider. If any
 * resource is missing, the whole load fails.
 */
package unnamed

import java.io.InputStream

class BuiltInsLoader : BuiltInsLoaderContract {
    override fun createPackageFragmentProvider(
        storageManager: LockStrategy,
        builtInsModule: TypeDeclaration,
        classDescriptorFactories: Iterable<Any?>,
        platformDependentDeclarationFilter: DeclarationFilter,
        additionalClassPartsProvider: ClassPartsProvider,
        flag: Boolean
    ): PackageFragmentProviderImpl {
        val packageFqNames = BuiltInPackages.PACKAGE_NAMES
        val loadResource = ResourceLoadFunction(1, fileStore)
        val fragments = ArrayList<BuiltInsFragment>(packageFqNames.size)
        for (fqName in packageFqNames) {
            val resourcePath = BuiltInsSerialization.filePath(fqName)
            // A missing resource throws IllegalStateException with its path, and no partial
            // provider is returned.
            val stream = loadResource.invoke(resourcePath) as InputStream?
                ?: throw IllegalStateException(StringConcat.concat("Resource not found in classpath: ", resourcePath))
            fragments.add(BuiltInsFragment.Companion.create(fqName, storageManager, builtInsModule, stream))
        }
        val provider = PackageFragmentProviderImpl(fragments)
        val notFoundClasses = MissingClasses(storageManager, builtInsModule)
        val classFinder = FragmentClassFinder(provider)
        val protocol = BuiltInsSerialization.INSTANCE
        val annotationLoader = AnnotationConstantLoader(builtInsModule, notFoundClasses, protocol)
        val components = DeserializationSetup(
            storageManager,
            builtInsModule,
            classFinder,
            annotationLoader,
            provider,
            ErrorReporting.DO_NOTHING,
            LookupTracking.DoNothing.INSTANCE,
            classDescriptorFactories,
            notFoundClasses,
            additionalClassPartsProvider,
            platformDependentDeclarationFilter,
            protocol.extensionRegistry,
            null,
            TypeAttributeTranslation(storageManager, emptyList<Any>()),
            null,
            851968
        )
        // Fragments can only be initialized after the components exist, because the components
        // take the provider built from these same fragments.
        for (fragment in fragments) {
            fragment.initialize(components)
        }
        return provider
    }

    /**
     * This is a property initialized at construction, so it is ready before
     * createPackageFragmentProvider runs, even though it is declared after it.
     */
    val fileStore: ClasspathResourceLoader = ClasspathResourceLoader()
}
