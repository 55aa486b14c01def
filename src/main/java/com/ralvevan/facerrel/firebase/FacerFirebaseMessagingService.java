/*
 * Hands each new FCM token to the Parse base service first, then logs a warning without the token
 * value.
 */
package com.ralvevan.facerrel.firebase;

import android.util.Log;

import com.parse.fcm.ParseFirebaseMessagingService;

public class FacerFirebaseMessagingService extends ParseFirebaseMessagingService {

    @Override
    public final void onNewToken(final String token) {
        super.onNewToken(token);
        Log.w("FirebaseMessagingService", "Received new FCM token");
    }
}
