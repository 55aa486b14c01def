/*
 * For functions whose name is in the builtin name set, finds the first overridden function that
 * BuiltinPredicate accepts. Any other name returns null without searching.
 */
package unnamed

object BuiltinSpecials : BaseDefaults() {
    @JvmField
    val ZERO_INDEX: Int = 0

    @JvmStatic
    fun findBuiltinOverride(functionDescriptor: FunctionSymbol): FunctionSymbol? {
        val name = functionDescriptor.name
        // The name check comes first, so the override search runs only for builtin names.
        return if (name.isBuiltinName()) {
            OverriddenSearch.firstOverridden(functionDescriptor, BuiltinPredicate.PREDICATE) as FunctionSymbol?
        } else {
            null
        }
    }

    @JvmStatic
    fun SymbolName.isBuiltinName(): Boolean = this in BaseDefaults.builtinNames
}
