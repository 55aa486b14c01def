/*
 * Resolves Java type parameters to descriptors. Each descriptor is created lazily, once per
 * parameter, through a memoized factory, and a null result defers to the context's resolver.
 */
package unnamed

internal class LazyJavaTypeParameterResolver(
    val c: LazyJavaResolverContext,
    val containingDeclaration: DeclarationDescriptor,
    typeParameterOwner: JavaTypeParameterListOwner,
    val typeParameterIndexOffset: Int
) : JavaTypeParameterResolver {

    /**
     * Maps each of the owner's type parameters to its declaration position, starting at 0. The
     * LinkedHashMap keeps declaration order.
     */
    val typeParameterIndices: LinkedHashMap<JavaTypeParameter, Int> =
        LinkedHashMap<JavaTypeParameter, Int>().also { indices ->
            var index = 0
            for (typeParameter in typeParameterOwner.typeParameters) {
                indices[typeParameter] = index
                index++
            }
        }

    private val typeParameterCache =
        c.components.storageManager.createMemoizedFunction(LazyTypeParameterFactory(this))

    override fun resolveTypeParameter(javaTypeParameter: JavaTypeParameter): TypeParameterDescriptor? =
        typeParameterCache(javaTypeParameter) ?: c.typeParameterResolver.resolveTypeParameter(javaTypeParameter)

}
