/*
 * Stand-in for the Parse Android client (com.parse): a user of the app's server, and the signed-in
 * user of this device, whose session token goes with each request and is kept in the app's
 * preferences. Only the members that the app's code calls are written.
 */
package com.parse;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

@ParseClassName("_User")
public class ParseUser extends ParseObject {
    private static final String PREFS = "com.parse.currentUser";
    private static final Object currentLock = new Object();
    private static ParseUser currentUser;
    private static boolean currentLoaded;

    private String sessionToken;

    public ParseUser() {
        super();
    }

    public String getUsername() {
        return getString("username");
    }

    public String getEmail() {
        return getString("email");
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setUsername(String username) {
        put("username", username);
    }

    public void setPassword(String password) {
        put("password", password);
    }

    public void setEmail(String email) {
        put("email", email);
    }

    /** Creates this user on the server (the keys put on it) and signs in as it. */
    public void signUp() throws ParseException {
        JSONObject body = new JSONObject();
        try {
            synchronized (data) {
                for (java.util.Map.Entry<String, Object> e : operations.entrySet()) {
                    body.put(e.getKey(), ParseCodec.encode(e.getValue()));
                }
            }
        } catch (JSONException e) {
            throw new ParseException(ParseException.OTHER_CAUSE, "Cannot encode the sign-up", e);
        }
        setCurrentUser(null);
        JSONObject answer = ParseRESTClient.request("POST", "users", null, body);
        synchronized (data) {
            operations.clear();
            data.remove("password");
        }
        mergeFromServer(answer);
        setCurrentUser(this);
    }

    @Override
    void mergeFromServer(JSONObject json) {
        if (json.has("sessionToken")) sessionToken = json.optString("sessionToken");
        super.mergeFromServer(json);
    }

    /** The signed-in user, or null; restored from the preferences after a restart. */
    public static ParseUser getCurrentUser() {
        synchronized (currentLock) {
            if (!currentLoaded) {
                currentLoaded = true;
                String stored = prefs().getString("user", null);
                if (stored != null) {
                    try {
                        JSONObject json = new JSONObject(stored);
                        ParseUser user = (ParseUser) fromJSON(json, "_User", null);
                        currentUser = user;
                    } catch (JSONException | ClassCastException e) {
                        currentUser = null;
                    }
                }
            }
            return currentUser;
        }
    }

    static String currentSessionToken() {
        ParseUser user = getCurrentUser();
        return user == null ? null : user.sessionToken;
    }

    /** Signs in with a session token that the server gave (e.g. through the app's own login API). */
    public static ParseUser become(String sessionToken) throws ParseException {
        synchronized (currentLock) {
            currentLoaded = true;
            currentUser = null;
        }
        ParseUser user = new ParseUser();
        user.sessionToken = sessionToken;
        // The token is sent as this request's session; users/me answers the user it belongs to.
        synchronized (currentLock) {
            currentUser = user;
        }
        try {
            JSONObject answer = ParseRESTClient.request("GET", "users/me", null, null);
            ParseUser fetched = (ParseUser) fromJSON(answer, "_User", null);
            fetched.sessionToken = sessionToken;
            setCurrentUser(fetched);
            return fetched;
        } catch (ParseException | RuntimeException e) {
            setCurrentUser(null);
            throw e;
        }
    }

    public static ParseUser logIn(String username, String password) throws ParseException {
        JSONObject body = new JSONObject();
        try {
            body.put("username", username).put("password", password);
        } catch (JSONException e) {
            throw new ParseException(ParseException.OTHER_CAUSE, "Cannot encode the login", e);
        }
        setCurrentUser(null);
        JSONObject answer = ParseRESTClient.request("POST", "login", null, body);
        ParseUser user = (ParseUser) fromJSON(answer, "_User", null);
        setCurrentUser(user);
        return user;
    }

    /** Ends the session on the server (best effort) and forgets the signed-in user. */
    public static void logOut() {
        if (currentSessionToken() != null) {
            try {
                ParseRESTClient.request("POST", "logout", null, new JSONObject());
            } catch (ParseException e) {
                // The local sign-out stands even when the server cannot be reached.
            }
        }
        setCurrentUser(null);
    }

    private static void setCurrentUser(ParseUser user) {
        synchronized (currentLock) {
            currentLoaded = true;
            currentUser = user;
            SharedPreferences.Editor editor = prefs().edit();
            if (user == null) {
                editor.remove("user");
            } else {
                try {
                    editor.putString("user", user.toFullJSON().put("sessionToken", user.sessionToken).toString());
                } catch (JSONException e) {
                    editor.remove("user");
                }
            }
            editor.apply();
        }
    }

    private static SharedPreferences prefs() {
        return Parse.context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
