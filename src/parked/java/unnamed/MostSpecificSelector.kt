/*
 * A stateless identity function that returns its descriptor argument unchanged.
 */
package unnamed

object MostSpecificSelector : LambdaWithArity(1), Function1<FunctionDescriptor, FunctionDescriptor> {
    override fun invoke(descriptor: FunctionDescriptor): FunctionDescriptor {
        return descriptor
    }
}
