package com.ralvevan.facerrel.lib.sync.local.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The options that go with a watch face sent to the watch (the sync request message): an ID for
 * the request, whether the watch shows its sync screen, and whether it vibrates when done.
 */
public class WatchfaceSyncOptionsBuilder {

    private String requestID;
    private boolean shouldShowSyncDialog;
    private boolean shouldVibrateOnCompletion;

    public WatchfaceSyncOptionsBuilder setRequestID(String requestID) {
        this.requestID = requestID;
        return this;
    }

    public WatchfaceSyncOptionsBuilder setShouldShowSyncDialog(boolean shouldShowSyncDialog) {
        this.shouldShowSyncDialog = shouldShowSyncDialog;
        return this;
    }

    public WatchfaceSyncOptionsBuilder setShouldVibrateOnCompletion(boolean shouldVibrateOnCompletion) {
        this.shouldVibrateOnCompletion = shouldVibrateOnCompletion;
        return this;
    }

    public JSONObject build() throws JSONException {
        JSONObject options = new JSONObject();
        if (requestID != null) {
            options.put("requestID", requestID);
        }
        options.put("shouldShowSyncDialog", shouldShowSyncDialog);
        options.put("shouldVibrateOnCompletion", shouldVibrateOnCompletion);
        return options;
    }
}
