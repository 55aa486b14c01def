/*
 * Renders a watch face from a JSON list of layers (text, image, screen-shape-specific image and
 * shape), each drawn with its own position, rotation, opacity and ambient-mode rules. The service
 * registers the step counter and battery receiver, copies a bundled face if none has been synced,
 * and creates one Engine, to which its public update methods forward. The Engine's setNewData
 * reads the selected face and initWatchFaceData turns its layers into string maps, Paints, and
 * cached typefaces and bitmaps; onDraw then walks those layers in order. Wearable messages, local
 * broadcasts and minute ticks trigger reloads, data updates and AnalyticsSync events.
 */
package com.ralvevan.facerrel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.support.wearable.watchface.WatchFaceStyle;
import android.text.format.Time;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.WindowInsets;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.ralvevan.facerrel.lib.ShapeHelper;
import com.ralvevan.facerrel.lib.Status;
import com.ralvevan.facerrel.lib.eapLog;
import com.ralvevan.facerrel.lib.mLog;
import com.ralvevan.facerrel.lib.rLog;
import com.ralvevan.facerrel.lib.sync.local.receiver.BatteryChangeReceiver;
import com.ralvevan.facerrel.lib.utils.LowMemParser.LowMemoryParser;
import com.ralvevan.facerrel.lib.utils.files.ImageHelper;
import com.ralvevan.facerrel.lib.utils.files.ReadFile;
import com.ralvevan.facerrel.lib.utils.files.SystemReader;
import com.ralvevan.facerrel.lib.utils.files.UnCompress;
import com.ralvevan.facerrel.lib.utils.files.LegacyWatchFaceData;
import com.ralvevan.facerrel.utils.AssetHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the wallpaper service that owns the single Engine and as the step-counter listener;
 * the latest step total goes into the shared Status holder, and the engine reads it from there at
 * midnight.
 */
public class WatchFace_EAP extends MyWatchFaceService implements SensorEventListener {

    private static final String TAG = "Facer EAP WatchFace";
    /**
     * Static, so it is shared by every engine in this process; onCreateEngine clears it and
     * Engine.onDestroy sets it after sending the unset event, so later onDestroy calls skip that
     * event until the next onCreateEngine.
     */
    private static boolean hasSentDeathMessage = false;
    /**
     * The one engine created by onCreateEngine; the forwarding methods below and the service
     * teardown all reach it through this field, so they assume onCreateEngine has already run.
     */
    private WatchFace_EAP.Engine mEngine;
    private SharedPreferences mPreferences;
    SensorManager mSensorManager;
    Sensor mStepCountSensor;
    private int stepOffset = 0;

    @Override
    public void onDestroy() {
        // Tears down in this order: the base service, then the engine's own teardown (unset event,
        // receivers, client disconnect), then the battery receiver and the step-counter listener
        // registered in onCreateEngine.
        super.onDestroy();
        mEngine.onDestroy();
        BatteryChangeReceiver.getInstance().unregister(this);
        mSensorManager.unregisterListener(this);
    }

    @Override
    public WatchFace_EAP.Engine onCreateEngine() {
        Status.getVersionCode(this);
        Status.getVersionNumber(this);
        // These preferences belong to the service; the engine keeps its own mPreferences field,
        // which it fills in its onCreate from the application context.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(
                this);
        // Reset for each new engine so that its teardown may send one unset event again.
        hasSentDeathMessage = false;

        // The step counter reports a cumulative total; onSensorChanged stores it in Status, and
        // the engine's midnight tick turns that total into the parser's step offset.
        mSensorManager = (SensorManager) getSystemService(this.SENSOR_SERVICE);
        mStepCountSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        mSensorManager.registerListener(this, mStepCountSensor, mSensorManager.SENSOR_DELAY_NORMAL);

        /*
        Copy the bundled watch face when no synced watch face exists yet.
         */
        File mTest = new File(Environment.getExternalStorageDirectory(), "/Facer/sync/watchface.json");
        // The bundled face is copied only when no synced face JSON exists yet; the completion
        // callback then asks for a reload, and the service's setNewData ignores that call if no
        // engine exists yet.
        if (!mTest.exists()) {
            AssetHelper mAssetHelper = new AssetHelper();
            mAssetHelper.copyWatchFace(this.getAssets(), 1, new UnCompress.OnCompleteListener() {
                @Override
                public void onComplete() {
                    WatchFace_EAP.this.setNewData();
                }
                @Override
                public void onError(){
                    Toast.makeText(mEngine.mContext, "Error syncing watchface.", Toast.LENGTH_SHORT).show();
                }
            });
        }

        /*
        Register a receiver to listen for when the battery level has changed.
         */
        BatteryChangeReceiver.getInstance().register(this);

