/*
 * A two-argument predicate that is true only when both descriptors equal the stored pair, in
 * order.
 */
package unnamed

class ValuePairMatcher(val first: TypeRef, val second: TypeRef) : LambdaWithArity(2), Function2<DescriptorNode, DescriptorNode,  Boolean> {
    override fun invoke(desc1: DescriptorNode, desc2: DescriptorNode): Boolean = desc1 == first && desc2 == second
}
