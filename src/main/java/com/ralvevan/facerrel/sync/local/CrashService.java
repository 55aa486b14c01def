package com.ralvevan.facerrel.sync.local;

import android.app.IntentService;
import android.content.Intent;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralvevan.facerrel.analytics.Analytics;

import crash.CrashLogger;

/**
 * A short-lived service used to asynchronously handle trapped exceptions.
 */
public class CrashService extends IntentService {

    private static final String TAG = CrashService.class.getSimpleName();

    /** The analytics event that reports a crash. */
    private static final String EVENT_CRASH = "Uncaught Exception";

    /**
     * The name passed to IntentService names its worker thread; intents are handled there one at a
     * time, and the service stops itself once none remain.
     */
    public CrashService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        //If the intent is trying to log an exception, analyze and route it.
        if (intent != null && "actionCrash".equals(intent.getAction())) {

            //Get the exception.
            if (intent.hasExtra("propertyException")) {
                final Serializable serializedException = intent.getSerializableExtra("propertyException");
                // Only Throwables are processed; any other serialized extra is ignored without
                // logging.
                if (serializedException != null && serializedException instanceof Throwable) {

                    //Serialize the exception data.
                    final Throwable throwable = (Throwable) serializedException;
                    JSONObject trackData = new JSONObject();
                    try {

                        //Extract top-level exception data.
                        trackData.put("exceptionMessage", throwable.getMessage());
                        // Arrays.toString renders the frames as "[frame1, frame2]"; an empty trace
                        // gives "[]".
                        trackData.put("exceptionStackTrace", Arrays.toString(throwable.getStackTrace()));

                        //If the cause is set, record it as well--this is likely a
                        //wrapped exception call and might include more information.
                        Throwable cause = throwable.getCause();
                        if (cause != null) {
                            // Only the direct cause's message is kept, not its trace or deeper
                            // causes.
                            trackData.put("exceptionCauseMessage", cause.getMessage());
                        }

                    } catch (JSONException e) {
                        CrashLogger.getInstance().recordException(e);
                        // A null trackData marks failed serialization, so the analytics step below
                        // is skipped.
                        trackData = null;
                    }

                    if (trackData != null) {
                        // Firebase sends its queued events itself, so nothing is flushed here.
                        Analytics.getInstance(getApplicationContext()).trackEventDirect(EVENT_CRASH, trackData);
                    }
                }
            }
        }
    }
}
