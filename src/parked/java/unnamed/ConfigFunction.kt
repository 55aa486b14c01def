/*
 * A single Function1 whose behavior is chosen by kind. Kind 0 places the target placeable at
 * offset 0,0 in the given scope. Kind 1 registers an int setting named "value" backed by the
 * target. Any other kind returns an adapter wrapping the target.
 */
package unnamed

class ConfigFunction(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                val scope = p1 as Placeable.PlacementScope
                Placeable.PlacementScope.place(scope, target as Placeable, 0, 0)
                Unit
            }
            1 -> {
                val namespaceBuilder = p1 as SettingsBuilder.Namespace
                namespaceBuilder.addInt("value", IntValueSetter(target as IntValueSource))
                Unit
            }
            else -> {
                val envelope = p1 as EventEnvelope
                FunctionAdapter4(target as DeferredResultFunction)
            }
        }
}
