/*
 * Builds a type's supertypes through a session from storageManager: the first lambda wraps
 * computeSupertypes, EmptySupertypesProvider is passed second, and the third lambda post-processes
 * the result. Subclasses must supply computeSupertypes and getReporter and may override the
 * default and filter hooks; getSupertypes reads the final list.
 */
package unnamed

abstract class SupertypeLoader(storageManager: ViewFactory) : ContentKey() {

    class Supertypes (
        val allSupertypes: Collection<TypeRef>)
    {
        /**
         * Starts as the placeholder list; the third session lambda replaces it with the filtered
         * result.
         */
        var supertypeList: List<TypeRef> = listOf(PlaceholderTypes.defaultType)
    }

    val supertypesLazy : ValueSupplier<Supertypes> = storageManager.createSession(
        {
            Supertypes(computeSupertypes())
        },
        EmptySupertypesProvider.instance,
        { supertypes ->
            val loader : SupertypeLoader = this
            // The reporter gets the computed collection before the default fallback and
            // filterSupertypes are applied.
            getReporter().report(
                loader,
                supertypes.allSupertypes,
                SupertypeLoader2(loader),
                ActionDispatcher(loader)
            )

            // Without computed supertypes, fall back to the default supertype (if any)
            var allSupertypesCopy: Collection<TypeRef> = supertypes.allSupertypes
            if (allSupertypesCopy.isEmpty()) {
                val defaultType : TypeRef? = defaultSupertype()
                if (defaultType != null) {
                    allSupertypesCopy = listOf(defaultType)
                } else {
                    allSupertypesCopy = emptyList()
                }
            }
            // filterSupertypes needs a List, so other collections are copied; with no supertypes
            // and no default it gets an empty list.
            val listToProcess = if (allSupertypesCopy is List<TypeRef>) allSupertypesCopy else allSupertypesCopy.toList()
            supertypes.supertypeList = filterSupertypes(listToProcess)
        }
    )

    open fun defaultSupertype(): TypeRef? = null
    open fun computeAdditionalSupertypes(): Collection<TypeRef> = emptyList()
    open fun filterSupertypes(supertypes : List<TypeRef>): List<TypeRef> = supertypes
    open fun processSupertype(type: TypeRef) {}

    final override fun getSupertypes(): List<TypeRef> {
        // Invokes the supplier on each call and returns the list its Supertypes currently holds.
        return supertypesLazy().supertypeList
    }

    abstract fun getReporter(): SupertypeReporter

    abstract fun computeSupertypes(): Collection<TypeRef>

}
