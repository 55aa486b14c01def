package com.ralvevan.facerrel.lib.sync.local.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ralvevan.facerrel.lib.sync.operations.ops.SendMessageOperation;
import com.ralvevan.facerrel.lib.sync.operations.ops.SendStringMessageOperation;

/**
 * Runs a {@link SendMessageOperation} off the main thread; the result tells whether every
 * connected node got the message.
 */
public class SendMessageTask<T> extends AsyncTask<T, Void, Boolean> {

    private final SendMessageOperation<T> operation;

    public SendMessageTask(SendMessageOperation<T> operation) {
        this.operation = operation;
    }

    /** A task that sends its text payload under the path. */
    @SuppressWarnings("unchecked")
    public SendMessageTask(Context context, String path) {
        this((SendMessageOperation<T>) new SendStringMessageOperation(context, path));
    }

    public static SendMessageTask<String> sendStringMessage(Context context, String path) {
        return new SendMessageTask<>(new SendStringMessageOperation(context, path));
    }

    @SafeVarargs
    @Override
    protected final Boolean doInBackground(T... payloads) {
        try {
            return operation.execute(payloads.length > 0 ? payloads[0] : null);
        } catch (Exception e) {
            Log.w(SendMessageTask.class.getSimpleName(), "Failed to send message.", e);
            return false;
        }
    }
}