        /*
        Return the Engine.
         */
        mEngine = new WatchFace_EAP.Engine(this.getApplicationContext());
        // The engine is built with the application context, which it uses for preferences,
        // broadcasts, resources and the Google API client; its onCreate runs later, when the
        // framework attaches a surface.
        return mEngine;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Other sensor types are ignored; the float reading is truncated to an int, so a reading
        // of 1234.0 steps stores 1234.
        if(event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            Status.setmStepCount((int) event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Forces the engine to re-load the watch face data.
     */
    public void setNewData() {
        // Null before onCreateEngine has run; the guard turns such calls into no-ops.
        if (mEngine != null) {
            mEngine.setNewData();
        }
    }

    /**
     * This method and the other forwarding methods below call the engine directly, so they require
     * onCreateEngine to have run first.
     */
    public void updateSmoothSeconds(boolean smooth) {
        mEngine.updateSmoothSeconds(smooth);
    }

    public void updateCompatability(Boolean mComatibilty) {
        mEngine.updateCompatability(mComatibilty);
    }

    public void updateForcedCompatability(Boolean mComatibilty) {
        mEngine.updateForcedCompatability(mComatibilty);
    }

    /**
     * The engine only stores these two values.
     */
    public void updateBatterySaver(boolean is_enabled, int enabled_percentage) {
        mEngine.updateBatterySaver(is_enabled, enabled_percentage);
    }

    /**
     * Holds the loaded layer data and all drawing state. Loading happens in setNewData and
     * initWatchFaceData, drawing in onDraw and drawWatchFace, and both work on the same fields.
     * For that reason mHasInit is cleared while a load is in progress and set only at its end,
     * which keeps drawWatchFace from reading half-built maps.
     */
    private class Engine extends MyWatchFaceService.Engine
            implements GoogleApiClient.ConnectionCallbacks,
            MessageApi.MessageListener {

        /**
         * Set from the PROPERTY_LOW_BIT_AMBIENT display property; updateRenderers turns
         * anti-aliasing off only when this flag and ambient mode are both true.
         */
        boolean mLowBitAmbient = false;
        /**
         * One map per successfully parsed layer, in draw order; every value is stored as text and
         * parsed again at draw time, and the map's index is the key of the layer's Paint in
         * mPaints.
         */
        private ArrayList<HashMap<String, String>> mWatchFaceArray = new ArrayList<>();
        private Context mContext;
        private ReadFile mReadFile = new ReadFile();
        private LowMemoryParser mTextParser;
        /**
         * Scratch flags reused while choosing a font file: the first holds bold and the second
         * italic for the layer being processed.
         */
        private boolean mTempBool1 = false, mTempBool2 = false;
        /**
         * Set per text layer when the stroke effect applies, then read in the same pass to draw
         * the outline before the fill.
         */
        private boolean mShouldStroke = false;
        /**
         * Scale applied to layer coordinates, sizes and radii, but not to rotation, opacity or
         * stroke widths; it is 1 unless compatibility mode is on and the loaded face's device
         * value differs from this screen.
         */
        private float mMultiplyFactor = 1;
        /**
         * checkSession overwrites this from the watch_session preference before it compares
         * anything.
         */
        private long sessionTime = System.currentTimeMillis();
        private ImageHelper mImageHelper = new ImageHelper();
        /**
         * True while in ambient mode; drawWatchFace uses it to hide layers without a true
         * low_power flag and to pick low_power_color for text.
         */
        private boolean mLowPower = false;
        private File mImageDir, mFontsDir;
        /**
         * False while layer data is being rebuilt; drawWatchFace draws nothing until
         * initWatchFaceData finishes and sets it.
         */
        private boolean mHasInit = false;
        /**
         * Drawables keyed by image hash, which is the file name inside mImageDir. Every layer that
         * names the same hash shares one drawable, so the alpha, bounds and colour filter set for
         * one layer carry over to the next user of that hash.
         */
        private HashMap<String, BitmapDrawable> mBitmapData = new HashMap<>();
        /**
         * Typefaces keyed by font file name or font hash, so each font file is loaded at most once
         * per data load.
         */
        private HashMap<String, Typeface> mTypefaceData = new HashMap<>();
        /**
         * One Paint per layer index; text and shape colour, style and typeface settings stay on it
         * between frames.
         */
        private SparseArray<Paint> mPaints = new SparseArray<>();
        private GoogleApiClient mGoogleApiClient;
        private SharedPreferences mPreferences;
        /**
         * When true, image files hold Base64 text rather than raw image bytes and are decoded in
         * memory.
         */
        private boolean mIsProtected = false;
        /**
         * The last parsed phone and weather payloads; the phone data is also handed to the text
         * parser in updatePhoneData.
         */
        private JSONObject mPhoneData, mWeatherData;
        private ShapeHelper mShapeHelper;
        /**
         * Compatibility switches mirrored from preferences and from update calls; setNewData
         * applies both again after each load.
         */
        private boolean mShouldCompatMode = false, mShouldForceCompatMode = false;
        /**
         * strokeColor and fillColor carry colours between the two passes of a stroked text draw;
         * mWatchFaceDevice is -1 until a face is loaded, then holds the face's getWatch value,
         * which updateCompatability compares with 1.
         */
        private int strokeColor, fillColor, mWatchFaceDevice = -1;

        /**
         * The result of adding the message listener is not acted on.
         */
        private ResultCallback<com.google.android.gms.common.api.Status> resultCallback =
                new ResultCallback<com.google.android.gms.common.api.Status>() {
                    @Override
                    public void onResult(com.google.android.gms.common.api.Status status) {
                    }
                };


        /**
         * mIs280 is set in onCreate when the display width is exactly 280 pixels; mShouldReload is
         * set by a start_sync message and consumed by the next onDraw.
         */
        private boolean mIs280 = false, mShouldReload = false;

        /**
         * Stored by updateBatterySaver, starting from these defaults.
         */
        private boolean battery_saver_enabled = true;
        private int battery_percentage_saver = 20;

        @Override
        public void onTimeTick() {
            // Runs at least once a minute in ambient mode. It first checks whether a day-old
            // session should be reported, then refreshes mTime before the midnight check.
            super.onTimeTick();
            checkSession();
            eapLog.d(TAG, "onTimeTick");
            mTime.setToNow();
            // Only a tick landing in the first ten seconds after midnight rebases steps: a tick at
            // 00:00:07 passes the current cumulative Status count to the parser as its offset,
            // while one at 00:01:03 does not.
            if (mTime.hour == 0 && mTime.minute == 0 && mTime.second < 10) {
                mTextParser.setStepOffset(Status.getmStepCount());
            }
            // Requests a redraw so that onDraw runs with the refreshed time.
            postInvalidate();
        }


        /**
         * One Time instance, set to now on each tick rather than replaced.
         */
        private Time mTime = new Time();

        public Engine(Context context) {
            super();
            // Only keeps the context; preferences, the Google API client and the layer data are
            // set up in onCreate.
            mContext = context;
        }

        public void setNewData() {
            // Reads which stored face is selected, falling back to the key sync. This needs
            // mPreferences, which onCreate assigns before its own call to this method.
            LegacyWatchFaceData mWatchFaceData = new LegacyWatchFaceData(mPreferences.getString("selected_watchface", "sync"));
            // Cleared first so that drawWatchFace draws nothing until initWatchFaceData completes
            // and sets it again; if the face JSON is null, it stays false.
            mHasInit = false;
            // The image and font directories must be set before initWatchFaceData, which loads
            // bitmaps and font files from them.
            mImageDir = mWatchFaceData.getWatchFaceImageDir();
            mFontsDir = mWatchFaceData.getWatchFaceFontDir();
            // Read before updateCompatability below, which compares it with 1 to choose the scale.
            mWatchFaceDevice = mWatchFaceData.getWatch();
            mIsProtected = mWatchFaceData.isProtected();
            initWatchFaceData(mWatchFaceData.getWatchFaceJSON());
            initWatchFaceStyle(mWatchFaceData.getWatchFaceSettings());
            // Reads prefSmoothSeconds again so that the newly built text parser gets the smoothing
            // flag.
            updateSmoothSeconds();
            // Recomputes mMultiplyFactor from the device value just read, then applies the forced
            // rule when it is enabled.
            updateCompatability(mShouldCompatMode);
            if (mShouldForceCompatMode) updateForcedCompatability(true);
        }

        /**
         * Reports a watch_session analytics event at most once per 24 hours (86400000 ms). The
         * last report time lives in the watch_session preference and defaults to 0, so the first
         * check with nothing stored reports. Example: a stored 1,000 and a current 86,401,001 give
         * 1,000 < 1,001, so the event is sent and the current time is stored. Without preferences,
         * sessionTime becomes the current time and nothing is reported.
         */
        private void checkSession() {
                Log.d("Session", "Processing session times.");
            if (mPreferences != null) {
                sessionTime = mPreferences.getLong("watch_session", 0);
            }else{
                sessionTime = System.currentTimeMillis();
            }
            if (sessionTime < System.currentTimeMillis() - 86400000) {
                if(mPreferences != null) {
                    JSONObject mSessionData = new JSONObject();
                    Log.d("Session", "Session was new: " + (System.currentTimeMillis() - sessionTime));
                    sessionTime = System.currentTimeMillis();
                    // commit writes synchronously, so the stored time is updated before the event
                    // is queued.
                    mPreferences.edit().putLong("watch_session", System.currentTimeMillis()).commit();
                    try {
                        mSessionData.put("action", "watch_session");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new AnalyticsSync(mGoogleApiClient).execute(mSessionData);
                }
            }
        }

        /**
         * Passes the flag to the base engine's updateFrameRate and, if one has been built, to the
         * text parser; the parser is null before the first successful load.
         */
        public void updateSmoothSeconds(boolean smooth) {
            updateFrameRate(smooth);
            if (mTextParser != null)
                mTextParser.setSmooth(smooth);
        }

        /**
         * Does nothing before onCreate assigns mPreferences; the preference defaults to true.
         */
        public void updateSmoothSeconds() {
            if (mPreferences == null) return;
            updateSmoothSeconds(mPreferences.getBoolean("prefSmoothSeconds", true));
        }

        /**
         * Chooses mMultiplyFactor from the screen width and the face's device value. With
         * compatibility on, a 280-wide screen showing a face whose device value is not 1 gets
         * 0.875, a screen of any other width showing a device-1 face gets 1.14285714, and every
         * other pair gets 1. With compatibility off, or with no face loaded, the factor is 1.
         * Example: x = 160 on a 280-wide screen with device 0 draws at 140. The two factors
         * multiply to about 1.
         */
        public void updateCompatability(boolean mComatibilty) {
            mShouldCompatMode = mComatibilty;
            if (mWatchFaceDevice != -1) {
                if (mComatibilty) {
                    if (mIs280 && mWatchFaceDevice != 1) {
                        mMultiplyFactor = 0.875f;
                    } else if (!mIs280 && mWatchFaceDevice == 1) {
                        mMultiplyFactor = 1.14285714f;
                    } else {
                        mMultiplyFactor = 1;
                    }
                } else {
                    mMultiplyFactor = 1;
                }
            } else {
                mMultiplyFactor = 1;
            }
            // ShapeHelper receives the factor when it is constructed, so it is rebuilt whenever
            // the factor changes.
            mShapeHelper = new ShapeHelper(mMultiplyFactor);
        }

        /**
         * When compatibility is also on, forced mode ignores the face's device value and scales by
         * screen width alone: 0.875 on a 280-wide screen, 1.14285714 otherwise. With forced mode
         * off it falls back to the device-based rule, and with compatibility off the factor is 1
         * whatever the forced flag says.
         */
        public void updateForcedCompatability(boolean mComatibilty) {
            mShouldForceCompatMode = mComatibilty;
            if (mComatibilty && mShouldCompatMode) {
                if (mIs280) {
                    mMultiplyFactor = 0.875f;
                } else {
                    mMultiplyFactor = 1.14285714f;
                }
            } else if (mShouldCompatMode) {
                updateCompatability(true);
            } else {
                mMultiplyFactor = 1;
            }
            mShapeHelper = new ShapeHelper(mMultiplyFactor);
        }

        @Override
        public void onConnected(Bundle connectionHint) {
            mLog.d("FacerFace", "onConnected();");
            Wearable.MessageApi.addListener(mGoogleApiClient, Engine.this).setResultCallback(
                    resultCallback);

            // Each property falls back to _unknown_ when it cannot be read; the screen size comes
            // from the wallpaper's desired minimum width and height.
            String device_Info = " Name=" + SystemReader.read("ro.product.name", "_unknown_")
                    + ", Board=" + SystemReader.read("ro.product.board", "_unknown_")
                    + ", Wear Build=" + SystemReader.read("ro.build.description", "_unknown_")
                    + ", Device=" + SystemReader.read("ro.product.device", "_unknown_")
                    + ", CPU=" + SystemReader.read("ro.product.cpu.abi", "_unknown_")
                    + ", Screen_Width=" + getDesiredMinimumWidth()
                    + ", Screen_Height=" + getDesiredMinimumHeight();

            JSONObject mAnalytics = new JSONObject();
            try {
                mAnalytics.put("super_DeviceExtra", device_Info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new AnalyticsSync(mGoogleApiClient).execute(mAnalytics);
            updateWeatherData();
            checkSession();
        }

        /**
         * Parses the stored weather string and, only if it parses, reloads the whole face through
         * setNewData. The default empty string does not parse, so with no stored weather the
         * JSONException is printed and no reload happens.
         */
        public void updateWeatherData() {
            try {
                // Fetched here if still null, so this method also works when called before
                // onCreate has set it.
                if (mPreferences == null)
                    mPreferences = PreferenceManager.getDefaultSharedPreferences(
                            mContext);
                mWeatherData = new JSONObject(mPreferences.getString("weather", ""));
                setNewData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs whether or not parsing succeeded.
            checkSession();
        }

        public void updateBatterySaver(boolean is_enabled, int enabled_percentage) {
            battery_saver_enabled = is_enabled;
            battery_percentage_saver = enabled_percentage;
        }

        @Override
        public void onConnectionSuspended(int cause) {
        }

        @Override
        public void onMessageReceived(MessageEvent messageEvent) {
            mLog.d("FacerSync", "Get a messageEvent, " + messageEvent.getPath());
            String path = messageEvent.getPath();
            if (path.contains("start_sync")) {
                //Start the sync activity, the hard way.
                // Get instance of Vibrator from current Context
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

                // Vibrate for 200 milliseconds
                v.vibrate(200);

                // A full-brightness lock with ACQUIRE_CAUSES_WAKEUP turns the screen on as it is
                // acquired, and ON_AFTER_RELEASE keeps the screen on for a while after the
                // immediate release, so no lock is held afterwards.
                PowerManager mPower = (PowerManager) getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock mWakeLock = mPower.newWakeLock(
                        PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                                | PowerManager.ON_AFTER_RELEASE, "EngineUpdate");

                mWakeLock.acquire();
                mWakeLock.release();
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // service context, not from an activity.
                Intent mStartActivity = new Intent(mContext, SyncActivity.class);
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WatchFace_EAP.this.startActivity(mStartActivity);
                // The reload is deferred to onDraw, which rebuilds the layers on its next call and
                // skips drawing for that frame.
                mShouldReload = true;
            } else if (path.contains("weather_sync")) {
                mLog.d("WeatherSync", "Got weather data.");
                String mData = "";
                try {
                    // The payload bytes are read as UTF-8 and stored under weather before
                    // updateWeatherData, which reads them back from preferences.
                    mData = new String(messageEvent.getData(), "UTF-8");
                    mPreferences.edit().putString("weather", mData).commit();
                    updateWeatherData();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    mLog.d("WeatherSync", "Failed to update Weather Data. :(");
                }
                mLog.d("WeatherSync", "Data: " + mData);
            } else if (path.equals("/data/phone_update")) {
                mLog.d("PhoneDataSync", "Getting Phone Data");
                String data = "";
                try {
                    // The phone payload is stored under phone and then parsed; a payload that is
                    // not a JSON object is printed and not passed on.
                    data = new String(messageEvent.getData(), "UTF-8");
                    mPreferences.edit().putString("phone", data).commit();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                mLog.d("PhoneDataSync", "Data: " + data);
                try {
                    // updatePhoneData hands the object to the text parser, which must already
                    // exist from a successful load.
                    updatePhoneData(new JSONObject(data));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (path.contains("settings")) {
                mLog.d("SettingsSync", "Getting settings data.");
                String data = "";
                try {
                    // If decoding fails, data stays empty and that empty string still reaches
                    // SyncHelper.
                    data = new String(messageEvent.getData(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                mLog.d("SettingsSync", "Data: " + data);
                // SyncHelper receives the preferences, the payload text and this service; the
                // helper object is not kept after this method returns.
                SyncHelper mSyncHelper = new SyncHelper(mPreferences, data, WatchFace_EAP.this);
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

                // Vibrate for 200 milliseconds
                v.vibrate(200);

                // The same wake sequence as the sync branch: the screen is turned on and the lock
                // released at once.
                PowerManager mPower = (PowerManager) getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock mWakeLock = mPower.newWakeLock(
                        PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                                | PowerManager.ON_AFTER_RELEASE, "EngineUpdate");

                mWakeLock.acquire();
                mWakeLock.release();
            }
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            // Ambient changes update mLowPower, which drawWatchFace reads for every layer, and
            // switch anti-aliasing and the parser's low-power mode through updateRenderers.
            super.onAmbientModeChanged(inAmbientMode);
            mLowPower = inAmbientMode;
            checkSession();
            updateRenderers();
        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            // Defaults to false when the property is missing.
            mLowBitAmbient = properties.getBoolean(PROPERTY_LOW_BIT_AMBIENT, false);
            updateRenderers();
        }

        /**
         * Anti-aliasing is off only in ambient mode on a low-bit display, and on in every other
         * case. The loops read mPaints by key 0 to size-1, which works because initWatchFaceData
         * puts one Paint for every layer index in that range.
         */
        private void updateRenderers() {
            if (isInAmbientMode() && mLowBitAmbient) {
                for (int i = 0; i < mPaints.size(); i++) {
                    mPaints.get(i).setAntiAlias(false);
                }
            } else {
                for (int i = 0; i < mPaints.size(); i++) {
                    mPaints.get(i).setAntiAlias(true);
                }
            }
            // The parser learns about ambient mode here; this step is skipped before the first
            // load.
            if (mTextParser != null)
                mTextParser.setLowPowerMode(isInAmbientMode());
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            eapLog.d(TAG, "onCreate");
            super.onCreate(holder);
            try {
                DisplayMetrics mMetrics = mContext.getResources().getDisplayMetrics();
                int width = 0;
                // The width is compared exactly, so only a display 280 pixels wide counts; mIs280
                // must be known before updateCompatability runs.
                if ((width = mMetrics.widthPixels) == 280) {
                    mIs280 = true;
                }
                // Built with the initial factor of 1 so that shape drawing has a helper before any
                // compatibility update.
                mShapeHelper = new ShapeHelper(mMultiplyFactor);
                mPreferences = PreferenceManager.getDefaultSharedPreferences(
                        mContext);
                // connect returns at once; onConnected runs later, registers the message listener
                // and sends the device event.
                mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(ConnectionResult connectionResult) {
                                mLog.d("FacerFace", "onConnectionFailed: " + connectionResult);
                            }
                        })
                        .addApi(Wearable.API)
                        .build();
                mGoogleApiClient.connect();
                updateSmoothSeconds();
                try {
                    // Falls back to an empty object if the stored text is not valid JSON.
                    mWeatherData = new JSONObject(mPreferences.getString("weather_data", "{}"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    mWeatherData = new JSONObject();
                }
                // Two local broadcasts drive updates from elsewhere in the app: RELOAD_WATCHFACE
                // rebuilds all layers and RELOAD_TIME asks the parser to refresh its time. Both
                // receivers are unregistered in onDestroy.
                LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver,
                        new IntentFilter("com.ralvevan.facerrel.RELOAD_WATCHFACE"));
                LocalBroadcastManager.getInstance(mContext).registerReceiver(mTimeReceiver,
                        new IntentFilter("com.ralvevan.facerrel.RELOAD_TIME"));
                // No face is loaded at this point, so updateCompatability only records the flag
                // and leaves the factor at 1; setNewData applies the flag once the device value is
                // known.
                if (mPreferences.getBoolean("prefCompatibilityMode", false)) {
                    updateCompatability(true);
                }
                if (mPreferences.getBoolean("prefForceCompatibilityMode", false)) {
                    updateForcedCompatability(true);
                }
                // The set event goes out once per set: has_logged_set is stored as true here and
                // cleared back to false when onDestroy sends the unset event.
                if (!mPreferences.getBoolean("has_logged_set", false)) {
                    JSONObject gainAction = new JSONObject();
                    try {
                        gainAction.put("super_Device", SystemReader.read("ro.product.model", "_unknown_"));
                        gainAction.put("super_Manufacturer", SystemReader.read("ro.product.manufacturer", "_unknown_"));
                        gainAction.put("super_WearVersion", Build.VERSION.RELEASE);
                        gainAction.put("super_WearVersionInt", Build.VERSION.SDK_INT);
                        gainAction.put("action", "WatchFace Set");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    new AnalyticsSync(mGoogleApiClient).execute(gainAction);
                    mPreferences.edit().putBoolean("has_logged_set", true).apply();
                }
                // Loads the face last, after the preferences, width and compatibility flags are in
                // place.
                setNewData();
            } catch (Exception e) {
                // Only the exception message is reported, under super_Stack, not the stack trace
                // itself.
                JSONObject exceptionThrown = new JSONObject();
                try {
                    exceptionThrown.put("super_Stack", e.getMessage());
                    exceptionThrown.put("action", "Exception Caught");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                new AnalyticsSync(mGoogleApiClient).execute(exceptionThrown);
                e.printStackTrace();
            }
        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);

        }

        /**
         * Reports the watch face being unset once, then unregisters the local receivers.
         **/
        @Override
        public void onDestroy() {
            // The unset event carries the model, manufacturer, OS release and SDK level, plus a
            // one-line description of name, board, device, CPU and screen size.
            if (!hasSentDeathMessage) {
                JSONObject loseAction = new JSONObject();
                try {
                    String device_Info = " Name=" + SystemReader.read("ro.product.name", "_unknown_") + ",";
                    device_Info += " Board=" + SystemReader.read("ro.product.board", "_unknown_") + ",";
                    device_Info += " Device=" + SystemReader.read("ro.product.device", "_unknown_") + ",";
                    device_Info += " CPU=" + SystemReader.read("ro.product.cpu.abi", "_unknown_") + ",";
                    device_Info += " Screen_Width=" + getDesiredMinimumWidth() + ",";
                    device_Info += " Screen_Height=" + getDesiredMinimumHeight();
                    loseAction.put("super_Device", SystemReader.read("ro.product.model", "_unknown_"));
                    loseAction.put("super_DeviceExtra", device_Info);
                    loseAction.put("super_Manufacturer", SystemReader.read("ro.product.manufacturer", "_unknown_"));
                    loseAction.put("super_WearVersion", Build.VERSION.RELEASE);
                    loseAction.put("super_WearVersionInt", Build.VERSION.SDK_INT);
                    loseAction.put("action", "WatchFace Unset");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new AnalyticsSync(mGoogleApiClient).execute(loseAction);
                // Clearing has_logged_set lets the next onCreate send a new set event; commit
                // finishes the write before teardown continues.
                mPreferences.edit().putBoolean("has_logged_set", false).commit();
                hasSentDeathMessage = true;
            }
            super.onDestroy();
            // Unregisters the same receiver objects that onCreate registered.
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver);
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mTimeReceiver);
            if (mGoogleApiClient != null) {
                // Removes the listener added in onConnected, and only while the client is still
                // connected.
                if (mGoogleApiClient.isConnected()) {
                    Wearable.MessageApi.removeListener(mGoogleApiClient, Engine.this);
                }
                // AnalyticsSync runs on AsyncTask's serial queue: disconnecting from that queue
                // lets the events already handed to it go out first.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        mGoogleApiClient.disconnect();
                    }
                }.execute();
            }
        }

        /**
         * Goes through the service's setNewData, which forwards to the current engine.
         */
        private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                WatchFace_EAP.this.setNewData();
            }
        };

        private BroadcastReceiver mTimeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reaches the engine through the service's mEngine field rather than through this
                // instance.
                WatchFace_EAP.this.mEngine.reloadTime();
            }
        };

        /**
         * Delegates to the parser, so it needs a parser from a successful load.
         */
        private void reloadTime() {
            mTextParser.updateTime();
        }

        private void updatePhoneData(JSONObject data) {
            // Keeps the payload and passes it on to the parser.
            mPhoneData = data;
            mTextParser.setPhoneData(data);
        }


        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            try {
                if (mShouldReload) {
                    mHasInit = false;
                    setNewData();
                    mShouldReload = false;
                } else if (mTextParser != null) {
                    mTextParser.update();
                    // Drawing is skipped while the face is not visible, though the parser still
                    // updates.
                    if (isVisible()) {
                        canvas.drawARGB(255, 0, 0, 0);
                        drawWatchFace(canvas);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Scratch strings: the chosen font file name in initWatchFaceData and the parsed text in
         * drawWatchFace.
         */
        private String tmpStringValue, tmpText;

        /**
         * Rebuilds all layer state from the JSON array. Each element becomes a map of string
         * values; a second pass then creates one Paint per map and preloads what that layer type
         * needs: typefaces for text, bitmaps for image and dynamic_image, colour and style for
         * shape. A null array leaves everything untouched and mHasInit false. A non-numeric
         * font_family or shape_opt makes Integer.valueOf throw NumberFormatException, which is not
         * caught here and ends the load.
         */
        private void initWatchFaceData(JSONArray mJSONData) {
            if (mJSONData != null) {
                JSONObject jsonObject;
                String key;
                Iterator<String> iter;
                // All caches are cleared before the parser is rebuilt, so nothing from the
                // previous face survives a reload; layers sharing a hash or font within the new
                // face still share one entry.
                mWatchFaceArray.clear();
                mPaints.clear();
                mBitmapData.clear();
                mTypefaceData.clear();
                // The parser also receives the raw JSON array; the string maps built below are
                // this class's own copy.
                mTextParser = new LowMemoryParser(mContext, mContext.getResources(), mJSONData);
                for (int i = 0; i < mJSONData.length(); i++) {
                    try {
                        // An element that is not a JSON object is printed and skipped, so the
                        // later layers move down one index in mWatchFaceArray and mPaints.
                        jsonObject = mJSONData.getJSONObject(i);
                        HashMap<String, String> mHashArray = new HashMap<>();
                        iter = jsonObject.keys();
                        while (iter.hasNext()) {
                            key = iter.next();
                            try {
                                // String.valueOf turns every value into text: a boolean becomes
                                // true or false and a nested object becomes its JSON text;
                                // drawWatchFace parses these back on every frame.
                                mHashArray.put(key, String.valueOf(jsonObject.get(key)));
                            } catch (JSONException e) {
                                // Something went wrong!
                                e.printStackTrace();
                            }
                        }
                        mWatchFaceArray.add(mHashArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                for (int i = 0; i < mWatchFaceArray.size(); i++) {
                    // A Paint is made for every layer, even one without a type, so the paint keys
                    // stay equal to the layer indexes.
                    mPaints.put(i, new Paint());
                    final HashMap<String, String> mLayerData = mWatchFaceArray.get(i);
                    if (!mLayerData.containsKey("type")) {
                        continue;
                    }
                    // String.matches compares against a regular expression, but these patterns are
                    // plain words and digits, so they act as whole-string equality: text matches,
                    // texts does not.
                    if (mLayerData.get("type").matches("text")) {
                        // Alignment 0, 1 and 2 map to left, centre and right, and any other value
                        // gives left; without the key the Paint keeps its default alignment.
                        if (mLayerData.containsKey("alignment")) {
                            if (mLayerData.get("alignment").matches("0")) {
                                mPaints.get(i).setTextAlign(Paint.Align.LEFT);
                            } else if (mLayerData.get("alignment").matches("1")) {
                                mPaints.get(i).setTextAlign(Paint.Align.CENTER);
                            } else if (mLayerData.get("alignment").matches("2")) {
                                mPaints.get(i).setTextAlign(Paint.Align.RIGHT);
                            } else {
                                mPaints.get(i).setTextAlign(Paint.Align.LEFT); //Default to the left (0)
                            }
                        }
                        // A layer that names a font file directly loads it from mFontsDir once and
                        // caches it under that name. An empty name or a missing file loads
                        // nothing, and a font the platform cannot read is silently dropped.
                        if (mLayerData.containsKey("new_font_name")) {
                            if (!mTypefaceData.containsKey(mLayerData.get("new_font_name"))) {
                                if (!mLayerData.get("new_font_name").isEmpty())
                                    tmpFile = new File(mFontsDir, mLayerData.get("new_font_name"));
                                if (!mLayerData.get("new_font_name").isEmpty() && tmpFile.exists()) {
                                    try {
                                        Typeface temp = Typeface.createFromFile(tmpFile);
                                        mTypefaceData.put(mLayerData.get("new_font_name"), temp);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } else if (mLayerData.containsKey("font_family")) {
                            // Built-in families: the family number picks a bundled font file name,
                            // with bold and italic taken from the layer's flags, where missing
                            // flags count as false. Example: family 3 with bold and italic picks
                            // the BoldItalic regular file, and family 5 with only bold the
                            // condensed Bold file. Families 0 to 2 honour only italic, 8 only
                            // bold, and 4, 6 and 7 ignore both.
                            tmpStringValue = "RobotoRegular.ttf";
                            mTempBool1 = (!mLayerData.containsKey("bold") ? false : Boolean.parseBoolean(mLayerData.get("bold")));
                            mTempBool2 = (!mLayerData.containsKey("italic") ? false : Boolean.parseBoolean(mLayerData.get("italic")));

                            switch (Integer.valueOf(mLayerData.get("font_family"))) {
                                case 0: // Thin
                                    if (mTempBool2) {
                                        tmpStringValue = "Roboto-ThinItalic.ttf";
                                        break;
                                    }
                                    tmpStringValue = "Roboto-Thin.ttf";
                                    break;
                                case 1: // Light
                                    if (mTempBool2) {
                                        tmpStringValue = "Roboto-LightItalic.ttf";
                                        break;
                                    }
                                    tmpStringValue = "Roboto-Light.ttf";
                                    break;
                                case 2: // Light Condensed
                                    if (mTempBool2) {
                                        tmpStringValue = "RobotoCondensed-LightItalic.ttf";
                                        break;
                                    }
                                    tmpStringValue = "RobotoCondensed-Light.ttf";
                                    break;
                                case 3: // Regular.
                                    if (mTempBool2 && mTempBool1) {
                                        tmpStringValue = "Roboto-BoldItalic.ttf";
                                        break;
                                    } else if (mTempBool2) {
                                        tmpStringValue = "Roboto-Italic.ttf";
                                        break;
                                    } else if (mTempBool1) {
                                        tmpStringValue = "Roboto-Bold.ttf";
                                        break;
                                    }
                                    tmpStringValue = "Roboto-Regular.ttf";
                                    break;
                                case 4: // Black
                                    tmpStringValue = "Roboto-Black.ttf";
                                    break;
                                case 5: //Regular Condensed
                                    if (mTempBool2 && mTempBool1) {
                                        tmpStringValue = "RobotoCondensed-BoldItalic.ttf";
                                        break;
                                    } else if (mTempBool2) {
                                        tmpStringValue = "RobotoCondensed-Italic.ttf";
                                        break;
                                    } else if (mTempBool1) {
                                        tmpStringValue = "RobotoCondensed-Bold.ttf";
                                        break;
                                    }
                                    tmpStringValue = "RobotoCondensed-Regular.ttf";
                                    break;
                                case 6: // Roboto Slab Thin
                                    tmpStringValue = "RobotoSlab-Thin.ttf";
                                    break;
                                case 7: // Roboto Slab Light
                                    tmpStringValue = "RobotoSlab-Light.ttf";
                                    break;
                                case 8: // Roboto Slab Regular
                                    if (mTempBool1) {
                                        tmpStringValue = "RobotoSlab-Bold.ttf";
                                        break;
                                    }
                                    tmpStringValue = "RobotoSlab-Regular.ttf";
                                    break;
                                // Any other family number, such as 9, means a custom font: the
                                // file named by font_hash is loaded from mFontsDir and cached
                                // under that hash, and when neither new_font_name nor font_hash is
                                // present the regular file name is chosen.
                                default: // Custom TypeFace Font

                                    if (mLayerData.containsKey("new_font_name")) {
                                        if (!mTypefaceData.containsKey(mLayerData.get("new_font_name"))) {
                                            if (!mLayerData.get("new_font_name").isEmpty())
                                                tmpFile = new File(mFontsDir, mLayerData.get("new_font_name"));
                                            if (tmpFile.exists()) {
                                                try {
                                                    Typeface temp = Typeface.createFromFile(tmpFile);
                                                    mTypefaceData.put(mLayerData.get("new_font_name"), temp);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    } else if (mLayerData.containsKey("font_hash")) {
                                        if (!mTypefaceData.containsKey(mLayerData.get("font_hash"))) {
                                            if (!mLayerData.get("font_hash").isEmpty())
                                                tmpFile = new File(mFontsDir, mLayerData.get("font_hash"));
                                            if (tmpFile.exists()) {
                                                try {
                                                    Typeface temp = Typeface.createFromFile(tmpFile);
                                                    mTypefaceData.put(mLayerData.get("font_hash"), temp);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    } else {
                                        tmpStringValue = "Roboto-Regular.ttf"; //Default to regular.
                                    }
                                    break;
                            }
                            // The chosen file name is written back into the layer map as
                            // new_font_name, so the common lookup after this block finds it under
                            // that key.
                            mLayerData.put("new_font_name", tmpStringValue);
                            // For families other than 9 the chosen file is loaded from mFontsDir
                            // and cached under its name; for family 9 the typeface cached under
                            // font_hash, or else under new_font_name, is set on the Paint
                            // directly.
                            if (!mLayerData.get("font_family").matches("9")) {
                                if (mLayerData.containsKey("new_font_name")) {
                                    if (!mTypefaceData.containsKey(mLayerData.get("new_font_name"))) {
                                        if (!mLayerData.get("new_font_name").isEmpty())
                                            tmpFile = new File(mFontsDir, mLayerData.get("new_font_name"));
                                        if (tmpFile.exists()) {
                                            try {
                                                Typeface temp = Typeface.createFromFile(tmpFile);
                                                mTypefaceData.put(mLayerData.get("new_font_name"), temp);
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                } else {

                                    Typeface tf = Typeface.createFromAsset(mContext.getAssets(), tmpStringValue);
                                    mPaints.get(i).setTypeface(tf);
                                }
                            } else {
                                if (mLayerData.containsKey("font_hash")) {
                                    Typeface tf = mTypefaceData.get(mLayerData.get("font_hash"));
                                    mPaints.get(i).setTypeface(tf);
                                } else if (mLayerData.containsKey("new_font_name")) {
                                    Typeface tf = mTypefaceData.get(mLayerData.get("new_font_name"));
                                    mPaints.get(i).setTypeface(tf);
                                }
                            }
                        }
                        // Final assignment for every text layer: the typeface cached under
                        // new_font_name wins, else the one under font_hash; with neither cached,
                        // the Paint keeps the typeface it already had, which for a fresh Paint is
                        // the default.
                        if (mTypefaceData.containsKey(mLayerData.get("new_font_name"))) {
                            Typeface tf = mTypefaceData.get(mLayerData.get("new_font_name"));
                            if (mPaints.get(i) != null) {
                                mPaints.get(i).setTypeface(tf);
                            }
                        } else if (mTypefaceData.containsKey((mLayerData.get("font_hash")))) {
                            Typeface tf = mTypefaceData.get(mLayerData.get("font_hash"));
                            mPaints.get(i).setTypeface(tf);
                        }

                    } else if (mLayerData.get("type").matches("image")) {
                        // A bitmap is loaded only if its hash is not cached yet, the layer has a
                        // hash and an image directory is known.
                        if (!mBitmapData.containsKey(mLayerData.get("hash")) && mLayerData.get("hash") != null && mImageDir != null) {
                            File mFile = new File(mImageDir, mLayerData.get("hash"));
                            if (mFile.exists()) {

                                rLog.d("RenderView", "Loading a bitmap. [ " + mLayerData.get("hash") + " ]");
                                // Protected faces store images as Base64 text: ReadFile reads the
                                // file as a string, which is decoded to bytes and then to a
                                // Bitmap. If Base64 decoding throws IllegalArgumentException, the
                                // file is instead decoded directly as an image, sampled against
                                // the desired minimum width.
                                if (mIsProtected) {
                                    String bitmap_data = mReadFile.read(mFile);
                                    byte[] converted_data = null;
                                    Bitmap mTemp = null;
                                    try {
                                        converted_data = Base64.decode(bitmap_data, Base64.DEFAULT);
                                        mTemp = BitmapFactory.decodeByteArray(converted_data, 0, converted_data.length);
                                    } catch (IllegalArgumentException iae) {
                                        mTemp = (mImageHelper.decodeSampledBitmap(mFile.getPath(), getDesiredMinimumWidth()));

                                    }
                                    BitmapDrawable temp = new BitmapDrawable(WatchFace_EAP.this.getResources(), mTemp);
                                    mBitmapData.put(mLayerData.get("hash"), temp);
                                } else {
                                    // Unprotected files are decoded through ImageHelper, sampled
                                    // against the wallpaper's desired minimum width.
                                    Bitmap mTemp = (mImageHelper.decodeSampledBitmap(mFile.getPath(), getDesiredMinimumWidth()));
                                    BitmapDrawable temp = new BitmapDrawable(WatchFace_EAP.this.getResources(), mTemp);
                                    mBitmapData.put(mLayerData.get("hash"), temp);
                                }
                            }
                        }
                        // Tinting needs is_tinted, tint_color and a loaded drawable. A true
                        // is_tinted sets a MULTIPLY filter with tint_color as an ARGB int, so
                        // white pixels take the tint colour and black pixels stay black; false
                        // clears any filter. Because the drawable is shared by hash, the setting
                        // made by the last layer with that hash applies to all of them.
                        if (mLayerData.containsKey("is_tinted") && mLayerData.containsKey("tint_color") && mBitmapData.get(mLayerData.get("hash")) != null) {
                            if (Boolean.valueOf(mLayerData.get("is_tinted"))) {
                                ColorFilter cf = new PorterDuffColorFilter(Integer.valueOf(mLayerData.get("tint_color")), PorterDuff.Mode.MULTIPLY);
                                mBitmapData.get(mLayerData.get("hash")).setColorFilter(cf);
                            } else {
                                mBitmapData.get(mLayerData.get("hash")).setColorFilter(null);
                            }
                        }
                    } else if (mLayerData.get("type").matches("dynamic_image")) {
                        // Dynamic images can name up to four files, for round and square screens
                        // and their ambient variants; each present key is loaded and cached by its
                        // hash as image layers are, so drawWatchFace can switch variants without
                        // loading anything.
                        File mFile;
                        if (mLayerData.containsKey("hash_round")) {
                            if (!mBitmapData.containsKey(mLayerData.get("hash_round"))) {
                                mFile = new File(mImageDir, mLayerData.get("hash_round"));
                                if (mFile.exists()) {
                                    rLog.d("RenderView", "Loading a bitmap. [ " + mLayerData.get("hash_round") + " ]");
                                    if (mIsProtected) {
                                        String bitmap_data = mReadFile.read(mFile);
                                        byte[] converted_data = null;
                                        Bitmap mTemp = null;
                                        converted_data = Base64.decode(bitmap_data, Base64.DEFAULT);
                                        mTemp = BitmapFactory.decodeByteArray(converted_data, 0, converted_data.length);
                                        BitmapDrawable temp = new BitmapDrawable(WatchFace_EAP.this.getResources(), mTemp);
                                        mBitmapData.put(mLayerData.get("hash_round"), temp);
                                    } else {
                                        Bitmap mTemp = (mImageHelper.decodeSampledBitmap(mFile.getPath(), getDesiredMinimumWidth()));
                                        BitmapDrawable temp = new BitmapDrawable(WatchFace_EAP.this.getResources(), mTemp);
                                        mBitmapData.put(mLayerData.get("hash_round"), temp);
                                    }
                                }
                            }
                        }
                        if (mLayerData.containsKey("hash_square")) {
                            if (!mBitmapData.containsKey(mLayerData.get("hash_square"))) {
                                mFile = new File(mImageDir, mLayerData.get("hash_square"));
                                if (mFile.exists()) {
                                    rLog.d("RenderView", "Loading a bitmap. [ " + mLayerData.get("hash_square") + " ]");
                                    if (mIsProtected) {
                                        String bitmap_data = mReadFile.read(mFile);
                                        byte[] converted_data = null;
                                        Bitmap mTemp = null;
                                        converted_data = Base64.decode(bitmap_data, Base64.DEFAULT);
                                        mTemp = BitmapFactory.decodeByteArray(converted_data, 0, converted_data.length);
                                        BitmapDrawable temp = new BitmapDrawable(WatchFace_EAP.this.getResources(), mTemp);
                                        mBitmapData.put(mLayerData.get("hash_square"), temp);
                                    } else {
                                        Bitmap mTemp = (mImageHelper.decodeSampledBitmap(mFile.getPath(), getDesiredMinimumWidth()));
                                        BitmapDrawable temp = new BitmapDrawable(WatchFace_EAP.this.getResources(), mTemp);
                                        mBitmapData.put(mLayerData.get("hash_square"), temp);
                                    }
                                }
                            }
                        }
                        if (mLayerData.containsKey("hash_round_ambient")) {
                            if (!mBitmapData.containsKey(mLayerData.get("hash_round_ambient"))) {
                                mFile = new File(mImageDir, mLayerData.get("hash_round_ambient"));
                                if (mFile.exists()) {
                                    rLog.d("RenderView", "Loading a bitmap. [ " + mLayerData.get("hash_round_ambient") + " ]");
                                    if (mIsProtected) {
                                        String bitmap_data = mReadFile.read(mFile);
                                        byte[] converted_data = null;
                                        Bitmap mTemp = null;
                                        converted_data = Base64.decode(bitmap_data, Base64.DEFAULT);
                                        mTemp = BitmapFactory.decodeByteArray(converted_data, 0, converted_data.length);
                                        BitmapDrawable temp = new BitmapDrawable(WatchFace_EAP.this.getResources(), mTemp);
                                        mBitmapData.put(mLayerData.get("hash_round_ambient"), temp);
                                    } else {
                                        Bitmap mTemp = (mImageHelper.decodeSampledBitmap(mFile.getPath(), getDesiredMinimumWidth()));
                                        BitmapDrawable temp = new BitmapDrawable(WatchFace_EAP.this.getResources(), mTemp);
                                        mBitmapData.put(mLayerData.get("hash_round_ambient"), temp);
                                    }
                                }
                            }
                        }
                        if (mLayerData.containsKey("hash_square_ambient")) {
                            if (!mBitmapData.containsKey(mLayerData.get("hash_square_ambient"))) {
                                mFile = new File(mImageDir, mLayerData.get("hash_square_ambient"));
                                if (mFile.exists()) {
                                    rLog.d("RenderView", "Loading a bitmap. [ " + mLayerData.get("hash_square_ambient") + " ]");
                                    if (mIsProtected) {
                                        String bitmap_data = mReadFile.read(mFile);
                                        byte[] converted_data = null;
                                        Bitmap mTemp = null;
                                        converted_data = Base64.decode(bitmap_data, Base64.DEFAULT);
                                        mTemp = BitmapFactory.decodeByteArray(converted_data, 0, converted_data.length);
                                        BitmapDrawable temp = new BitmapDrawable(WatchFace_EAP.this.getResources(), mTemp);
                                        mBitmapData.put(mLayerData.get("hash_square_ambient"), temp);
                                    } else {
                                        Bitmap mTemp = (mImageHelper.decodeSampledBitmap(mFile.getPath(), getDesiredMinimumWidth()));
                                        BitmapDrawable temp = new BitmapDrawable(WatchFace_EAP.this.getResources(), mTemp);
                                        mBitmapData.put(mLayerData.get("hash_square_ambient"), temp);
                                    }
                                }
                            }
                        }
                    } else if (mLayerData.get("type").matches("shape")) {
                        // The colour is an ARGB int in decimal text, parsed with Integer.parseInt,
                        // and is negative whenever alpha is 128 or more: opaque white is -1. White
                        // is used when the key is absent, and ambient mode does not change shape
                        // colours.
                        if (mLayerData.containsKey("color")) {
                            mPaints.get(i).setColor(Integer.parseInt(mLayerData.get("color")));
                        } else {
                            mPaints.get(i).setColor(Color.WHITE);
                        }
                        if (mLayerData.containsKey("shape_opt")) {
                            // Option 2 marks a clipped shape; drawWatchFace reads shape_opt to
                            // decide whether the layer clips instead of drawing.
                            switch (Integer.valueOf(mLayerData.get("shape_opt"))) {
                                // Only options 0 and 1 change the Paint; 2 is handled at draw time
                                // and other values keep the Paint's defaults.
                                case 0: //Filled
                                    mPaints.get(i).setStyle(Paint.Style.FILL);
                                    break;
                                case 1: //Outlined
                                    mPaints.get(i).setStyle(Paint.Style.STROKE);
                                    if (mLayerData.containsKey("stroke_size")) {
                                        // Outlined shapes take stroke_size through the parser, not
                                        // scaled by mMultiplyFactor.
                                        mPaints.get(i).setStrokeWidth(mTextParser.parseInt(mLayerData.get("stroke_size")));
                                    }
                                    break;
                                case 2: //Clipped
                                    mTempBool1 = true;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                // Anti-aliasing for the new Paints is set from the current ambient and low-bit
                // state, and the parser gets the low-power flag, before the face is marked ready.
                updateRenderers();
                mHasInit = true;
            }
        }

        /**
         * Scratch values reused across layers and frames; because they are not reset per layer, a
         * shape without radius, sides, width or height uses the value an earlier layer left
         * behind.
         */
        private float tmpFloat, tmpAlpha;
        private float tempR;
        private int tempX, tempY, tmpOffset, tempWidth, tempHeight, tempSides, tempRadi;
        private File tmpFile;

        /**
         * Draws every layer in array order, so later layers paint over earlier ones and a clipped
         * shape limits everything drawn after it. Each layer's values are parsed again from its
         * string map on every call, mostly through the parser's parseInt. Nothing is drawn until
         * mHasInit is true.
         */
        private void drawWatchFace(Canvas canvas) {
            if (mHasInit) {
                long mStartTime = System.currentTimeMillis();

                if (mWatchFaceArray.size() != 0) {
                    for (int i = 0; i < mWatchFaceArray.size(); i++) {
                        final HashMap<String, String> mLayerData = mWatchFaceArray.get(i);
                        if (!mLayerData.containsKey("type")) {
                            continue;
                        }
                        if (mLayerData.get("type").matches("text")) {
                            mStartTime = System.currentTimeMillis();
                            try {
                                // Opacity is a percentage scaled by 2.55: 40 gives alpha 102 and
                                // 100 gives 255. If the parser throws NumberFormatException the
                                // text is fully opaque, and an opacity of 0 skips the layer
                                // entirely.
                                tmpAlpha = Math.round(2.55 * mTextParser.parseInt(mLayerData.get("opacity")));
                            } catch (NumberFormatException nfe) {
                                tmpAlpha = 255;
                            }
                            if (tmpAlpha == 0) {
                                continue;
                            }
                            if (mLayerData.containsKey("text")) {
                                // The layer text is passed through the parser on each frame; a
                                // layer without text shows -ERR-.
                                tmpText = mTextParser.parse(mLayerData.get("text"));
                            } else {
                                tmpText = "-ERR-";
                            }

                            // Transform 1 upper-cases and 2 lower-cases the parsed text, both
                            // using the default locale.
                            if (mLayerData.containsKey("transform")) {
                                if (mLayerData.get("transform").matches("1")) {
                                    tmpText = tmpText.toUpperCase();
                                } else if (mLayerData.get("transform").matches("2")) {
                                    tmpText = tmpText.toLowerCase();
                                }
                            }

                            mShouldStroke = false;
                            if (mLayerData.containsKey("text_effect")) {
                                // Effects apply outside ambient mode, or in ambient mode only when
                                // the layer has low_power set to true. Example: in ambient mode
                                // with low_power false or missing, mShouldStroke stays false and
                                // no effect is drawn.
                                if (mLowPower && mLayerData.containsKey("low_power") || !mLowPower) {
                                    if (mLowPower && Boolean.valueOf(mLayerData.get("low_power")) || !mLowPower) {
                                        switch (Integer.valueOf(mLayerData.get("text_effect"))) {
                                            case 1: //Strokes
                                                // Stroke width stays on the Paint and the colour in
                                                // strokeColor; without stroke_color the colour from
                                                // an earlier stroked layer is reused.
                                                if (mLayerData.containsKey("stroke_size"))
                                                    mPaints.get(i).setStrokeWidth(mTextParser.parseInt(mLayerData.get("stroke_size")));
                                                if (mLayerData.containsKey("stroke_color"))
                                                    strokeColor = Integer.parseInt(mLayerData.get("stroke_color"));
                                                mShouldStroke = true;
                                                break;
                                            // Glow is a shadow layer with radius glow_size, no
                                            // offset and colour glow_color; it stays on the Paint
                                            // for later frames, and a parse failure is caught
                                            // without setting it.
                                            case 2: //Glow Effect
                                                if (mLayerData.containsKey("glow_size") && mLayerData.containsKey("glow_color")) {
                                                    try {
                                                        if (Integer.valueOf(mLayerData.get("glow_size")) > 25) {
                                                            mPaints.get(i).setShadowLayer(Integer.valueOf(mLayerData.get("glow_size")), 0, 0, Integer.valueOf(mLayerData.get("glow_color")));
                                                        } else {
                                                            mPaints.get(i).setShadowLayer(Integer.valueOf(mLayerData.get("glow_size")), 0, 0, Integer.valueOf(mLayerData.get("glow_color")));
                                                        }
                                                    } catch (Exception e) {
                                                        mShouldStroke = false;
                                                    }
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }

                            // Ambient mode draws with low_power_color and normal mode with color;
                            // both default to white.
                            if (mLowPower) {
                                if (mLayerData.containsKey("low_power_color")) {
                                    mPaints.get(i).setColor(Integer.parseInt(mLayerData.get("low_power_color")));
                                } else {
                                    mPaints.get(i).setColor(Color.WHITE);
                                }
                            } else {
                                if (mLayerData.containsKey("color")) {
                                    mPaints.get(i).setColor(Integer.parseInt(mLayerData.get("color")));
                                } else {
                                    mPaints.get(i).setColor(Color.WHITE);
                                }
                            }

                            // Text size is scaled like coordinates: size 30 with factor 0.875
                            // becomes 26.25, and an unparsable size gives 0.
                            if (mLayerData.containsKey("size")) {
                                try {
                                    tmpFloat = mTextParser.parseInt(mLayerData.get("size"));
                                } catch (NumberFormatException nfe) {
                                    tmpFloat = 0;
                                }
                                mPaints.get(i).setTextSize(mMultiplyFactor * tmpFloat);
                            }

                            // Out-of-range alpha, such as opacity 120 giving 306, is drawn fully
                            // opaque.
                            if (tmpAlpha > 255 || tmpAlpha < 0) {
                                mPaints.get(i).setAlpha(255);
                            } else {
                                mPaints.get(i).setAlpha(Math.round(tmpAlpha));
                            }
                            // Rotation r is in degrees around the text's own scaled anchor point
                            // (x, y) and is not itself scaled; both branches save the canvas so
                            // that the restore below always has a matching save.
                            if (mLayerData.containsKey("r")) {
                                tempR = mTextParser.parseInt(mLayerData.get("r"));
                                tempX = Math.round(mMultiplyFactor * (mTextParser.parseInt(mLayerData.get("x"))));
                                tempY = Math.round(mMultiplyFactor * (mTextParser.parseInt(mLayerData.get("y"))));
                                canvas.save();
                                canvas.rotate(tempR, tempX, tempY);
                            } else {
                                tempX = Math.round(mMultiplyFactor * (mTextParser.parseInt(mLayerData.get("x"))));
                                tempY = Math.round(mMultiplyFactor * (mTextParser.parseInt(mLayerData.get("y"))));
                                canvas.save();
                            }
                            // Stroked text is drawn twice: first the outline in strokeColor with
                            // STROKE style, then the fill in the saved layer colour with FILL
                            // style, so the fill sits on top of the outline. The Paint is left in
                            // FILL with its own colour for the next frame.
                            if (mShouldStroke) {
                                mPaints.get(i).setStyle(Paint.Style.STROKE);
                                fillColor = mPaints.get(i).getColor();
                                mPaints.get(i).setColor(strokeColor);
                                // In ambient mode the text is drawn only when low_power is present
                                // and true; outside ambient mode it is always drawn.
                                if (mLowPower && mLayerData.containsKey("low_power")) {
                                    if (Boolean.valueOf(mLayerData.get("low_power"))) {
                                        canvas.drawText(tmpText, tempX, tempY, mPaints.get(i));
                                    }
                                } else if (!mLowPower) {
                                    canvas.drawText(tmpText, tempX, tempY, mPaints.get(i));
                                }
                                mPaints.get(i).setStyle(Paint.Style.FILL);
                                mPaints.get(i).setColor(fillColor);
                                if (mLowPower && mLayerData.containsKey("low_power")) {
                                    if (Boolean.valueOf(mLayerData.get("low_power"))) {
                                        canvas.drawText(tmpText, tempX, tempY, mPaints.get(i));
                                    }
                                } else if (!mLowPower) {
                                    canvas.drawText(tmpText, tempX, tempY, mPaints.get(i));
                                }
                            } else {
                                if (mLowPower && mLayerData.containsKey("low_power")) {
                                    if (Boolean.valueOf(mLayerData.get("low_power"))) {
                                        canvas.drawText(tmpText, tempX, tempY, mPaints.get(i));
                                    }
                                } else if (!mLowPower) {
                                    canvas.drawText(tmpText, tempX, tempY, mPaints.get(i));
                                }
                            }
                            // Undoes this layer's rotation so the next layer starts unrotated.
                            canvas.restore();
                        } else if (mLayerData.get("type").matches("image")) {
                            mStartTime = System.currentTimeMillis();
                            try {
                                // Image opacity is also a percentage, but an unparsable value
                                // counts as 100 before scaling, so it still becomes 255.
                                tmpAlpha = mTextParser.parseInt(mLayerData.get("opacity"));
                            } catch (NumberFormatException nfe) {
                                tmpAlpha = 100;
                            }
                            tmpAlpha = Math.round(tmpAlpha * 2.55);
                            if (tmpAlpha == 0) {
                                continue;
                            }
                            // Image layers need a hash; without one the layer is skipped.
                            if (!mLayerData.containsKey("hash")) {
                                continue;
                            }
                            // Position and size are scaled by mMultiplyFactor; the rotation r is
                            // not.
                            tempX = Math.round((mTextParser.parseInt(mLayerData.get("x")) * mMultiplyFactor));
                            tempY = Math.round((mTextParser.parseInt(mLayerData.get("y")) * mMultiplyFactor));
                            tempWidth = Math.round((mTextParser.parseInt(mLayerData.get("width")) * mMultiplyFactor));
                            tempHeight = Math.round((mTextParser.parseInt(mLayerData.get("height")) * mMultiplyFactor));
                            tempR = mTextParser.parseInt(mLayerData.get("r"));
                            // Alignment picks which point of the box sits at (x, y), on a 3×3 grid
                            // read left to right and top to bottom: 0 top-left, 4 centre, 8
                            // bottom-right, and unknown values act like 0. Example: alignment 4
                            // with x 100, y 100, width 41 and height 20 gives left 80, top 90,
                            // right 120, bottom 110, since 41/2 is 20 in integer division.
                            tmpOffset = Integer.valueOf(mLayerData.get("alignment"));
                            int left, top, right, bottom;
                            switch (tmpOffset) {
                                case 0:
                                    left = tempX;
                                    top = tempY;
                                    right = tempWidth + tempX;
                                    bottom = tempHeight + tempY;
                                    break;
                                case 1:
                                    left = tempX - tempWidth / 2;
                                    top = tempY;
                                    right = tempX + tempWidth / 2;
                                    bottom = tempHeight + tempY;
                                    break;
                                case 2:
                                    left = tempX - tempWidth;
                                    top = tempY;
                                    right = tempX;
                                    bottom = tempHeight + tempY;
                                    break;
                                case 3:
                                    left = tempX;
                                    top = tempY - tempHeight / 2;
                                    right = tempWidth + tempX;
                                    bottom = tempY + tempHeight / 2;
                                    break;
                                case 4:
                                    left = tempX - tempWidth / 2;
                                    top = tempY - tempHeight / 2;
                                    right = tempX + tempWidth / 2;
                                    bottom = tempY + tempHeight / 2;
                                    break;
                                case 5:
                                    left = tempX - tempWidth;
                                    top = tempY - tempHeight / 2;
                                    right = tempX;
                                    bottom = tempY + tempHeight / 2;
                                    break;
                                case 6:
                                    left = tempX;
                                    top = tempY - tempHeight;
                                    right = tempX + tempWidth;
                                    bottom = tempY;
                                    break;
                                case 7:
                                    left = tempX - tempWidth / 2;
                                    top = tempY - tempHeight;
                                    right = tempX + tempWidth / 2;
                                    bottom = tempY;
                                    break;
                                case 8:
                                    left = tempX - tempWidth;
                                    top = tempY - tempHeight;
                                    right = tempX;
                                    bottom = tempY;
                                    break;
                                default:
                                    left = tempX;
                                    top = tempY;
                                    right = tempWidth + tempX;
                                    bottom = tempHeight + tempY;
                                    break;
                            }

                            // Alpha is set on the shared drawable just before drawing, so each
                            // layer using the same hash draws with its own opacity.
                            if (mBitmapData.containsKey(mLayerData.get("hash")))
                                mBitmapData.get(mLayerData.get("hash")).setAlpha(Math.round(tmpAlpha));
                            // Shown outside ambient mode, or in ambient mode when low_power is
                            // true; Boolean.valueOf treats a missing value as false.
                            if (Boolean.valueOf(mLayerData.get("low_power")) && mLowPower || !mLowPower) {
                                canvas.save();
                                // Images rotate by r around the anchor point, not the box centre,
                                // so an alignment-0 image turns about its top-left corner.
                                canvas.rotate(tempR, tempX, tempY);
                                // A hash with no loaded drawable, for example because its file was
                                // missing, draws nothing.
                                if (mBitmapData.get(mLayerData.get("hash")) != null) {
                                    mBitmapData.get(mLayerData.get("hash")).setBounds(left, top, right, bottom);
                                    mBitmapData.get(mLayerData.get("hash")).draw(canvas);
                                }
                                canvas.restore();
                            }

                        } else if (mLayerData.get("type").matches("dynamic_image")) {
                            mStartTime = System.currentTimeMillis();
                            try {
                                tmpAlpha = mTextParser.parseInt(mLayerData.get("opacity"));
                            } catch (NumberFormatException nfe) {
                                tmpAlpha = 100;
                            }
                            tmpAlpha = Math.round(tmpAlpha * 2.55);
                            if (tmpAlpha == 0) {
                                continue;
                            }
                            // Same opacity, scaling and 3×3 alignment rules as image layers,
                            // except that no hash is required before the box is computed.
                            tempX = Math.round((mTextParser.parseInt(mLayerData.get("x")) * mMultiplyFactor));
                            tempY = Math.round((mTextParser.parseInt(mLayerData.get("y")) * mMultiplyFactor));
                            tempWidth = Math.round((mTextParser.parseInt(mLayerData.get("width")) * mMultiplyFactor));
                            tempHeight = Math.round((mTextParser.parseInt(mLayerData.get("height")) * mMultiplyFactor));
                            tempR = mTextParser.parseInt(mLayerData.get("r"));
                            tmpOffset = Integer.valueOf(mLayerData.get("alignment"));

                            int left, top, right, bottom;
                            switch (tmpOffset) {
                                case 0:
                                    left = tempX;
                                    top = tempY;
                                    right = tempWidth + tempX;
                                    bottom = tempHeight + tempY;
                                    break;
                                case 1:
                                    left = tempX - tempWidth / 2;
                                    top = tempY;
                                    right = tempX + tempWidth / 2;
                                    bottom = tempHeight + tempY;
                                    break;
                                case 2:
                                    left = tempX - tempWidth;
                                    top = tempY;
                                    right = tempX;
                                    bottom = tempHeight + tempY;
                                    break;
                                case 3:
                                    left = tempX;
                                    top = tempY - tempHeight / 2;
                                    right = tempWidth + tempX;
                                    bottom = tempY + tempHeight / 2;
                                    break;
                                case 4:
                                    left = tempX - tempWidth / 2;
                                    top = tempY - tempHeight / 2;
                                    right = tempX + tempWidth / 2;
                                    bottom = tempY + tempHeight / 2;
                                    break;
                                case 5:
                                    left = tempX - tempWidth;
                                    top = tempY - tempHeight / 2;
                                    right = tempX;
                                    bottom = tempY + tempHeight / 2;
                                    break;
                                case 6:
                                    left = tempX;
                                    top = tempY - tempHeight;
                                    right = tempX + tempWidth;
                                    bottom = tempY;
                                    break;
                                case 7:
                                    left = tempX - tempWidth / 2;
                                    top = tempY - tempHeight;
                                    right = tempX + tempWidth / 2;
                                    bottom = tempY;
                                    break;
                                case 8:
                                    left = tempX - tempWidth;
                                    top = tempY - tempHeight;
                                    right = tempX;
                                    bottom = tempY;
                                    break;
                                default:
                                    left = tempX;
                                    top = tempY;
                                    right = tempWidth + tempX;
                                    bottom = tempHeight + tempY;
                                    break;
                            }
                            // Variant choice: on a round screen the round file is used when its
                            // key is present and non-empty, otherwise the square one, and ambient
                            // mode looks at the ambient keys instead. On a square screen, ambient
                            // mode uses hash_square_ambient when it is present, and otherwise
                            // hash_square is used. Example: round, ambient, hash_round_ambient
                            // empty and hash_square_ambient present picks the square ambient file.
                            String hash = null;
                            if (isInAmbientMode() && isRound()) {
                                if (mLayerData.containsKey("hash_round_ambient") && mLayerData.get("hash_round_ambient").length() != 0) {
                                    hash = mLayerData.get("hash_round_ambient");
                                } else if (mLayerData.containsKey("hash_square_ambient")) {
                                    hash = mLayerData.get("hash_square_ambient");
                                }
                            } else if (isRound()) {
                                if (mLayerData.containsKey("hash_round") && mLayerData.get("hash_round").length() != 0) {
                                    hash = mLayerData.get("hash_round");
                                } else if (mLayerData.containsKey("hash_square")) {
                                    hash = mLayerData.get("hash_square");
                                }
                            } else if (mLayerData.containsKey("hash_square_ambient") && isInAmbientMode()) {
                                hash = mLayerData.get("hash_square_ambient");
                            } else if (mLayerData.containsKey("hash_square")) {
                                hash = mLayerData.get("hash_square");
                            }
                            // With no matching key, nothing is drawn for this layer.
                            if (hash != null) {
                                if (mBitmapData.containsKey(hash))
                                    mBitmapData.get(hash).setAlpha(Math.round(tmpAlpha));
                                if (Boolean.valueOf(mLayerData.get("low_power")) && mLowPower || !mLowPower) {
                                    canvas.save();
                                    canvas.rotate(tempR, tempX, tempY);
                                    if (mBitmapData.get(hash) != null) {
                                        mBitmapData.get(hash).setBounds(left, top, right, bottom);
                                        mBitmapData.get(hash).draw(canvas);
                                    }
                                    canvas.restore();
                                }
                            }

                        } else if (mLayerData.get("type").matches("shape")) {
                            // Shapes need shape_type; the other keys are optional and otherwise
                            // fall back to the scratch values left by earlier layers.
                            if (!mLayerData.containsKey("shape_type")) {
                                continue;
                            }
                            // Same visibility rule as images: hidden in ambient mode unless
                            // low_power is true.
                            if ((Boolean.valueOf(mLayerData.get("low_power")) && mLowPower || !mLowPower)) {
                                tempX = Math.round(mTextParser.parseInt(mLayerData.get("x")) * mMultiplyFactor);
                                tempY = Math.round(mTextParser.parseInt(mLayerData.get("y")) * mMultiplyFactor);
                                tempR = mTextParser.parseInt(mLayerData.get("r"));
                                if (mLayerData.containsKey("sides"))
                                    tempSides = Integer.parseInt(mLayerData.get("sides"));

                                // Shape opacity rounds up instead of to the nearest value: 33
                                // gives 84.15, drawn as 85, where a text layer would use 84. An
                                // unparsable value counts as 0 and draws a transparent shape
                                // instead of skipping the layer; without the key, the Paint keeps
                                // its previous alpha.
                                if (mLayerData.containsKey("opacity")) {
                                    float temp = 0;
                                    try {
                                        temp = mTextParser.parseInt(mLayerData.get("opacity"));
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    double alpha = temp * 2.55;
                                    if (alpha > 255 || alpha < 0) {
                                        mPaints.get(i).setAlpha(255);
                                    } else {
                                        int mAlpha = (int) Math.ceil(alpha);
                                        mPaints.get(i).setAlpha(mAlpha);
                                    }
                                }
                                // The radius is scaled by mMultiplyFactor and is used by circles,
                                // polygons and triangles.
                                if (mLayerData.containsKey("radius"))
                                    tempRadi = Math.round(mTextParser.parseInt(mLayerData.get("radius")) * mMultiplyFactor);

                                // Width and height are read only when both are present, and only
                                // rectangles use them.
                                if (mLayerData.containsKey("width") && mLayerData.containsKey("height")) {
                                    tempWidth = Math.round(mTextParser.parseInt(mLayerData.get("width")) * mMultiplyFactor);
                                    tempHeight = Math.round(mTextParser.parseInt(mLayerData.get("height")) * mMultiplyFactor);
                                }

                                // The layer's rotation about its (x, y) is applied before either
                                // branch.
                                canvas.save();
                                canvas.rotate(tempR, tempX, tempY);
                                // A clipped shape only restricts the canvas clip region instead of drawing.
                                if (mLayerData.containsKey("shape_opt") && Integer.valueOf(mLayerData.get("shape_opt")) == 2) {
                                    // The clip is applied outside the layer's saved state, so it
                                    // stays in effect for the layers drawn after this one.
                                    canvas.restore();
                                    // The rotation is applied again on the outer state, so the
                                    // clip path turns with the layer.
                                    canvas.rotate(tempR, tempX, tempY);
                                    Path temPath = new Path();
                                    // Clip kinds follow the drawing kinds below: 0 a circle of
                                    // tempRadi at (x, y), 1 and 3 a rectangle with (x, y) as its
                                    // top-left, 2 a polygon with tempSides sides, 4 a triangle,
                                    // and other values clip nothing. canvas.clipPath intersects
                                    // with the current clip, so each further clipped shape narrows
                                    // it.
                                    switch (Integer.valueOf(mLayerData.get("shape_type"))) {
                                        case 0:
                                            temPath.addCircle(tempX, tempY, tempRadi, Path.Direction.CW);
                                            temPath.close();
                                            canvas.clipPath(temPath);
                                            break;
                                        case 1:
                                        case 3: //No polygon square.
                                            canvas.save();
                                            canvas.rotate(tempR, tempX, tempY);
                                            temPath.addRect(tempX, tempY, (float) tempX + tempWidth, (float) tempY + tempHeight, Path.Direction.CW);
                                            temPath.close();
                                            canvas.restore();
                                            canvas.clipPath(temPath);

                                            break;
                                        case 2:
                                            temPath = mShapeHelper.calculatePolygonPoints(tempSides, tempRadi, tempX, tempY, mMultiplyFactor);
                                            canvas.clipPath(temPath);
                                            break;
                                        case  4:
                                            temPath = mShapeHelper.calculatePolygonPoints(3, tempRadi, tempX, tempY, mMultiplyFactor);
                                            canvas.clipPath(temPath);
                                            break;
                                        default:
                                            break;
                                    }
                                    // Undoing the rotation and then saving means the restore after
                                    // this branch pops only that save: the clip stays and the
                                    // rotation does not.
                                    canvas.rotate(-tempR, tempX, tempY);
                                    canvas.save();
                                } else {
                                    // Drawn shapes: 0 a circle, 1 and 3 a rectangle from (x, y)
                                    // extending by width and height before rotation, 2 a
                                    // ShapeHelper polygon path with the layer's sides, 4 the same
                                    // helper with three sides; other types draw nothing.
                                    switch (Integer.parseInt(mLayerData.get("shape_type"))) {
                                        case 0:
                                            canvas.drawCircle(tempX, tempY, tempRadi, mPaints.get(i));
                                            break;
                                        case 1:
                                        case 3:
                                            canvas.drawRect(tempX, tempY, tempX + tempWidth, tempY + tempHeight, mPaints.get(i));
                                            break;
                                        case 2:
                                            canvas.drawPath(mShapeHelper.calculatePolygonPoints(tempSides, tempRadi, tempX, tempY, mMultiplyFactor), mPaints.get(i));
                                            break;
                                        case 4:
                                            canvas.drawPath(mShapeHelper.calculatePolygonPoints(3, tempRadi, tempX, tempY, mMultiplyFactor), mPaints.get(i));
                                            break;
                                    }
                                }
                                // Pops the layer's save, which removes its rotation.
                                canvas.restore();
                            }
                        }
                    }
                }
            }
        }

        /**
         * Turns the face's settings object into a WatchFaceStyle for the system UI. Each key is
         * optional, and a missing key keeps its initializer value. A value of the wrong JSON type
         * throws JSONException, which is caught for the whole method, so in that case no style is
         * applied at all.
         */
        private void initWatchFaceStyle(JSONObject mWatchFaceSettings) {
            try {
                int display_cards_in_ambient = 0, card_height = 1,
                        display_cards_background = 0, icon_gravity_x = 1, icon_gravity_y = 16
                        , hotword_gravity_x = 1, hotword_gravity_y = 16,
                        display_cards_translucently = 1;
                boolean display_unread_count = false;
                if (mWatchFaceSettings.has("display_cards_in_ambient")) {
                    // The flag is inverted: true stores 0 and false stores 1, and that value goes
                    // to setAmbientPeekMode as it is.
                    display_cards_in_ambient = (mWatchFaceSettings.getBoolean("display_cards_in_ambient") ? 0 : 1);
                }
                if (mWatchFaceSettings.has("display_cards_background")) {
                    // Background: true gives 1 and false gives 0.
                    display_cards_background = (mWatchFaceSettings.getBoolean("display_cards_background") ? 1 : 0);
                }
                if (mWatchFaceSettings.has("card_height")) {
                    // Height code 0 stores 1 and code 1 stores 0; any other code stores 1,
                    // matching the mode names in the log lines.
                    switch (mWatchFaceSettings.getInt("card_height")) {
                        case 0: //Short
                            card_height = 1;
                            eapLog.d(TAG, "Setting style to PEEK_MODE_SHORT");
                            break;
                        case 1: //Tall
                            card_height = 0;
                            eapLog.d(TAG, "Setting style to PEEK_MODE_VARIABLE");
                            break;
                        default:
                            card_height = 1;
                            eapLog.d(TAG, "Setting style to PEEK_MODE_SHORT");
                            break;
                    }
                }
                // Codes 0, 1 and 2 on each axis map to a Gravity constant, and unknown codes map
                // to the centre constant; the two axes are combined with bitwise OR for the status
                // bar.
                if (mWatchFaceSettings.has("icons_gravity_x")) {
                    switch (mWatchFaceSettings.getInt("icons_gravity_x")) {
                        case 0: //Left
                            icon_gravity_x = Gravity.LEFT;
                            break;
                        case 1: //Center
                            icon_gravity_x = Gravity.CENTER_HORIZONTAL;
                            break;
                        case 2: //Right
                            icon_gravity_x = Gravity.RIGHT;
                            break;
                        default:
                            icon_gravity_x = Gravity.CENTER_HORIZONTAL;
                            break;
                    }
                }
                if (mWatchFaceSettings.has("icons_gravity_y")) {
                    switch (mWatchFaceSettings.getInt("icons_gravity_y")) {
                        case 0: //Top
                            icon_gravity_y = Gravity.TOP;
                            break;
                        case 1: //Center
                            icon_gravity_y = Gravity.CENTER_VERTICAL;
                            break;
                        case 2: //Bottom
                            icon_gravity_y = Gravity.BOTTOM;
                            break;
                        default:
                            icon_gravity_y = Gravity.CENTER_VERTICAL;
                            break;
                    }
                }
                // The hotword indicator position follows the same mapping and OR combination as
                // the icons.
                if (mWatchFaceSettings.has("okay_google_gravity_x")) {
                    switch (mWatchFaceSettings.getInt("okay_google_gravity_x")) {
                        case 0: //Left
                            hotword_gravity_x = Gravity.LEFT;
                            break;
                        case 1: //Center
                            hotword_gravity_x = Gravity.CENTER_HORIZONTAL;
                            break;
                        case 2: //Right
                            hotword_gravity_x = Gravity.RIGHT;
                            break;
                        default:
                            hotword_gravity_x = Gravity.CENTER_HORIZONTAL;
                            break;
                    }
                }
                if (mWatchFaceSettings.has("okay_google_gravity_y")) {
                    switch (mWatchFaceSettings.getInt("okay_google_gravity_y")) {
                        case 0: //Top
                            hotword_gravity_y = Gravity.TOP;
                            break;
                        case 1: //Center
                            hotword_gravity_y = Gravity.CENTER_VERTICAL;
                            break;
                        case 2: //Bottom
                            hotword_gravity_y = Gravity.BOTTOM;
                            break;
                        default:
                            hotword_gravity_y = Gravity.CENTER_VERTICAL;
                            break;
                    }
                }
                // Translucent cards: true gives 1 and false gives 0.
                if (mWatchFaceSettings.has("display_cards_translucent")) {
                    display_cards_translucently = (mWatchFaceSettings.getBoolean("display_cards_translucent") ? 1 : 0);
                }
                if (mWatchFaceSettings.has("display_unread_counts")) {
                    display_unread_count = mWatchFaceSettings.getBoolean("display_unread_counts");
                }
                // The system UI time is always hidden here, and both the hotword indicator and the
                // status bar are protected; the style takes effect through setWatchFaceStyle.
                WatchFaceStyle mStyle = new WatchFaceStyle.Builder(WatchFace_EAP.this)
                        .setAmbientPeekMode(display_cards_in_ambient)
                        .setBackgroundVisibility(display_cards_background)
                        .setCardPeekMode(card_height)
                        .setHotwordIndicatorGravity(hotword_gravity_x | hotword_gravity_y)
                        .setPeekOpacityMode(display_cards_translucently)
                        .setShowSystemUiTime(false)
                        .setShowUnreadCountIndicator(display_unread_count)
                        .setStatusBarGravity(icon_gravity_x | icon_gravity_y)
                        .setViewProtection(WatchFaceStyle.PROTECT_HOTWORD_INDICATOR | WatchFaceStyle.PROTECT_STATUS_BAR)
                        .build();
                setWatchFaceStyle(mStyle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
