/*
 * Resolves placeholder tags in watch-face text to live device values. The constructor fills a
 * table that maps each tag to a case number and takes the shared step-count, heart-rate and
 * render-environment instances. `parse` then strips every '#' from a word, looks it up in the
 * table and switches on the number to build the replacement string. Device model and manufacturer
 * are read once per class load into static fields that every instance shares.
 */
package com.ralvevan.facerrel.lib.utils.parser2.text;

import android.content.Context;
import android.content.res.Resources;

import com.ralvevan.facerrel.lib.Status;
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment;
import com.ralvevan.facerrel.lib.sync.local.provenance.fitness.HeartRateDataSource;
import com.ralvevan.facerrel.lib.sync.local.provenance.fitness.StepCountDataSource;
import com.ralvevan.facerrel.lib.utils.files.SystemReader;

import java.util.HashMap;

public class WearHelper2 {
    public static final String TAG_NOTIFICATION_COUNT = "ZNC";
    public static final String TAG_STEP_COUNT = "ZSC";

    /**
     * Static, so this is read once when the class loads and is shared by all instances.
     */
    public static String mDeviceName = SystemReader.read("ro.product.model", "Unknown");
    /**
     * Any "LGE" inside the manufacturer string is shortened to "LG", for example "LGE" becomes
     * "LG".
     */
    public static String mDeviceManu = SystemReader.read("ro.product.manufacturer", "Unknown").replace("LGE", "LG");
    public static String mDeviceCode = "aC";
    private Resources mRes;
    /**
     * Keys are tags without '#', and values are the case numbers `parse` switches on. Adding a tag
     * needs both an entry here and a matching case in `parse`.
     */
    HashMap<String, Integer> featureMap = new HashMap<>();

    /**
     * Static, so calling `setIsLowPower` on any one instance changes the value for every instance.
     */
    private static boolean mIsLowPower = false;

    private final StepCountDataSource stepCountDataSource;

    private final HeartRateDataSource heartRateDataSource;

    private RenderEnvironment renderEnvironment;

    public WearHelper2(Context context, Resources res) {
        this.mRes = res;

        featureMap.put("ZLP", 0);
        featureMap.put("ZZM", 1);
        featureMap.put("ZNC", 2);
        featureMap.put("ZSC", 3);
        // "ZCS" maps to 4, which has no case in `parse`, so words with this tag come back
        // unchanged.
        featureMap.put("ZCS", 4);
        featureMap.put("ZDEBUG", 5);
        featureMap.put("ZDEVICE", 6);
        featureMap.put("ZMANU", 7);
        featureMap.put("ZISROUND", 8);
        featureMap.put("ZHR", 9);

        // Both data sources come from `getInstance(context)`, so they are shared objects that this
        // helper does not own.
        stepCountDataSource = StepCountDataSource.getInstance(context);
        heartRateDataSource = HeartRateDataSource.getInstance(context);

        renderEnvironment = RenderEnvironment.getInstance();
    }

    public void setIsLowPower(boolean isLowPower) {
        mIsLowPower = isLowPower;
    }

    /**
     * Returns `word` unchanged unless it is a known tag once every '#' is removed. For example
     * "#ZSC#" becomes "ZSC" and yields the step count, while "#ABC#" comes back as "#ABC#" with
     * its hashes.
     */
    public String parse(String word) {
        String result = word;

        if (featureMap.containsKey(word.replaceAll("#", ""))) {
            switch (featureMap.get(word.replaceAll("#", ""))) {
                case 0:
                    // Gives "true" only in ambient render mode, and falls back to "false" when
                    // there is no render environment.
                    result = renderEnvironment != null ? Boolean.toString(renderEnvironment.getRenderMode() == RenderEnvironment.RenderMode.AMBIENT) : "false";
                    break;
                case 1:
                    result = String.valueOf(Status.getIsZenMode());
                    break;
                case 2:
                    result = String.valueOf(Status.getmNotificationCount());
                    break;
                case 3:
                    Long stepCount = stepCountDataSource.getState();
                    // A null step state is shown as "0".
                    result = (stepCount != null) ? String.valueOf(stepCount) : "0";
                    break;
                case 5:
                    result = Status.getVersionNumber(null);
                    break;
                case 6:
                    result = mDeviceName;
                    break;
                case 7:
                    result = mDeviceManu;
                    break;
                case 8:
                    // With no render environment the original word, hashes included, is returned.
                    if (renderEnvironment != null) {
                        result = Boolean.toString(renderEnvironment.getClipMode() == RenderEnvironment.ClipMode.ROUND);
                    }
                    break;
                case 9:
                    Long heartRate = heartRateDataSource.getState();
                    // A missing heart-rate reading is shown as "-" instead of a number.
                    result = (heartRate != null) ? String.valueOf(heartRate) : "-";
                    break;
                default:
                    break;
            }
        }

        return result;
    }
}
