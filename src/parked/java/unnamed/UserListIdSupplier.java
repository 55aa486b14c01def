/*
 * Reads the user list ID from the fragment's arguments and parses it with UserListIds.fromString.
 */
package unnamed;

import android.os.BaseBundle;

import kotlin.jvm.functions.Function0;

public final class UserListIdSupplier implements Function0 {
    public final UserListFragment fragment;

    public UserListIdSupplier(UserListFragment userListFragment) {
        this.fragment = userListFragment;
    }

    @Override
    public final Object invoke() {
        BaseBundle arguments = this.fragment.arguments;
        if (arguments != null) {
            String string = arguments.getString("UserListIdKey");
            if (string != null) {
                return UserListIds.fromString(string);
            }
        }
        // Reached both when arguments are null and when the UserListIdKey entry is missing, so
        // callers never get a null result.
        throw new IllegalStateException("No user list ID provided for UserListFragment");
    }
}
