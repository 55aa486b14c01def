package unnamed;

import android.app.Activity;

/** A registration to run: the screen that asked for it and the account's name, password and email. */
public final class SignUpData {
    public final Activity activity;
    public final String name;
    public final String password;
    public final String email;

    public SignUpData(Activity activity, String name, String password, String email) {
        this.activity = activity;
        this.name = name;
        this.password = password;
        this.email = email;
    }
}
