/*
 * Stand-in for the wearable support library's RemoteIntent (com.google.android.support:wearable,
 * not served here): opens an intent on the paired phone. It hands the work on to the served
 * androidx.wear.remote.interactions.RemoteActivityHelper and reports the outcome to the receiver.
 */
package com.google.android.wearable.intent;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import androidx.wear.remote.interactions.RemoteActivityHelper;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executors;

public final class RemoteIntent {

    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = 1;

    private RemoteIntent() {
    }

    public static void startRemoteActivity(Context context, Intent intent, ResultReceiver resultReceiver) {
        ListenableFuture<Void> started = new RemoteActivityHelper(context, Executors.newSingleThreadExecutor())
                .startRemoteActivity(intent);
        started.addListener(() -> {
            if (resultReceiver == null) {
                return;
            }
            int result = RESULT_OK;
            try {
                started.get();
            } catch (Exception e) {
                result = RESULT_FAILED;
            }
            resultReceiver.send(result, null);
        }, Runnable::run);
    }
}
