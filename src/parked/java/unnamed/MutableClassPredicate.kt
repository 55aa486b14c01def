package unnamed

class MutableClassPredicate(private val owner: BuiltInMemberFilter) : LambdaWithArity(1), (MemberDeclaration) -> Boolean {

    // True for declarations whose containing class is a known mutable collection class
    override fun invoke(e: MemberDeclaration) = if (e.getKind() == MemberDeclaration.Kind.DECLARATION) {
        // Assumes a DECLARATION always sits inside a class. Any other container would throw here.
        val mutable = e.getContainingDeclaration() as ClassDescriptor
        CollectionClassMapper.mutableClassMap.containsKey(DescriptorFqNames.fqNameOf(mutable))
    } else false
}
