/*
 * Stand-in for the Parse Android client's FCM bridge (com.parse.fcm): stores the device's FCM token
 * on this installation, and hands each push's "data" on to the app's ParsePushBroadcastReceiver
 * (as ACTION_PUSH_RECEIVE with KEY_PUSH_DATA). Only the members that the app's code calls are written.
 */
package com.parse.fcm;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.parse.ParseInstallation;
import com.parse.ParsePushBroadcastReceiver;

public class ParseFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        installation.put("deviceToken", token);
        installation.put("pushType", "gcm");
        installation.saveInBackground();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        String data = message.getData().get("data");
        if (data == null) return;
        Intent intent = new Intent(ParsePushBroadcastReceiver.ACTION_PUSH_RECEIVE);
        intent.putExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA, data);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }
}
