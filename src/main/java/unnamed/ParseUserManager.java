package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.ralvevan.facerrel.App;

/**
 * The app's account on its server: signs in, registers and refreshes the current user, and tells
 * the rest of the app through the "UserEventAction" broadcast (see UserManagerBroadcastReceiver).
 */
public final class ParseUserManager {

    private static final ParseUserManager instance = new ParseUserManager();

    public static ParseUserManager getInstance() {
        return instance;
    }

    /** The signed-in user, or null. */
    public static ParseUser getCurrentUser() {
        return ParseUser.getCurrentUser();
    }

    /** Signs in with a user name or email address and password; blocks on the server. */
    public ParseUser logIn(String email, String password) throws ParseException {
        return ParseUser.logIn(email, password);
    }

    /**
     * Signs in with an email address and password in the background (LoginTask), telling the app
     * by the "UserEventAction" broadcast; false when there is nothing to sign in with.
     */
    public boolean logIn(Activity activity, String email, String password) {
        if (activity == null || email == null || email.trim().isEmpty() || password == null || password.trim().isEmpty()) {
            return false;
        }
        new LoginTask(this, new LoginCallback(activity, email, password), activity)
                .executeOnExecutor(AppExecutors.background());
        return true;
    }

    /** Registers a new account under the typed user name and signs in as it; blocks. */
    public ParseUser signUp(String displayName, String password, String email) throws ParseException {
        ParseUser user = new ParseUser();
        user.setUsername(displayName);
        user.setEmail(email);
        user.setPassword(password);
        user.put("displayName", displayName);
        user.signUp();
        return user;
    }

    /** Reloads the signed-in user from the server in the background, then tells the app. */
    public void refresh() {
        final ParseUser user = getCurrentUser();
        if (user == null) {
            return;
        }
        AppExecutors.background().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    user.fetch();
                    notifyStatusUpdated(App.getInstance());
                } catch (ParseException e) {
                    notifyError(App.getInstance(), e.getCode(), e.getMessage());
                }
            }
        });
    }

    public static void notifyLoggedIn(Context context, String userId) {
        send(context, new Intent("UserEventAction").putExtra("LoggedInExtra", userId));
    }

    public static void notifyLoggedOut(Context context) {
        send(context, new Intent("UserEventAction").putExtra("LoggedOutExtra", true));
    }

    public static void notifyStatusUpdated(Context context) {
        send(context, new Intent("UserEventAction").putExtra("UserStatusUpdatedExtra", true));
    }

    public static void notifyError(Context context, int code, String message) {
        send(context, new Intent("UserEventAction")
                .putExtra("UserErrorExtra", code)
                .putExtra("UserErrorMessageExtra", message));
    }

    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
