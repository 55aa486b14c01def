/*
 * Relays any broadcast it receives as an in-process RELOAD_TIME broadcast through
 * LocalBroadcastManager, so only receivers registered with that manager in this process get it.
 */
package com.ralvevan.facerrel.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Receiver for time changes; broadcasts a RELOAD_TIME request.
 */
public class OnTimeChangedReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent newIntent = new Intent("com.ralvevan.facerrel.RELOAD_TIME");
        LocalBroadcastManager.getInstance(context).sendBroadcast(newIntent);
    }
}
