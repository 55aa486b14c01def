/*
 * Bundles the resolver components, builds a LazyJavaResolver bound to this context, and stores the
 * same delegate in both qualifier fields.
 */
package unnamed

class ResolverContext(
    val components: JavaResolverContext,
    val typeParameterResolver: BiasAlignment,
    defaultQualifiersDelegate: LazyValue<DefaultModelApplicabilityChecker>
) {
    val defaultTypeQualifiersDelegate: Any = defaultQualifiersDelegate
    val defaultTypeQualifiers: Any = defaultQualifiersDelegate
    val lazyResolver: LazyJavaResolver = LazyJavaResolver(this, typeParameterResolver)
}
