/*
 * Stand-in for the Parse Android client (com.parse): this device's installation record on the
 * app's server (push settings, the signed-in user's id, the watch type), with an id kept in the
 * app's preferences. Only the members that the app's code calls are written.
 */
package com.parse;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

@ParseClassName("_Installation")
public class ParseInstallation extends ParseObject {
    private static final String PREFS = "com.parse.installation";
    private static ParseInstallation current;

    public ParseInstallation() {
        super();
    }

    public static synchronized ParseInstallation getCurrentInstallation() {
        if (current == null) {
            current = new ParseInstallation();
            String objectId = prefs().getString("objectId", null);
            if (objectId != null) current.setObjectId(objectId);
            current.put("installationId", currentInstallationId());
            current.put("deviceType", "android");
        }
        return current;
    }

    static synchronized void forgetCurrent() {
        current = null;
    }

    static synchronized String currentInstallationId() {
        SharedPreferences prefs = prefs();
        String id = prefs.getString("installationId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("installationId", id).apply();
        }
        return id;
    }

    public String getInstallationId() {
        return getString("installationId");
    }

    @Override
    public void save() throws ParseException {
        super.save();
        prefs().edit().putString("objectId", getObjectId()).apply();
    }

    private static SharedPreferences prefs() {
        return Parse.context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
