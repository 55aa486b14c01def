/*
 * Supplies a member scope whose only computed descriptor is a synthesized clone member of the
 * containing class. computeAllDescriptors creates it, initializes it with the class receiver,
 * three empty lists, the built-in Any type, OPEN and PROTECTED, and returns it alone.
 */
package unnamed

class CloneFunctionFactory(
    storageManager: BindingFragment, containingClass: ContainingClass,
) : AbstractMemberScope(storageManager, containingClass) {
    override fun computeAllDescriptors(): List<Descriptor> {
        val clone = vc3.c1(
            containingClass, cloneName, tE.a.DECLARATION, gh3.a_4,
        )
        clone.e1(
            null,
            containingClass.receiverParameter(),
            listOf(),
            listOf(),
            listOf(),
            DescriptorBuiltIns.forDescriptor(containingClass).anyType(),
            N52.OPEN,
            VisibilityConstants.PROTECTED,
        )
        return listOf(clone)
    }

    companion object {
        val cloneName = Oa2.f("clone")
    }
}
