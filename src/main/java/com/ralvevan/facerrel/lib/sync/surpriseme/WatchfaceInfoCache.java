package com.ralvevan.facerrel.lib.sync.surpriseme;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.ralvevan.facerrel.lib.sync.local.provenance.state.IntegerPreferenceState;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.FacerEnvironmentDataSource;

/**
 * The Daily Mix's faces: the list that the server picked for the day (kept in the preferences),
 * and the one that was last handed out. {@link #refresh()} asks the server for a new list of up
 * to the maximum number of faces (one per token).
 */
public class WatchfaceInfoCache {

    private static final String FUNCTION = "functions/getSurpriseMeWatchfaces";

    private final Context context;
    private final StringPreferenceState listState;
    private final IntegerPreferenceState nextIndexState;
    private final StringPreferenceState currentState;
    private int maxCount;

    public WatchfaceInfoCache(@NonNull Context context, @NonNull String preferenceName, int maxCount) {
        this.context = context.getApplicationContext();
        this.listState = new StringPreferenceState(context, preferenceName + ".List");
        this.nextIndexState = new IntegerPreferenceState(context, preferenceName + ".NextIndex");
        this.currentState = new StringPreferenceState(context, preferenceName + ".Current");
        this.maxCount = maxCount;
    }

    /** The face handed out last, or null when none is. */
    public synchronized WatchfaceInfo getCurrentWatchfaceInfo() {
        final String current = currentState.get();
        try {
            return current != null ? new JsonWatchfaceInfo(new JSONObject(current)) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Hands out the next face of the list (it becomes the current one), or null when none is left. */
    public synchronized WatchfaceInfo getNextWatchfaceInfo() {
        try {
            final String list = listState.get();
            final JSONArray faces = list != null ? new JSONArray(list) : new JSONArray();
            final Integer next = nextIndexState.get();
            final int index = next != null ? next : 0;
            if (index >= faces.length()) {
                return null;
            }
            final JSONObject face = faces.getJSONObject(index);
            nextIndexState.set(index + 1);
            currentState.set(face.toString());
            return new JsonWatchfaceInfo(face);
        } catch (Exception e) {
            Log.w(WatchfaceInfoCache.class.getSimpleName(), "Could not read the Daily Mix faces.", e);
            return null;
        }
    }

    /** The current face was kept (or dropped): none is current now. */
    public synchronized void clearCurrentWatchfaceInfo() {
        currentState.set(null);
    }

    public synchronized void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /** Asks the server for the day's faces; the old list is kept when that fails. */
    @WorkerThread
    public void refresh() {
        try {
            final String url = new FacerEnvironmentDataSource(context).getEnvironment().getFeatureConfig().getServerUrl()
                    + FUNCTION + "?count=" + maxCount;
            final ParseApiRequestBuilder builder = new ParseApiRequestBuilder().useDefaultHeaders().setMethod("POST");
            if (url.startsWith("https")) {
                builder.useHttps();
            }
            final JSONObject result = new SurpriseMeResponseDecoder().decode(builder.build().execute(url));
            final JSONArray faces = result != null ? result.optJSONArray("watchfaces") : null;
            if (faces != null) {
                synchronized (this) {
                    listState.set(faces.toString());
                    nextIndexState.set(0);
                }
            }
        } catch (Exception e) {
            Log.w(WatchfaceInfoCache.class.getSimpleName(), "Could not fetch the Daily Mix faces; keeping the old ones.", e);
        }
    }
}
