package com.ralvevan.facerrel.lib.sync.local.provenance.state.async;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.PreservedPreferenceState;
import com.ralvevan.facerrel.lib.sync.local.task.SendMessageTask;
import com.ralvevan.facerrel.lib.sync.tizen.TizenServiceManager;
import com.ralvevan.facerrel.lib.sync.tizen.sync.TizenPreferenceData;
import com.ralvevan.facerrel.lib.sync.tizen.sync.TizenPreferenceMessage;
import unnamed.PlatformManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract {@link PreservedPreferenceState<T>} implementation for persisting state from
 * this device to other devices, via the Android Wearable Message API or the Tizen service
 *
 * @param <T> Type to be preserved
 */
public abstract class ManagedAsyncPreferenceState<T> extends PreservedPreferenceState<T> {

    /**
     * {@link SendMessageTask<String>} sync path variable
     */
    public static final String SYNC_PATH = "/facer/ASYNC_PREFERENCE_SYNC_EVENT_PATH";

    /**
     * {@link JSONObject} key for {@link ManagedAsyncPreferenceState<T>#sync(<T>)}
     */
    public static final String PREFERENCE_KEY = "preferenceKey";

    /**
     * {@link JSONObject} key for {@link ManagedAsyncPreferenceState<T>#sync(<T>)}
     */
    public static final String VALUE = "value";

    /**
     * Local instance of {@link Context}
     */
    protected final Context context;

    /**
     * Partial constructor. The caller must provide references to both the Context
     * and SharedPreferences keys.
     *
     * @param context
     * @param preferenceKey
     */
    public ManagedAsyncPreferenceState(@NonNull Context context, @NonNull String preferenceKey) {
        super(context, preferenceKey);
        // Subclasses get the application context here, because the base class keeps its own copy
        // private.
        this.context = context.getApplicationContext();
    }

    @Override
    protected boolean saveState(T state) {

        boolean result = false;

        // The local write comes first and the sync second. Because the base save always returns
        // true, every save is followed by a sync attempt.
        if(super.saveState(state)) {

            //  Sync the new state, then return true
            sync(state);
            result = true;
        }

        return result;
    }

    /**
     * Synchronize the provided state to other devices
     *
     * @param state
     */
    protected void sync(T state) {

        // A null state clears the key locally but is never sent, so other devices keep their
        // previous value.
        if(state != null) {

            PlatformManager pm = PlatformManager.getInstance(context);
            PlatformManager.Platform platform = pm.getPlatform();

            syncState(state, platform);
        }
    }

    /**
     * Sync the provided state to other devices of the given platform
     *
     * @param state
     * @param platform
     */
    private void syncState(T state, PlatformManager.Platform platform) {
        
        // Platforms other than ANDROID and TIZEN are saved locally and not synced.
        if(platform == PlatformManager.Platform.ANDROID) {
            syncStateAndroid(state);
        }
        else if(platform == PlatformManager.Platform.TIZEN) {
            syncStateTizen(state);
        }
    }

    /**
     * Private helper method to sync state to Android-based devices
     *
     * @param state
     */
    private void syncStateAndroid(T state) {

        // The message body is {"preferenceKey": key, "value": string form}. The value is the same
        // string that is stored locally, and receivers read it back with parsePreferenceKey and
        // parseValue.
        SendMessageTask<String> syncTask = SendMessageTask.sendStringMessage(context, SYNC_PATH);
        JSONObject data = new JSONObject();

        try {

            data.put(PREFERENCE_KEY, getPreferenceKey());
            data.put(VALUE, convertStateToString(state));

            //  Execute the background task
            syncTask.execute(data.toString());
            Log.d("jsontowatch", data.toString());
        } catch(JSONException e) {
        }
    }

    /**
     * Private helper method to sync state to Tizen-based devices
     *
     * @param state
     */
    private void syncStateTizen(T state) {

        /**
         * Create prefList Object
         */
        List<TizenPreferenceData> prefList = new ArrayList<>();
        // Tizen receives a one-element list holding this key and the string form of the state.
        TizenPreferenceData tpd = new TizenPreferenceData(getPreferenceKey(), convertStateToString(state));
        prefList.add(tpd);

        /**
         * Pass the above prefList Object to TizenPreferenceMessage
         */
        TizenPreferenceMessage tizenPreferenceMessage = new TizenPreferenceMessage(prefList);

        /**
         * Serialize the message to JSON
         */
        Gson gson = new Gson();
        String inputJson = gson.toJson(tizenPreferenceMessage);

        TizenServiceManager.getInstance(context, null).sendMessage(inputJson);
    }

    /**
     * Helper method to parse {@link ManagedAsyncPreferenceState<T>#PREFERENCE_KEY} from message
     * data {@link JSONObject}
     *
     * @param dataJson
     * @return
     * @throws JSONException
     */
    public static String parsePreferenceKey(@NonNull JSONObject dataJson) throws JSONException {
        // An absent field gives null instead of a JSONException, so a receiver can detect a
        // message missing the key.
        return dataJson.has(PREFERENCE_KEY) ? dataJson.getString(PREFERENCE_KEY) : null;
    }

    /**
     * Helper method to parse {@link ManagedAsyncPreferenceState<T>#VALUE} from message
     * data {@link JSONObject}
     *
     * @param dataJson
     * @return
     * @throws JSONException
     */
    public static String parseValue(@NonNull JSONObject dataJson) throws JSONException {
        // An absent value gives null, the same as a cleared preference.
        return dataJson.has(VALUE) ? dataJson.getString(VALUE) : null;
    }
}
