/*
 * Returns Supertypes holding only PlaceholderTypes.defaultType, whatever flag it receives; the
 * shared instance has arity 1.
 */
package unnamed

class EmptySupertypesProvider (arity: Int) : LambdaWithArity(arity), (Boolean) -> SupertypeLoader.Supertypes {
    override fun invoke(flag: Boolean): SupertypeLoader.Supertypes {
        return SupertypeLoader.Supertypes(listOf(PlaceholderTypes.defaultType))
    }
    companion object {
        val instance: EmptySupertypesProvider = EmptySupertypesProvider(1)
    }
}
