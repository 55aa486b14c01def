/*
 * Bundles the services needed while resolving Java declarations: storage, class finders,
 * deserialization, error reporting, type checking and enhancement, module lookup and tracking.
 * Every constructor parameter is held unchanged as a read-only property. Two further members are
 * fixed defaults rather than parameters, so each instance shares them.
 */
package unnamed

/**
 * Holds the services used while resolving Java declarations.
 */
class JavaResolverContext(
    val storageManager: ResolverStorage,
    val finder: JavaClassSource,
    val kotlinClassFinder: KotlinClassSource,
    val deserializedDescriptorResolver: DescriptorDeserializer,
    val signaturePropagator: SignaturePropagation.Propagator,
    val errorReporter: SharedUtils,
    val javaPropertyInitializerEvaluator: ByteEncoder,
    val samConversionResolver: SamResolverHolder,
    val sourceElementFactory: SourceElementProvider,
    val moduleClassResolver: ModuleClassLookup,
    val packagePartProvider: PackagePartSource,
    val supertypeLoopChecker: SupertypeLoops.Checker,
    val lookupTracker: Dj2,
    val module: ResolverModule,
    val reflectionTypes: ReflectionTypeTable,
    val annotationTypeQualifierResolver: QualifierResolver,
    val signatureEnhancement: SignatureEnhancer,
    val javaClassesTracker: ComposeStateFactory,
    val settings: ComposeNothing,
    val kotlinTypeChecker: TypeMatcher,
    val javaTypeEnhancementState: TypeEnhancementState,
    val javaModuleResolver: AppUtilities
) {
    /**
     * Always the shared empty cache; callers cannot supply another.
     */
    val javaResolverCache: JavaResolverCaches.Empty = JavaResolverCaches.EMPTY
    /**
     * Always the default synthetic parts source.
     */
    val syntheticPartsProvider: SyntheticPartsSource = SyntheticPartsSource.defaultSource
}
