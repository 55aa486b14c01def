/*
 * Gives a key's supertypes: for a SupertypeLoader key, its lazily loaded full supertypes plus
 * computed extras; otherwise the key's own supertypes.
 */
package unnamed

class SupertypeLoader2(val owner: SupertypeLoader) : LambdaWithArity(1), Function1<ScopeKey, Iterable<*>> {
    override fun invoke(key: ScopeKey): Iterable<*> {
        val instance = key as? SupertypeLoader
        val result: Iterable<*>? = instance?.run {
            supertypesLazy.invoke().allSupertypes + computeAdditionalSupertypes()
        }

        return result ?: key.supertypes
    }
}
