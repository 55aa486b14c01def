/*
 * degreeOfFreedom picks the mapping: 0 unwraps a PresenceHolder, anything else wraps a Boolean app
 * state.
 */
package unnamed

class MappingFunction3(
    val degreeOfFreedom: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (degreeOfFreedom) {
        0 -> (p1 as PresenceHolder).value
        else -> UserAppState.UserAppStateValue.BooleanUserAppStateValue(
            "didRestoreBrokenTransactions",
            p1 as Boolean,
        )
    }
}
