package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import com.parse.ParseException;
import com.parse.ParseUser;

/**
 * Registers an account off the main thread, then tells the app: "LoggedInExtra" with the new
 * user's id, or the server's error code and message.
 */
public final class SignUpTask extends AsyncTask<Void, Void, Object> {

    private final ParseUserManager userManager;
    private final SignUpData signUp;
    private final Activity activity;

    public SignUpTask(ParseUserManager userManager, SignUpData signUp, Activity activity) {
        this.userManager = userManager;
        this.signUp = signUp;
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        try {
            return userManager.signUp(signUp.name, signUp.password, signUp.email);
        } catch (ParseException e) {
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof ParseUser) {
            ParseUserManager.notifyLoggedIn(activity, ((ParseUser) result).getObjectId());
        } else {
            ParseException error = (ParseException) result;
            ParseUserManager.notifyError(activity, error.getCode(), error.getMessage());
        }
    }
}
