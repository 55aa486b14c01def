/*
 * Collects the functions for a name: first the declared one if there is one, then the non-declared
 * ones the scope adds. Annotation classes get that list as is, and any other owner gets it after
 * the context's signature processor.
 */
package unnamed

class FunctionsByNameLambda(val scope: ResolverOwner) : LambdaBase(1), Function1<Name, List<Any?>> {

    override fun invoke(name: Name): List<Any?> {
        val result = ArrayList<Any?>()
        CollectionUtils.addIfNotNull(result, scope.declaredFunction.invoke(name))
        scope.addNonDeclaredFunctions(name, result)
        val descriptor = scope.ownerDescriptor()
        return if (DescriptorChecks.isKind(descriptor, DeclarationKind.ANNOTATION_CLASS)) {
            result.toList()
        } else {
            val context = scope.context
            context.components.signatureProcessor.process(context, result).toList()
        }
    }
}
