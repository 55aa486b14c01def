/*
 * Signs in on a background thread and reports the result on the main thread. doInBackground
 * returns either the ParseUser from logIn or the ParseException that logIn threw. onPostExecute
 * tells them apart by type: a user goes to notifyLoggedIn with its object id, and an exception
 * goes to notifyError with its code and message.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import com.parse.ParseException;
import com.parse.ParseUser;

/**
 * Signs in off the main thread, then tells the app: "LoggedInExtra" with the user id, or the
 * server's error code and message.
 */
public final class LoginTask extends AsyncTask<Void, Void, Object> {

    private final ParseUserManager userManager;
    private final LoginCallback login;
    private final Activity activity;

    public LoginTask(ParseUserManager userManager, LoginCallback login, Activity activity) {
        this.userManager = userManager;
        this.login = login;
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        try {
            return userManager.logIn(login.email, login.password);
        } catch (ParseException e) {
            // The exception is returned rather than thrown so that it reaches onPostExecute on the
            // main thread like a normal result.
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof ParseUser) {
            ParseUserManager.notifyLoggedIn(activity, ((ParseUser) result).getObjectId());
        } else {
            // Any result that is not a ParseUser is treated as the exception caught in
            // doInBackground.
            ParseException error = (ParseException) result;
            ParseUserManager.notifyError(activity, error.getCode(), error.getMessage());
        }
    }
}
