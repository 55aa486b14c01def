package com.ralvevan.facerrel.lib.utils;

import unnamed.PlatformManager;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.sync.PingResultReceiver;
import com.ralvevan.facerrel.lib.sync.local.task.SendMessageTask;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple manager used to send pings to connected devices and broadcast the result.
 */
public class PingUtil {

    /**
     * A log-friendly name for the class.
     */
    private static final String TAG = PingUtil.class.getSimpleName();

    /**
     * The key under which the origin of a ping is stored in the ping message.
     */
    public static final String ORIGIN = "pingOrigin";

    /**
     * The value assigned to a Ping that was generated from the phone.
     */
    public static final String ORIGIN_PHONE = ORIGIN + "_phone";

    /**
     * The value assigned to a Ping that was generated from the watch.
     */
    public static final String ORIGIN_WATCH = ORIGIN + "_watch";

    /**
     * The duration of time that must elapse without a reply before the ping is considered to
     * have timed out.
     */
    public static final int TIMEOUT_DURATION = 7000;

    /**
     * Manager singleton.
     */
    private static PingUtil instance;

    /**
     * The application context of the context that instantiated this singleton.
     */
    private Context context;

    /**
     * The timer to monitor ping request time out.
     */
    private Timer timeOutTimer = new Timer("TimeOut");

    /**
     * The timeout task of the most recent ping.
     */
    private TimerTask timeOutTask;

    /**
     * True while the utility is in a pinging state.
     */
    private boolean isPinging;

    /**
     * The result action.
     */
    private String resultAction;

    /**
     * Private Constructor
     * Instantiates the PingUtil singleton.
     *
     * @param context The context from which the ping is being made.
     */
    private PingUtil(@NonNull Context context) {
        // Keeping the application context lets the singleton outlive the caller without holding
        // its Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public static PingUtil getInstance(@NonNull Context context)  {
        if (instance == null) {
            instance = new PingUtil(context);
        }
        return instance;
    }

    /**
     * Send a PING to the other device.
     *
     * @param resultAction The results associated with this ping will be broadcast under this action
     */
    public void ping(@NonNull String resultAction) {

        // Make sure ping() hasn't been called back to back, without cancel.
        if (isPinging) {
            // A second ping while one is pending is dropped, and its resultAction is not stored.
            Log.e(TAG, "Can't ping, already pinning.");
            return;
        }

        // The annotation is not enforced at runtime, so null is checked here explicitly.
        if (resultAction == null) {
            throw new IllegalArgumentException(TAG + ": ResultAction cannot be null");
        } else {
            this.resultAction = resultAction;
        }

        // Handoff to the appropriate ping helper; other platforms only run the timeout.
        if(PlatformManager.getInstance(context).getPlatform() == PlatformManager.Platform.ANDROID) {
            // The flag is set before the timer starts so the timeout task sees this ping as
            // pending.
            isPinging = true;
            startTimeoutTimer();
            pingAndroid();
        } else {
            // Nothing is sent here, so the ping ends only through pingReplyReceived or the 7000 ms
            // timeout.
            isPinging = true;
            startTimeoutTimer();
        }
    }

    /**
     * This clears the flag and cancels the scheduled timeout of the current ping.
     */
    public void cancelPing() {
        isPinging = false;
        if (timeOutTask != null) {
            timeOutTask.cancel();
        }
    }

    /**
     * Starts the timer that reports a failed ping if no reply arrives in time.
     */
    private void startTimeoutTimer() {
        // All timeout tasks share the single "TimeOut" timer thread and fire TIMEOUT_DURATION
        // (7000 ms) after scheduling.
        timeOutTask = new TimerTask() {
            @Override
            public void run() {
                // Checking the flag keeps a ping that was already answered or cancelled from also
                // reporting failure.
                if (isPinging) {
                    isPinging = false;
                    sendPingResult(false);
                }
            }
        };
        timeOutTimer.schedule(timeOutTask, TIMEOUT_DURATION);
    }

    // Hook to be called from an external Receiver upon a PING reply.
    public void pingReplyReceived() {
        // Success is broadcast even when no ping is pending, under the last stored resultAction.
        isPinging = false;
        sendPingResult(true);
    }

    /**
     * Private method for broadcasting the result (success or failure) of a Ping.
     */
    private void sendPingResult(boolean isSuccessful)  {
        // PingResultReceiver's filter matches only its two ping actions, so that receiver gets
        // this broadcast only when resultAction is one of them.
        Intent responseIntent = new Intent(resultAction);
        responseIntent.putExtra(PingResultReceiver.EXTRA_RESULT, isSuccessful);
        context.sendBroadcast(responseIntent);
    }

    /**
     * Pings a connected Android device.
     */
    private void pingAndroid() {
        SendMessageTask<String> sendMessageTask = SendMessageTask.sendStringMessage(context, "/facer/PING_SYNC_PATH");
        JSONObject pingMessage = new JSONObject();
        try {
            pingMessage.put(ORIGIN, ORIGIN_PHONE);
            sendMessageTask.execute(pingMessage.toString());
        } catch (JSONException e) {
            // If the JSON cannot be built, no message is sent and only the timeout ends the ping.
            e.printStackTrace();
        }
    }
}
