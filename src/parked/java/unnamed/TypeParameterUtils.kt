/*
 * Collects the type parameters of a declaration nested in functions or inner classes. It also
 * rebuilds a type's chain of outer-class arguments from one flat argument list.
 */
package unnamed

object TypeParameterUtils {
    @JvmStatic
    fun TypeParameterOwner.getAllTypeParameters(): List<TypeParameterDescriptor> {
        val params = this.declaredTypeParameters
        // A declaration that is not inner and not inside a callable sees only its own parameters.
        if (!this.isInner && this.containingDeclaration !is CallableDescriptor)
            return params

        // Type parameters of the enclosing functions, up to the first non-callable parent
        val list = generateSequence<DeclarationDescriptor>(this) { it.containingDeclaration }
            .drop(1)
            .takeWhile { it is CallableDescriptor }
            .filter { it !is ConstructorDescriptor }
            .flatMap { (it as CallableDescriptor).typeParameters.asSequence() }
            .toList()

        // This is the nearest enclosing class, not counting the declaration itself; its type
        // constructor parameters come after those of the enclosing functions.
        val containingClass = generateSequence<DeclarationDescriptor>(this) { it.containingDeclaration }
            .drop(1)
            .firstOrNull { it is ClassDescriptor } as ClassDescriptor?
        val containerTypeParameters = containingClass?.typeConstructor?.parameters ?: emptyList()

        if (list.isEmpty() && containerTypeParameters.isEmpty()) {
            return this.declaredTypeParameters
        }

        val newTypeParameters = (list + containerTypeParameters)
        val newDeclaredParameters =
            newTypeParameters.map { TypeRenderingHelper(it, this, params.size) }
        return params + newDeclaredParameters
    }

    @JvmStatic
    fun buildOuterArguments(typeBound: TypeBound, descriptor: TypeParameterOwner?, i: Int): KotlinType? {
        if (descriptor == null || DescriptorUtils.isLocal(descriptor))
            return null

        // n marks the end of this class's slice. For example, with i = 0 and two declared
        // parameters, arguments 0 and 1 belong here and the outer class starts at 2.
        val n = descriptor.declaredTypeParameters.size + i
        if (descriptor.isInner) {
            val args2 = typeBound.arguments.subList(i, n)
            val parent = buildOuterArguments(typeBound, descriptor.containingDeclaration as? TypeParameterOwner, n)
            return KotlinType(descriptor, args2, parent)
        } else {
            if (n != typeBound.arguments.size)
                reportInvalid(descriptor)

            val args = typeBound.arguments.subList(i, typeBound.arguments.size)
            return KotlinType(descriptor, args, null)
        }
    }
}
