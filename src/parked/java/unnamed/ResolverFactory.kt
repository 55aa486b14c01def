/*
 * Zero-argument factory that builds a new LazyJavaDescriptor from an existing one. It passes each
 * listed component of the resolver's context into a fresh ResolverComponents and keeps the
 * context's type resolver and qualifier defaults. It reuses the original containing declaration
 * and source class, and adds the stored extra supertype.
 */
package unnamed

class ResolverFactory : LambdaWithArity, Function0<Any> {
    
    val resolver : LazyJavaDescriptor
    
    val additionalSupertype : CallableDeclaration
    
    /**
     * super(0) declares an arity of zero, matching Function0's invoke with no parameters.
     */
    constructor(resolver : LazyJavaDescriptor, additionalSupertype : CallableDeclaration) : super(0) {
        this.resolver = resolver
        this.additionalSupertype = additionalSupertype
    }
    
    override fun invoke() : Any {
        val context = this.resolver.context
        val components = context.components
        // Rebuilds the components for the new resolution context
        val copiedComponents = ResolverComponents(
            components.storageManager,
            components.finder,
            components.kotlinClassFinder,
            components.deserializedDescriptorResolver,
            components.signaturePropagator,
            components.errorReporter,
            components.javaPropertyInitializerEvaluator,
            components.samConversionResolver,
            components.sourceElementFactory,
            components.moduleClassResolver,
            components.packagePartProvider,
            components.supertypeLoopChecker,
            components.lookupTracker,
            components.module,
            components.reflectionTypes,
            components.annotationTypeQualifierResolver,
            components.signatureEnhancement,
            components.javaClassesTracker,
            components.settings,
            components.kotlinTypeChecker,
            components.javaTypeEnhancementState,
            components.javaModuleResolver,
        )
        // The cast requires the context's qualifier defaults to be a QualifierDefaults; any other
        // type throws ClassCastException here.
        val javaResolutionContext = JavaResolutionContext(copiedComponents, context.typeResolver, context.qualifierDefaults as QualifierDefaults)
        val containingDeclaration = this.resolver.containingDeclaration
        // Each invocation builds a new context and a new descriptor; nothing is cached between
        // calls.
        return LazyJavaDescriptor(javaResolutionContext, containingDeclaration, this.resolver.sourceClass, this.additionalSupertype)
    }
}
