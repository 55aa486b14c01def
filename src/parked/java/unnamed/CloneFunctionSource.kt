/*
 * Supplies a one-element descriptor list holding a synthetic function named clone for the owner
 * class, and builds a fresh descriptor on each computeDescriptors call.
 */
package unnamed

public class CloneFunctionSource(resolutionContext: ResolutionContext, owner: ClassBuilderOwner) : DescriptorBase(resolutionContext, owner) {

    public override fun computeDescriptors(): List<MarkerBase> {
        val cloneFunction = FunctionDescriptorImpl.create(
            owner,
            CLONE_NAME,
            CallableMemberDescriptor.Kind.DECLARATION,
            SourceElement.NO_SOURCE,
        )
        // Passes null first, the owner's returnType second and three empty lists, then Constants'
        // anyType as the type, with OPEN modality and PROTECTED visibility, so subclasses may
        // override the function but it is not public.
        cloneFunction.initialize(
            null,
            owner.returnType(),
            emptyList(),
            emptyList(),
            emptyList(),
            Constants.of(owner).anyType(),
            Modality.OPEN,
            DescriptorVisibilities.PROTECTED,
        )
        return listOf(cloneFunction)
    }

    public companion object {
        @JvmField
        public val CLONE_NAME: Name = Name.identifier("clone")
    }
}
