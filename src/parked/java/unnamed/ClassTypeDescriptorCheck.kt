/*
 * Predicate that is true when a ChainableBuilder is a ClassTypeDescriptor; INSTANCE shares one
 * with arity 1.
 */
package unnamed

class ClassTypeDescriptorCheck(arity: Int) : ArityFunction(arity), Function1<ChainableBuilder, Boolean> {
    override fun invoke(typeConstructor: ChainableBuilder) = typeConstructor is ClassTypeDescriptor

    companion object {
        @JvmField
        val INSTANCE = ClassTypeDescriptorCheck(1)
    }
}
