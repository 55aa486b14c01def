/*
 * Derives new JavaResolutionContext instances from an existing one. Each keeps the parent's
 * components and replaces either the type parameter resolver or the qualifiers. Both builders
 * create the new qualifiers through LazyFactory with LazyMode.NONE.
 */
package unnamed

public object DescriptorContexts {
    public fun withContainingDeclaration(
        context: JavaResolutionContext,
        containingDeclaration: ContainingDeclaration,
        typeParameterOwner: Fs1? = null,
    ): JavaResolutionContext {
        val delegate = LazyFactory.create(LazyMode.NONE, DeclarationQualifiersProvider(context, containingDeclaration))
        return JavaResolutionContext(
            context.components,
            if (typeParameterOwner != null) {
                // A non-null owner gets a new HG1 resolver bound to the new containing
                // declaration. Otherwise the parent's resolver is reused unchanged.
                HG1(context, containingDeclaration, typeParameterOwner, 0)
            } else {
                context.typeParameterResolver
            },
            delegate,
        )
    }

    public fun withAdditionalAnnotations(
        context: JavaResolutionContext,
        additionalAnnotations: zf,
    ): JavaResolutionContext {
        // With nothing to merge, the same context instance is returned rather than a copy.
        if (additionalAnnotations.isEmpty()) return context
        val components = context.components
        val delegate = LazyFactory.create(LazyMode.NONE) {
            // The parent's qualifiers are read inside the lambda rather than at construction, so
            // the parent's value is not requested here. The cast throws if lazyQualifiers is not a
            // LazyValue.
            val qualifiers = (context.lazyQualifiers as LazyValue<*>).value as TypeQualifiers
            context.components.qualifierResolver.merge(qualifiers, additionalAnnotations)
        }
        return JavaResolutionContext(
            components,
            context.typeParameterResolver,
            delegate,
        )
    }
}
