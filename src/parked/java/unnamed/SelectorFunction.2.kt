/*
 * The selector chooses the behaviour: 0 resolves a PresenceHolder, and any other value wraps a
 * Boolean as the didUserSeeLooksFeature app-state value.
 */
package unnamed

class SelectorFunction(
    private val selector: Int
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when(selector) {
            0 -> {
                val holder = value as PresenceHolder
                holder.resolve()
            }
            else -> {
                val booleanValue = value as Boolean
                UserAppState.BooleanUserAppStateValue.Value(
                    constKey = "didUserSeeLooksFeature",
                    value = booleanValue
                )
            }
        }
    }
}
