package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Maps a boolean to the user app state value for blocking chime permission requests.
 */
public final class ChimePermissionMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        // The input must be a non-null Boolean: null fails on unboxing, and any other type throws
        // ClassCastException.
        return new UserAppState.BooleanUserAppStateValue.BooleanEntry("shouldBlockChimePermissionRequest",
                ((Boolean) obj).booleanValue());
    }
}
