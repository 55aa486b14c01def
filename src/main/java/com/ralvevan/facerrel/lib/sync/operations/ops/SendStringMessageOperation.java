package com.ralvevan.facerrel.lib.sync.operations.ops;

import android.content.Context;
import android.support.annotation.NonNull;

import java.nio.charset.Charset;

/**
 * Sends a text message (UTF-8) to the paired device over the Message API.
 */
public class SendStringMessageOperation extends SendMessageOperation<String> {

    public SendStringMessageOperation(@NonNull Context context, String path) {
        super(context, path);
    }

    @Override
    protected byte[] payloadToByteArray(String message) {
        return message.getBytes(Charset.forName("UTF-8"));
    }
}
