package unnamed;

import android.app.Activity;

/** A sign-in to run: the screen that asked for it and the credentials entered there. */
public final class LoginCallback {
    public final Activity activity;
    public final String email;
    public final String password;

    public LoginCallback(Activity activity, String email, String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }
}
