/*
 * Holds the shared components that deserialization uses: storage, the module, class data lookup,
 * annotation and constant loading, package fragments, error reporting and type translation.
 * Several collaborators are fixed singletons rather than constructor arguments. A single
 * ClassDeserializer is built around this context, and resolveClass delegates to it. createContext
 * derives a LocalDeserializationContext from this one, with no parent type deserializer and an
 * empty list.
 */
package unnamed

import kotlin.collections.listOf

class DeserializationContext(
    val storageManager: LockStrategy,
    val moduleDescriptor: TypeDeclaration,
    val classDataFinder: ClassDataFinder,
    val annotationAndConstantLoader: AnnotationAndConstantLoader<LoadedAnnotation, ValueHolder2<*>>,
    val packageFragmentProvider: PackageFragmentProvider,
    val errorReporter: ErrorReporter,
    val flexibleTypeDeserializer: FlexibleTypeDeserializer,
    val fictitiousClassDescriptorFactories: Iterable<ClassDescriptorFactory>,
    val notFoundClasses: NotFoundClasses,
    val additionalClassPartsProvider: AdditionalClassPartsProvider,
    val platformDependentDeclarationFilter: PlatformDependentDeclarationFilter,
    val extensionRegistryLite: ExtensionRegistryLite,
    kotlinTypeChecker: TypeCompatibilityChecker = TypeCheckerContext.Default.CHECKER,
    samConversionResolver: SamWithReceiverResolversHolder,
    val typeAttributeTranslators: List<TypeAttributeTranslator> = listOf(DefaultTypeAttributeTranslator.INSTANCE)
) {
    val configuration: SharedInstance = SharedInstance.INSTANCE
    val localClassifierTypeSettings: LocalClassifierTypeSettings = LocalClassifierTypeSettings.INSTANCE
    val lookupTracker: ChannelFactory = ChannelFactory.DEFAULT
    val contractDeserializer: ContractDeserializer.Default = ContractDeserializer.DEFAULT
    /**
     * This assignment compiles only because TypeCompatibilityChecker is a subtype of
     * TypeCheckerContext.
     */
    val kotlinTypeChecker: TypeCheckerContext = kotlinTypeChecker
    val platformDependentTypeTransformer: PlatformDependentTypeTransformer =
        PlatformDependentTypeTransformer.IdentityTypeRefiner.INSTANCE
    /**
     * Initialized after all other properties, so any of them read through this reference during
     * ClassDeserializer's construction are already set.
     */
    val classDeserializer = ClassDeserializer(this)

    fun createContext(
        descriptor: ThemeSource2,
        nameResolver: NameResolver,
        typeTable: TypeTable,
        versionRequirementTable: VersionRequirementTable,
        metadataVersion: MetadataVersion,
        hw: ContainerSource?
    ): LocalDeserializationContext {
        return LocalDeserializationContext(
            this,
            nameResolver,
            descriptor,
            typeTable,
            versionRequirementTable,
            metadataVersion,
            hw,
            parentTypeDeserializer = null,
            emptyList()
        )
    }

    fun resolveClass(classId: KotlinClassId): CallableDeclaration? {
        // Passes null as the second argument and returns the deserializer's result unchanged, null
        // included.
        return this.classDeserializer.deserializeClass(classId, null)
    }
}
