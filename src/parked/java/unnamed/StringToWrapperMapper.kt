/*
 * Wraps a plain string in a string-valued user app state value.
 */
package unnamed

public class StringToWrapperMapper: Function1<String, UserAppState.UserAppStateValue<String>> {
    override fun invoke(value: String): UserAppState.UserAppStateValue<String> =
        UserAppState.UserAppStateValue.StringUserAppStateValue(value)
}
