/*
 * Type substitution keyed by type constructor: subclasses implement projectFor, and substitute
 * passes the unwrapped key to it. Factory builds either a map-based substitution or an index-based
 * one from a constructor's parameters and arguments.
 */
package unnamed

public abstract class TypeSubstitutor2 : TypeSubstitution() {
    public abstract fun projectFor(typeConstructor: TypeConstructorKey): TypeArgument?

    final override fun substitute(key: KotlinType): TypeArgument? {
        return projectFor(key.unwrap())
    }

    public companion object Factory {
        public fun createMapSubstitutor(map: Map<TypeConstructorKey, TypeArgument>): MapTypeSubstitution {
            return MapTypeSubstitution(map)
        }

        public fun createSubstitutor(typeConstructor: TypeConstructorKey, arguments: List<TypeArgument>): TypeSubstitution {
            val parameters: List<TypeParameter> = typeConstructor.getParameters()
            val lastParameter = parameters.lastOrNull()
            // A captured last parameter means the arguments are matched by type constructor rather than by index
            if (lastParameter != null && lastParameter.isCaptured()) {
                val keys = typeConstructor.getParameters().map { it.defaultType() }
                // zip stops at the shorter list, so any extra parameters or arguments are dropped;
                // for example, three parameters and two arguments give two map entries.
                return createMapSubstitutor(keys.zip(arguments).toMap())
            }
            return IndexedTypeSubstitution(parameters.toTypedArray(), arguments.toTypedArray(), false)
        }
    }
}
