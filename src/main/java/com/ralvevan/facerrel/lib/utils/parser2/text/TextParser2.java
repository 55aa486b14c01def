/*
 * Expands '#'-delimited tags in a text template into values and optionally evaluates the result.
 * parse scans the input for tokens and sends each one to the interpreter chosen by its first inner
 * letter: battery, time, weather, phone, wear or complication. It substitutes the returned text,
 * and when the output contains '(', ')' or '$' it passes the output through MathParser3 and then
 * FinalParser2. parseInt runs the same steps for fewer tag kinds and converts the final text to a
 * Float. The matcher and the scratch fields are instance state overwritten by every call.
 */
package com.ralvevan.facerrel.lib.utils.parser2.text;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.Status;
import com.ralvevan.facerrel.lib.complication.interpreter.ComplicationTagInterpreter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class TextParser2 {

    //********************************************************************************************//
    //**
    //**  Custom Text Parts
    //**
    //********************************************************************************************//
    public static String mTempText2 = "dD";

    /**
     * \w+ needs at least one word character between the '#' signs, so every match is three or more
     * characters long and charAt(1) always exists.
     */
    private final String SPECIAL_DENOTE_REGEX = "#\\w+#";

    Matcher matcher;
    Pattern pattern;
    String temp, edited;
    char tempChar;

    /**
     * Interpreters/Parsers
     */
    private TimeHelper2 mTimeHelper;
    private BatteryInterpreter mBatteryHelper;
    private WearHelper2 mWearHelper;
    private WeatherHelper2 mWeatherHelper;
    private PhoneInterpreter mPhoneInterpreter;
    private MathParser3 mMathParser;
    private FinalParser2 mFinalParser;
    int startLocation, endLocation;

    /**
     * Phone data already held by Status is pushed into the new phone interpreter, so PWL can
     * resolve before the next update arrives.
     */
    public TextParser2(@NonNull Context context, Resources res) {
        pattern = Pattern.compile(SPECIAL_DENOTE_REGEX);
        matcher = pattern.matcher("");
        mTimeHelper = TimeHelper2.getInstance(context);
        mBatteryHelper = new BatteryInterpreter(context);
        mWearHelper = new WearHelper2(context, res);
        mWeatherHelper = new WeatherHelper2(context);
        mPhoneInterpreter = new PhoneInterpreter(context);
        if(Status.getPhoneData() != null)
            mPhoneInterpreter.update(Status.getPhoneData());
        mMathParser = new MathParser3();
        mFinalParser = new FinalParser2();
    }


    public void unsetFakeTime() {
        mTimeHelper.unsetFakeTime();
    }
    public void setFakeTime(int year, int month, int day, int hour, int min, int sec) {
        mTimeHelper.setFakeTime(year, month, day, hour, min, sec);
    }

    public void updateLowPowerMode(boolean inLowPowerMode) {
        mWearHelper.setIsLowPower(inLowPowerMode);
    }

    //********************************************************************************************//
    //**
    //**  Map Parsing Utils
    //**
    //********************************************************************************************//
    /**
     * Parsing Workflow
     *
     * Split into parts. The tokens will be checked at a Regex of #\w+#
     *
     * Grab each associated operation per token.
     *
     * The operation will be identified through a few types of characters (based on first inner character).
     *
     * Pass of the handling of time/battery/wear/weather/phone/complication interpretation of tags to those classes.
     *
     */
    public String parse(Context context, String string) {

        // The pattern and matcher are rebuilt only when those fields are null; reset then points
        // the shared matcher at this input.
        if (matcher == null) {
            if (pattern == null)
                pattern = Pattern.compile(SPECIAL_DENOTE_REGEX);
            matcher = pattern.matcher("");
        }

        // Matching runs over the original text while replacements go into string, so text inserted
        // by an interpreter is never rescanned for tags.
        matcher.reset(string);

        while (matcher.find()){
            temp = matcher.group();
            tempChar = temp.charAt(1);
            switch (tempChar){
                case 'b':
                case 'B':
                    edited = mBatteryHelper.parse(temp);
                    // replace swaps every copy of the token at once; with "#DH#:#DH#" the first
                    // match replaces both, and the second match then finds nothing left to
                    // replace.
                    string = string.replace(temp, edited);
                    break;
                case 'd':
                case 'D':
                    edited = mTimeHelper.parse(temp);
                    string = string.replace(temp, edited);
                    break;
                case 'w':
                case 'W':
                    // If the weather lookup throws, the token becomes a single space.
                    edited = " ";
                    try {
                        edited = mWeatherHelper.parse(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    string = string.replace(temp, edited);
                    break;
                case 'P':
                case 'p':
                    edited = mPhoneInterpreter.parse(temp);
                    string = string.replace(temp, edited);
                    break;
                case 'Z':
                case 'z':
                    edited = mWearHelper.parse(temp);
                    string = string.replace(temp, edited);
                    break;
                // Only an uppercase C reaches the complication interpreter; a lowercase c token,
                // like any token with an unlisted first letter, stays in the text.
                case 'C':
                    // The complication interpreter gets the tag without its delimiters, as in SolidData.
                    edited = ComplicationTagInterpreter.parse(temp.substring(1, temp.length() - 1), mTimeHelper.getTimeMillis());
                    string = string.replace(temp, edited);
                    break;
                default:
                    break;
            }
        }
        // Only text containing '(', ')' or '$' goes through the math and final parsers; anything
        // else is returned as substituted.
        if((string.contains("(") || string.contains(")") || string.contains("$"))){
            return mFinalParser.parse(mMathParser.parse(string, false));
        } else {
            return string;
        }
    }


    /**
     * Same scan as parse, but phone and complication tokens are left untouched, and it relies on
     * the matcher built in the constructor.
     */
    public Float parseInt(Context context, String string) {

        matcher.reset(string);

        while (matcher.find()){
            temp = matcher.group();
            tempChar = temp.charAt(1);
            switch (tempChar){
                case 'b':
                case 'B':
                    edited = mBatteryHelper.parse(temp);
                    string = string.replace(temp, edited);
                    break;
                case 'd':
                case 'D':
                    edited = mTimeHelper.parse(temp);
                    string = string.replace(temp, edited);
                    break;
                case 'w':
                case 'W':
                    // Here a failed weather lookup gives "--", which then parses to 0 below.
                    edited = "--";
                    try {
                       edited = mWeatherHelper.parse(temp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    string = string.replace(temp, edited);
                    break;
                case 'Z':
                case 'z':
                    edited = mWearHelper.parse(temp);
                    string = string.replace(temp, edited);
                    break;
                default:
                    break;
            }
        }
        String numberText = (string.contains("(") || string.contains(")") || string.contains("$")) ?
                mFinalParser.parse(mMathParser.parse(string, false))
                : string;
        Float f = 0f;
        try {
            // Example: "#BLN#" at 0.5 becomes "50" and returns 50.0, while "--", "50%" or empty
            // text throw NumberFormatException and return 0.
            f = Float.parseFloat(numberText);
        } catch (NumberFormatException e) {
            // not a number -> 0
        }
        return f;
    }




}
