/*
 * Fills watch-face expression strings with live values and can also evaluate them. The constructor
 * builds a SolidData tag cache from the layer JSON and fills it once through update(); later
 * update() calls refresh every cached tag. Both parse methods swap each "#...#" tag for its cached
 * value and register tags the cache has not seen. Text holding parentheses or "$" then goes
 * through MathParser3 and then FinalParser2. Smoothing, fake time, low-power mode, phone data and
 * turbo calls are passed on to the SolidData instance.
 */
package com.ralvevan.facerrel.lib.utils.LowMemParser;

import android.content.Context;
import android.content.res.Resources;

import com.ralvevan.facerrel.lib.engine.legacy.TurboModeListener;
import com.ralvevan.facerrel.lib.utils.parser2.text.FinalParser2;
import com.ralvevan.facerrel.lib.utils.parser2.text.MathParser3;
import com.ralvevan.facerrel.lib.utils.parser2.text.TimeController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LowMemoryParser implements TurboModeListener {


    /**
     * Scratch slot that both parse methods share for the tag found at the current '#'. It is reset
     * to null before each search, so an unclosed '#' leaves it null and nothing is replaced.
     */
    private String temp;
    public static String tempAlt = "NE";
    private FinalParser2 mFinalParser;
    private MathParser3 mMathParser;
    /**
     * Tag cache. It stays null when the context is null or when the SolidData constructor throws,
     * and then the String form of parse returns "err".
     */
    private SolidData mSolidData;

    private boolean mShouldSet = false;
    private boolean mIsSmooth = false;
    private int mStepOffset = 0;

    /** The step counter's total at the start of the day (the standalone face sets it at midnight). */
    public void setStepOffset(int stepOffset) {
        mStepOffset = stepOffset;
    }

    public void unsetFakeTime() {
        mSolidData.unsetFakeTime();
    }

    public void setLowPowerMode(boolean isLowPower) {
        mSolidData.setLowPowerMode(isLowPower);
    }

    public void setFakeTime(int year, int month, int day, int hour, int minute, int second) {
        if (mSolidData != null) {
            mSolidData.setFakeTime(year, month, day, hour, minute, second);
        }
    }

    public void setPhoneData(JSONObject phoneData) {
        if (mSolidData != null) {
            mSolidData.setPhoneData(phoneData);
        }
    }

    /**
     * Rebuilds the SolidData helpers without recomputing any values; call update() afterwards to
     * refresh the cache.
     */
    public void updateTime() {
        mSolidData.reload();
    }

    /**
     * Recomputes the value of every tag registered so far. Tags that parse first met since the
     * last call get their values only now.
     */
    public void update() {
        if (mSolidData != null) {
            mSolidData.updateData();
        }
    }

    public void setSmooth(boolean bool) {
        if (mSolidData != null) {
            mSolidData.setSmooth(bool);
        } else {
            mShouldSet = true;
            mIsSmooth = bool;
        }
    }

    public LowMemoryParser(Context context, Resources res, JSONArray mLayerData) {
        if (context != null) {
            try {
                // SolidData and its helpers get the application context, not the caller's. A layer
                // without "type" makes this throw JSONException, which is caught below and leaves
                // mSolidData null.
                mSolidData = new SolidData(mLayerData, res, context.getApplicationContext());
                // Computes values for the tags the constructor found in the layers, so the first
                // parse already sees them.
                update();
                if (mShouldSet) {
                    mSolidData.setSmooth(mIsSmooth);
                    mShouldSet = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mMathParser = new MathParser3();
        mFinalParser = new FinalParser2();
    }

    /**
     * The preview's form of {@link #parse(String, boolean)}: math results may come from the cache.
     */
    public String parse(String text) {
        return parse(text, false);
    }

    /**
     * Returns "err" when the cache or the text is null. Otherwise it returns the text with its
     * known tags replaced, evaluated when it holds "(", ")" or "$". The flag is only passed to
     * MathParser3.parse.
     */
    public String parse(String text, final boolean shouldIgnoreCache) {
        int index = 0;
        if (mSolidData != null) {
            if (mShouldSet) {
                mSolidData.setSmooth(mIsSmooth);
                mShouldSet = false;
            }
        } else {
            return "err";
        }
        if (text != null) {
            // Replace each #TAG# with its cached value, registering unknown tags
            while (index < text.length() - 1) {
                if (text.charAt(index) == '#') {
                    temp = null;
                    int end = index;
                    for (int i = index + 1; i < text.length(); i++) {
                        if (text.charAt(i) == '#') {
                            temp = text.substring(index, i + 1);
                            end = i;
                            break;
                        }
                    }
                    if (temp != null && mSolidData.hasKey(temp)) {
                        String toReplace = mSolidData.get(temp);
                        if (toReplace == null) {
                            toReplace = "";
                        }
                        // String.replace swaps every occurrence of the tag, so a repeated tag is
                        // filled in one step. A tag that is registered but not yet updated holds
                        // "", so it simply vanishes from the text.
                        text = text.replace(temp, toReplace);
                    } else if (temp != null) {
                        // An unregistered tag stays in the text for this call and gets a value
                        // only after the next update(). Scanning resumes after its closing '#'.
                        mSolidData.putKey(temp);
                        index = end;
                    }
                }
                index++;
            }
            // Only text with parentheses or "$" is handed to the math parsers; plain text is
            // returned as substituted.
            if (text.contains("(") || text.contains(")") || text.contains("$")) {
                try {
                    text = mFinalParser.parse(mMathParser.parse(text, shouldIgnoreCache));
                } catch (NumberFormatException | ArithmeticException e) {
                    // If evaluation fails, the substituted but unevaluated text is returned.
                    return text;
                }
            }
            return text;
        }

        return "err";
    }

    public Float parseInt(String text) {
        return parseInt(text, false);
    }

    /**
     * Does the same substitution and evaluation as parse, then reads the result as a Float. It
     * yields 0 when the text is null, when evaluation throws, or when the result is not a number:
     * "12.5" gives 12.5 and "Mon" gives 0. Unlike parse, a null cache leaves the tags in place, so
     * the text fails to parse and the result is 0.
     */
    public Float parseInt(String text, final boolean shouldIgnoreCache) {
        Float result = 0f;
        int index = 0;
        if (text != null) {
            while (index < text.length() - 1) {
                if (text.charAt(index) == '#') {
                    temp = null;
                    int end = index;
                    for (int i = index + 1; i < text.length(); i++) {
                        if (text.charAt(i) == '#') {
                            temp = text.substring(index, i + 1);
                            end = i;
                            break;
                        }
                    }
                    if (temp != null && mSolidData != null) {
                        if (mSolidData.hasKey(temp)) {
                            String toReplace = mSolidData.get(temp);
                            // A null value counts as empty, the same as in parse.
                            text = text.replace(temp, toReplace != null ? toReplace : "");
                        } else {
                            mSolidData.putKey(temp);
                            index = end;
                        }
                    }
                }
                index++;
            }
            if (text.contains("(") || text.contains(")") || text.contains("$")) {
                try {
                    text = mFinalParser.parse(mMathParser.parse(text, shouldIgnoreCache));
                } catch (NumberFormatException | ArithmeticException e) {
                    return result;
                }
            }

            try {
                result = Float.parseFloat(text);
            } catch (NumberFormatException ex) {
                return result;
            }
        }
        return result;
    }

    public void startTurboMode(){
        mSolidData.startTurboMode();
    }

    public void cancelTurboMode() {
        mSolidData.cancelTurboMode();
    }
    public void playReveal() {
        mSolidData.playReveal();
    }

    public TimeController.Mode getTurboMode() {
        return mSolidData.getTurboMode();
    }

    @Override
    public void enableTurbo() {
        if (mSolidData != null) {
            mSolidData.enableTurbo();
        }
    }

    @Override
    public void disableTurbo() {
        if (mSolidData != null) {
            mSolidData.disableTurbo();
        }
    }

    @Override
    public void increaseTurbo() {
        if (mSolidData!=null) {
            mSolidData.increaseTurbo();
        }
    }

    @Override
    public TimeController.Mode getTurboState() {
        // Returns null when there is no cache, instead of forwarding.
        return mSolidData != null ? mSolidData.getTurboState() : null;
    }
}
