/*
 * Returns the cached supertypes plus the extra ones when the key is a SupertypeOwner, and
 * otherwise falls back to the key's own supertypes.
 */
package unnamed

class SupertypesLambda(private val owner: SupertypeOwner) : Function1<TypeConstructorKey, kotlin.collections.Iterable<*>?> {
    override fun invoke(cd: TypeConstructorKey): kotlin.collections.Iterable<*>? {
        val list = when (cd) {
            is SupertypeOwner -> {
                val ds = cd.supertypesCache.invoke()
                mutableListOf<SupertypeKey>().apply {
                    addAll(ds.allSupertypes)
                    addAll(cd.extraSupertypes())
                }
            }
            else -> null
        }
        // The owner branch never yields null, so only other keys reach the fallback.
        return list ?: cd.supertypes()
    }
}
