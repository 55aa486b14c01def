/*
 * Wraps any input string as a string user app state value under the fixed key
 * currentActiveChimeUri.
 */
package unnamed

class ChimeUriMapper : Function1<String, UserAppState.Values.StringUserAppStateValue> {
    override fun invoke(userAppState: String): UserAppState.Values.StringUserAppStateValue {
        return UserAppState.Values.StringUserAppStateValue(
            "currentActiveChimeUri",
            userAppState
        )
    }
}
