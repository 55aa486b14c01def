/*
 * Keeps a map from each "#...#" tag, delimiters included, to its current string value, and fills
 * that map through a set of helper interpreters. The constructor registers the tags found in the
 * layer JSON with empty values, and LowMemoryParser adds more through putKey as it meets them.
 * updateData recomputes every registered key, chosen by its prefix, and get returns the stored
 * value between updates. Smoothing, fake time and turbo calls are forwarded to the TimeHelper2
 * instance obtained through getInstance.
 */
package com.ralvevan.facerrel.lib.utils.LowMemParser;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.complication.interpreter.ComplicationTagInterpreter;
import com.ralvevan.facerrel.lib.engine.legacy.TurboModeListener;
import com.ralvevan.facerrel.lib.utils.interpreter.MotionSensorTagInterpreter;
import com.ralvevan.facerrel.lib.utils.parser2.text.BatteryInterpreter;
import com.ralvevan.facerrel.lib.utils.parser2.text.PhoneInterpreter;
import com.ralvevan.facerrel.lib.utils.parser2.text.TimeController;
import com.ralvevan.facerrel.lib.utils.parser2.text.TimeHelper2;
import com.ralvevan.facerrel.lib.utils.parser2.text.WearHelper2;
import com.ralvevan.facerrel.lib.utils.parser2.text.WeatherHelper2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SolidData implements TurboModeListener {

    public static final String TAG_DELIMITER = "#";
    /**
     * Keys keep both '#' characters. A value is "" from registration until the first updateData,
     * and "unknown" for a prefix that no helper handles.
     */
    private HashMap<String, String> mData = new HashMap<>();
    private TimeHelper2 mTimeHelper;
    private BatteryInterpreter mBatteryHelper;
    private WearHelper2 mWearHelper;
    private PhoneInterpreter mPhoneInterpreter;
    private Resources mResources;
    private WeatherHelper2 mWeatherHelper;
    public static String temp = "ZN";
    private boolean mShouldSet = false;
    private boolean mIsSmooth = false;
    private final Context mContext;

    /**
     * The helpers are built before the layer walk, and the walk only registers tags without
     * computing them. getString("type") throws JSONException on a layer that lacks "type", which
     * aborts construction. Layers of any other type are skipped.
     */
    public SolidData(JSONArray mLayers, Resources res, @NonNull Context context) throws JSONException {
        mResources = res;
        mContext = context;
        mTimeHelper = TimeHelper2.getInstance(context);
        if (mShouldSet) {
            mTimeHelper.setSmooth(mIsSmooth);
            mShouldSet = false;
        }
        mWeatherHelper = new WeatherHelper2(mContext);
        mBatteryHelper = new BatteryInterpreter(mContext);
        mWearHelper = new WearHelper2(mContext, mResources);
        mPhoneInterpreter = new PhoneInterpreter(mContext);
        // All four handled types scan opacity, r, x and y. Image, dynamic_image and shape also
        // scan width and height, shape adds radius, and text adds text and size.
        for (int i = 0; i < mLayers.length(); i++) {
            JSONObject mLayerData = mLayers.getJSONObject(i);
            if (mLayerData.getString("type").equals("image")) {
                if (mLayerData.has("opacity"))
                    parse(mLayerData.getString("opacity"));
                if (mLayerData.has("r"))
                    parse(mLayerData.getString("r"));
                if (mLayerData.has("x"))
                    parse(mLayerData.getString("x"));
                if (mLayerData.has("y"))
                    parse(mLayerData.getString("y"));
                if (mLayerData.has("width"))
                    parse(mLayerData.getString("width"));
                if (mLayerData.has("height"))
                    parse(mLayerData.getString("height"));
            } else if (mLayerData.getString("type").equals("dynamic_image")) {
                if (mLayerData.has("opacity"))
                    parse(mLayerData.getString("opacity"));
                if (mLayerData.has("r"))
                    parse(mLayerData.getString("r"));
                if (mLayerData.has("x"))
                    parse(mLayerData.getString("x"));
                if (mLayerData.has("y"))
                    parse(mLayerData.getString("y"));
                if (mLayerData.has("width"))
                    parse(mLayerData.getString("width"));
                if (mLayerData.has("height"))
                    parse(mLayerData.getString("height"));
            } else if (mLayerData.getString("type").equals("text")) {
                if (mLayerData.has("opacity"))
                    parse(mLayerData.getString("opacity"));
                if (mLayerData.has("r"))
                    parse(mLayerData.getString("r"));
                if (mLayerData.has("x"))
                    parse(mLayerData.getString("x"));
                if (mLayerData.has("y"))
                    parse(mLayerData.getString("y"));
                if (mLayerData.has("text"))
                    parse(mLayerData.getString("text"));
                if (mLayerData.has("size"))
                    parse(mLayerData.getString("size"));
            } else if (mLayerData.getString("type").equals("shape")) {
                if (mLayerData.has("opacity"))
                    parse(mLayerData.getString("opacity"));
                if (mLayerData.has("r"))
                    parse(mLayerData.getString("r"));
                if (mLayerData.has("x"))
                    parse(mLayerData.getString("x"));
                if (mLayerData.has("y"))
                    parse(mLayerData.getString("y"));
                if (mLayerData.has("width"))
                    parse(mLayerData.getString("width"));
                if (mLayerData.has("height"))
                    parse(mLayerData.getString("height"));
                if (mLayerData.has("radius"))
                    parse(mLayerData.getString("radius"));
            }
        }
    }

    /**
     * With no time helper yet, the setting is held in mShouldSet and mIsSmooth until reload()
     * obtains one.
     */
    public void setSmooth(boolean bool) {
        if (mTimeHelper != null) {
            mTimeHelper.setSmooth(bool);
        } else {
            mShouldSet = true;
            mIsSmooth = bool;
        }
    }

    /**
     * Fetches TimeHelper2 again and applies any held smoothing setting, then replaces the other
     * four helpers with new instances. Cached values stay as they are until the next updateData.
     */
    public void reload() {
        mTimeHelper = TimeHelper2.getInstance(mContext);
        if (mShouldSet) {
            if (mTimeHelper != null) {
                mTimeHelper.setSmooth(mIsSmooth);
            }
            mShouldSet = false;
        }
        mWeatherHelper = new WeatherHelper2(mContext);
        mBatteryHelper = new BatteryInterpreter(mContext);
        mWearHelper = new WearHelper2(mContext, mResources);
        mPhoneInterpreter = new PhoneInterpreter(mContext);
    }

    public void setLowPowerMode(boolean isLowPower) {
        mWearHelper.setIsLowPower(isLowPower);
    }

    public void unsetFakeTime() {
        mTimeHelper.unsetFakeTime();
    }

    public void setFakeTime(int year, int month, int day, int hour, int minute, int second) {
        mTimeHelper.setFakeTime(year, month, day, hour, minute, second);
    }

    public boolean hasKey(String key) {
        return mData.containsKey(key);
    }

    public String get(String key) {
        return mData.get(key);
    }

    /**
     * An existing key keeps its value, so registering a tag again never blanks a value that is
     * already computed.
     */
    public void putKey(String key) {
        if (mData != null && !mData.containsKey(key)) {
            mData.put(key, "");
        }
    }

    /**
     * During the loop only existing keys are written. HashMap allows that without a
     * ConcurrentModificationException, but adding a new key inside this loop would break the
     * iteration. Prefixes are tested in this order, and the first match decides which helper
     * computes the value.
     */
    public void updateData() {
        for (Map.Entry<String, String> entry : mData.entrySet()) {
            String key = entry.getKey();
            try {
                // Tags starting with "#D" or "#SW" go to the time helper, which receives the full
                // tag with its delimiters, as do the wear, battery, phone and weather helpers
                // below.
                if (key.startsWith("#D") || key.startsWith("#SW")) {
                    mData.put(key, mTimeHelper.parse(key));
                    continue;
                }
                if (key.startsWith("#Z")) {
                    mData.put(key, mWearHelper.parse(key));
                    continue;
                }
                if (key.startsWith("#B")) {
                    mData.put(key, mBatteryHelper.parse(key));
                    continue;
                }
                if (key.startsWith("#P")) {
                    mData.put(key, mPhoneInterpreter.parse(key));
                    continue;
                }
                if (key.startsWith("#W")) {
                    // A weather failure is only printed, so the key keeps its previous value.
                    try {
                        mData.put(key, mWeatherHelper.parse(key));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                if (key.startsWith("#M")) {
                    Log.d(MotionSensorTagInterpreter.class.getSimpleName(), "Attempting to parse Tag [" + key + "]");
                    // The motion and complication interpreters get the tag without its delimiters:
                    // substring(1, length - 1) turns "#MX#" into "MX".
                    mData.put(key, MotionSensorTagInterpreter.parse(key.substring(1, key.length() - 1)));
                    continue;
                }
                if (key.startsWith("#C")) {
                    try {
                        // Complications also receive the time helper's current time in
                        // milliseconds. Any failure stores "" for the tag instead of its previous
                        // value.
                        mData.put(key, ComplicationTagInterpreter.parse(key.substring(1, key.length() - 1), mTimeHelper.getTimeMillis()));
                    } catch (Exception e) {
                        Log.w(SolidData.class.getSimpleName(), "Encountered an Exception while parsing Complication Tag [" + key + "]; ignoring.", e);
                        mData.put(key, "");
                    }
                    continue;
                }
                // A tag that no prefix above matches gets the fixed value "unknown".
                mData.put(key, "unknown");
            } catch (Exception e) {
                // Any other exception is logged, and the key keeps its previous value.
                Log.w(SolidData.class.getSimpleName(), "Encountered an Exception while parsing tag [" + key + "]; ignoring.", e);
            }
        }
    }

    public void setPhoneData(JSONObject setPhoneData) {
        // The data goes to the current PhoneInterpreter, and reload() replaces that instance with
        // a new one.
        mPhoneInterpreter.update(setPhoneData);
    }

    // Registers every #TAG# found in the text with an empty value
    private void parse(String text) {
        // The bound skips the last character, since a '#' there cannot open a tag. A '#' with no
        // closing '#' after it registers nothing.
        for (int index = 0; index < text.length() - 1; index++) {
            if (text.charAt(index) == '#') {
                for (int i = index + 1; i < text.length(); i++) {
                    if (text.charAt(i) == '#') {
                        // Scanning resumes after the closing '#', so "#DH#:#Dm#" registers
                        // "#DH#" and "#Dm#".
                        String temp = text.substring(index, i + 1);
                        if (!mData.containsKey(temp)) {
                            mData.put(temp, "");
                        }
                        index = i;
                        break;
                    }
                }
            }
        }
    }

    /**
     * The turbo and reveal calls below all go to the time helper.
     */
    public void startTurboMode() {
        mTimeHelper.startTurboMode();
    }

    public void cancelTurboMode() {
        mTimeHelper.cancelTurboMode();
    }

    public void playReveal() {
        mTimeHelper.playReveal();
    }

    @Override
    public void increaseTurbo() {
        mTimeHelper.increaseTurbo();
    }

    public TimeController.Mode getTurboMode() {
        return mTimeHelper.getTurboMode();
    }

    @Override
    public void enableTurbo() {
        mTimeHelper.enableTurbo();
    }

    @Override
    public void disableTurbo() {
        mTimeHelper.disableTurbo();
    }

    @Override
    public TimeController.Mode getTurboState() {
        return mTimeHelper.getTurboState();
    }
}
