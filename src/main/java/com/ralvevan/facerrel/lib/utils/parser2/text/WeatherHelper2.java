/*
 * Turns one #TAG# placeholder into display text by reading the weather state JSON that WeatherMan
 * holds for the context. The constructor fills featureMap from tag text to int codes. parse strips
 * every '#', looks the tag up, and switches on the code to read current conditions, a forecast
 * day, the location, the unit letter or the astronomy times. Forecast tags go through per-field
 * helpers indexed by day, and icon names become two-digit codes through decodeIconString. Sun time
 * tags either split the stored "h:mm am/pm" string by hand or reformat it through formatTime.
 * Missing data gives "--" or a fixed default time, and a tag not in featureMap comes back exactly
 * as given.
 */
package com.ralvevan.facerrel.lib.utils.parser2.text;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.sync.local.provenance.weather.CurrentConditionDataBuilder;
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.ForecastDataBuilder;
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.WeatherMan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resolves #TAG# weather placeholders against the stored weather state.
 * Unknown tags are returned unchanged.
 */
public class WeatherHelper2 {

    /**
     * Only used to get the WeatherMan instance whose state each parse call reads.
     */
    private final Context context;

    public static String defaultValue = "VD";

    /**
     * Parses stored times such as "8:00 pm", with the am/pm marker matched using English
     * markers.
     */
    private static final SimpleDateFormat baseWeatherFormat = new SimpleDateFormat("h:mm a", Locale.US);
    /**
     * formatTime reconfigures this formatter with applyPattern before every format. It is static,
     * so all instances share it, and the applyPattern call and the format call must stay together
     * with nothing in between. The no-argument constructor gives it the default locale and time
     * zone.
     */
    private static final SimpleDateFormat weatherFormat = new SimpleDateFormat();

    /**
     * Maps tag text without the '#' delimiters to the int codes below. The constructor fills it
     * and parse reads it. Some keys differ from the constant names, e.g. "WSUNSET" maps to SUNSET
     * and "WSUNRISEH24" maps to SUNRISEH24.
     */
    HashMap<String, Integer> featureMap = new HashMap<>();

    /**
     * Switch labels for parse. Each must be a distinct compile-time constant for the switch to
     * compile. The values only act as keys shared between featureMap and the cases, so their
     * numbering carries no order.
     */
    private static final int WTH = 0;
    private static final int WTL = 1;
    private static final int WCT = 2;
    private static final int WCCI = 3;
    private static final int WCCT = 4;
    private static final int WCHN = 5;
    private static final int WCHP = 6;
    private static final int WFAH = 7;
    private static final int WFAL = 8;
    private static final int WFACT = 9;
    private static final int WFACI = 10;
    private static final int WFBH = 11;
    private static final int WFBL = 12;
    private static final int WFBCT = 13;
    private static final int WFBCI = 14;
    private static final int WFCH = 15;
    private static final int WFCL = 16;
    private static final int WFCCT = 17;
    private static final int WFCCI = 18;
    private static final int WFDH = 19;
    private static final int WFDL = 20;
    private static final int WFDCT = 21;
    private static final int WFDCI = 22;
    private static final int WFEH = 23;
    private static final int WFEL = 24;
    private static final int WFECT = 25;
    private static final int WFECI = 26;
    private static final int WFFH = 27;
    private static final int WFFL = 28;
    private static final int WFFCT = 29;
    private static final int WFFCI = 30;
    private static final int WFGH = 31;
    private static final int WFGL = 32;
    private static final int WFGCT = 33;
    private static final int WFGCI = 34;
    private static final int WM = 35;
    private static final int WDBG = 36;
    private static final int WLC = 37;
    private static final int WCCID = 38;
    private static final int WFACJ = 39;
    private static final int WFBCJ = 40;
    private static final int WFCCJ = 41;
    private static final int WFDCJ = 42;
    private static final int WFECJ = 43;
    private static final int WFFCJ = 44;
    private static final int WFGCJ = 45;
    private static final int SUNSET = 46;
    private static final int SUNRISE = 47;
    private static final int SUNRISE24 = 48;
    private static final int SUNSET24 = 49;
    private static final int SUNRISEH = 50;
    private static final int SUNRISEM = 51;
    private static final int SUNSETH = 52;
    private static final int SUNSETM = 53;
    private static final int SUNRISEH24 = 54;
    private static final int SUNSETH24 = 55;
    private static final int SUNSETMINT = 56;
    private static final int SUNRISEMINT = 57;
    private static final int WSh = 58;
    private static final int WShZ = 59;
    private static final int WSH = 60;
    private static final int WSHZ = 61;
    private static final int WSm = 62;
    private static final int WSmZ = 63;
    private static final int WRh = 64;
    private static final int WRhZ = 65;
    private static final int WRH = 66;
    private static final int WRHZ = 67;
    private static final int WRm = 68;
    private static final int WRmZ = 69;


    /**
     * Registers every supported tag. A case added to the switch in parse also needs a put here,
     * because parse only reaches the switch for keys present in this map and otherwise returns the
     * placeholder unchanged.
     */
    public WeatherHelper2(Context context) {
        this.context = context;

        featureMap.put("WTH", WTH);
        featureMap.put("WTL", WTL);
        featureMap.put("WCT", WCT);
        featureMap.put("WCCI", WCCI);
        featureMap.put("WCCID", WCCID);
        featureMap.put("WCCT", WCCT);
        featureMap.put("WCHN", WCHN);
        featureMap.put("WCHP", WCHP);
        featureMap.put("WFAH", WFAH);
        featureMap.put("WFAL", WFAL);
        featureMap.put("WFACT", WFACT);
        featureMap.put("WFACI", WFACI);
        featureMap.put("WFACJ", WFACJ);
        featureMap.put("WFBH", WFBH);
        featureMap.put("WFBL", WFBL);
        featureMap.put("WFBCT", WFBCT);
        featureMap.put("WFBCI", WFBCI);
        featureMap.put("WFBCJ", WFBCJ);
        featureMap.put("WFCH", WFCH);
        featureMap.put("WFCL", WFCL);
        featureMap.put("WFCCT", WFCCT);
        featureMap.put("WFCCI", WFCCI);
        featureMap.put("WFCCJ", WFCCJ);
        featureMap.put("WFDH", WFDH);
        featureMap.put("WFDL", WFDL);
        featureMap.put("WFDCT", WFDCT);
        featureMap.put("WFDCI", WFDCI);
        featureMap.put("WFDCJ", WFDCJ);
        featureMap.put("WFEH", WFEH);
        featureMap.put("WFEL", WFEL);
        featureMap.put("WFECT", WFECT);
        featureMap.put("WFECI", WFECI);
        featureMap.put("WFECJ", WFECJ);
        featureMap.put("WFFH", WFFH);
        featureMap.put("WFFL", WFFL);
        featureMap.put("WFFCT", WFFCT);
        featureMap.put("WFFCI", WFFCI);
        featureMap.put("WFFCJ", WFFCJ);
        featureMap.put("WFGH", WFGH);
        featureMap.put("WFGL", WFGL);
        featureMap.put("WFGCT", WFGCT);
        featureMap.put("WFGCI", WFGCI);
        featureMap.put("WFGCJ", WFGCJ);
        featureMap.put("WM", WM);
        featureMap.put("WLC", WLC);
        featureMap.put("WSUNSET", SUNSET);
        featureMap.put("WSUNRISE", SUNRISE);
        featureMap.put("WSUNRISE24", SUNRISE24);
        featureMap.put("WSUNSET24", SUNSET24);
        featureMap.put("WSUNRISEH", SUNRISEH);
        featureMap.put("WSUNRISEM", SUNRISEM);
        featureMap.put("WSUNSETH", SUNSETH);
        featureMap.put("WSUNSETM", SUNSETM);
        featureMap.put("WSUNRISEH24", SUNRISEH24);
        featureMap.put("WSUNSETH24", SUNSETH24);
        featureMap.put("WSUNSETMINT", SUNSETMINT);
        featureMap.put("WSUNRISEMINT", SUNRISEMINT);
        featureMap.put("WSh", WSh);
        featureMap.put("WShZ", WShZ);
        featureMap.put("WSH", WSH);
        featureMap.put("WSHZ", WSHZ);
        featureMap.put("WSm", WSm);
        featureMap.put("WSmZ", WSmZ);
        featureMap.put("WRh", WRh);
        featureMap.put("WRhZ", WRhZ);
        featureMap.put("WRH", WRH);
        featureMap.put("WRHZ", WRHZ);
        featureMap.put("WRm", WRm);
        featureMap.put("WRmZ", WRmZ);

        // WDBG has a key but no case in parse's switch, so "#WDBG#" passes the lookup and still
        // comes back unchanged.
        featureMap.put("WDBG", WDBG);
    }

    /**
     * @return List of the temperature tags and the location tag
     */
    @NonNull
    public static List<String> getTemperatureTags() {
        // Builds a new list on each call. It holds the current high, low and temperature, the high
        // and low for forecast days 0 to 4 (letters A to E, not F or G) and the location tag WLC,
        // all without '#' delimiters.
        List<String> tempTags = new ArrayList<>();
        tempTags.add("WTH");
        tempTags.add("WTL");
        tempTags.add("WCT");
        tempTags.add("WFAH");
        tempTags.add("WFAL");
        tempTags.add("WFBH");
        tempTags.add("WFBL");
        tempTags.add("WFCH");
        tempTags.add("WFCL");
        tempTags.add("WFDH");
        tempTags.add("WFDL");
        tempTags.add("WFEH");
        tempTags.add("WFEL");
        tempTags.add("WLC");
        return tempTags;
    }


    /**
     * Resolves one placeholder such as "#WFBH#" to text. The state is fetched again on every call,
     * so results follow whatever WeatherMan stores at that moment. A JSONException escapes when a
     * key the code reads exists with the wrong type, for example a "current_conditions" value that
     * is not an object.
     */
    public String parse(String placeHolder) throws JSONException {
        JSONObject mWeatherData = WeatherMan.getInstance(context).getState();
        // A null state is replaced by an empty object, so every has() check below is false and
        // each tag takes its fallback. For example, "#WCT#" gives "--" and "#WSUNSET#" gives "8:00
        // pm".
        if (mWeatherData == null) {
            mWeatherData = new JSONObject();
        }

        // Starting from the raw placeholder means unknown tags, and known tags without a case, are
        // returned exactly as passed, '#' characters included.
        String result = placeHolder;

        // Stays IMPERIAL unless current conditions carry a degreeUnits field. The unit is worked
        // out for every tag, but only the WM case reads it.
        WeatherMan.DegreeUnit degreeUnit = WeatherMan.DegreeUnit.IMPERIAL;
        if (mWeatherData.has("current_conditions")) {
            JSONObject currentConditions = mWeatherData.getJSONObject("current_conditions");
            if (currentConditions != null && currentConditions.has("degreeUnits")) {
                // degreeUnitFromString maps the stored text to a DegreeUnit. Its result decides
                // whether WM shows F, C or "--".
                degreeUnit = CurrentConditionDataBuilder.degreeUnitFromString(currentConditions.getString("degreeUnits"));
            }
        }

        // replaceAll removes every '#', not only the outer pair, so "#WTH#" and "WTH" both resolve
        // to WTH. The stripped key is computed again for get, and the returned Integer is unboxed
        // for the switch.
        if (featureMap.containsKey(placeHolder.replaceAll("#", ""))) {
            switch (featureMap.get(placeHolder.replaceAll("#", ""))) {
                case WTH: {
                    //#WTH# - today's weather high
                    if (mWeatherData.has("current_conditions") && mWeatherData.getJSONObject("current_conditions").has("high")) {
                        // getString turns a numeric value such as 72 into "72". The value is shown
                        // exactly as stored, with no unit conversion and no unit letter; WM
                        // supplies that separately.
                        result = mWeatherData.getJSONObject("current_conditions").getString("high");
                    } else {
                        // Two dashes stand for a missing value in most tags here and in the
                        // forecast helpers.
                        result = "--";
                    }
                    break;
                }
                case WTL: {
                    //#WTL# - today's weather low
                    if (mWeatherData.has("current_conditions") && mWeatherData.getJSONObject("current_conditions").has("low")) {
                        result = mWeatherData.getJSONObject("current_conditions").getString("low");
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WCT: {
                    //#WCT# - present weather
                    if (mWeatherData.has("current_conditions") && mWeatherData.getJSONObject("current_conditions").has("temp")) {
                        // The current temperature is also shown as stored text, with "--" when
                        // absent.
                        result = mWeatherData.getJSONObject("current_conditions").getString("temp");
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WCCI: {
                    //#WCCI# - current weather icon
                    if (mWeatherData.has("current_conditions") && mWeatherData.getJSONObject("current_conditions").has("icon")) {
                        // The stored icon is an IconCode constant name. decodeIconString turns it
                        // into a two-digit code, or "--" when it is blank.
                        result = decodeIconString(mWeatherData.getJSONObject("current_conditions").getString("icon"));
                    } else {
                        // With no current icon field, the code of IconCode.UNKNOWN is shown,
                        // zero-padded to two digits, rather than "--".
                        ForecastDataBuilder.IconCode iconCode = ForecastDataBuilder.IconCode.UNKNOWN;
                        result = String.format("%02d", ForecastDataBuilder.iconCodeToInt(iconCode));
                    }
                    break;
                }
                case WCCID: {
                    //#WCCID# - current weather icon (icon_ns)
                    if (mWeatherData.has("current_conditions") && mWeatherData.getJSONObject("current_conditions").has("icon_ns")) {
                        // Same as WCCI but reads the icon_ns field, with the same UNKNOWN fallback
                        // when the field is absent.
                        result = decodeIconString(mWeatherData.getJSONObject("current_conditions").getString("icon_ns"));
                    } else {
                        ForecastDataBuilder.IconCode iconCode = ForecastDataBuilder.IconCode.UNKNOWN;
                        result = String.format("%02d", ForecastDataBuilder.iconCodeToInt(iconCode));
                    }
                    break;
                }
                case WCCT: {
                    //#WCCT#   current weather text
                    if (mWeatherData.has("current_conditions") && mWeatherData.getJSONObject("current_conditions").has("text")) {
                        // Condition text is passed through unchanged.
                        result = mWeatherData.getJSONObject("current_conditions").getString("text");
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WCHN: {
                    //#WCHN# - Humidity
                    if (mWeatherData.has("current_conditions") && mWeatherData.getJSONObject("current_conditions").has("humidity")) {
                        try {
                            // Integer.valueOf accepts only a whole-number string, so a stored
                            // "64.5" throws NumberFormatException and the tag shows "--". WCHP
                            // below accepts such values.
                            result = Integer.valueOf(mWeatherData.getJSONObject("current_conditions").getString("humidity")) + "";
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            result = "--";
                        }
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WCHP: {
                    //#WCHP# - Humidity as a rounded percentage
                    if (mWeatherData.has("current_conditions") && mWeatherData.getJSONObject("current_conditions").has("humidity")) {
                        try {
                            // Parses as a double, rounds to the nearest whole number with halves
                            // going up, and appends a percent sign. For example, "64.5" becomes 65
                            // and then "65%". Non-numeric text is caught and shows "--".
                            result = Math.round(Double.valueOf(mWeatherData.getJSONObject("current_conditions").getString("humidity"))) + "%";
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            result = "--";
                        }
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFAH: {
                    //#WFAH# - forecast day 0 high temperature
                    if (mWeatherData.has("forecast")) {
                        // Only the presence of "forecast" is checked here. The helper itself
                        // returns "--" for a short array, a missing field or a forecast that is
                        // not an array. Tag letters A to G select day indexes 0 to 6.
                        result = getWeatherHigh(0, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFAL: {
                    //#WFAL# - forecast day 0 low temperature
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherLow(0, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFACT: {
                    //#WFACT# -  forecast day 0 condition text
                    if (mWeatherData.has("forecast")) {
                        // getWeatherString reads the "text" field of that forecast day.
                        result = getWeatherString(0, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFACI: {
                    //#WFACI# -  forecast day 0 condition icon
                    if (mWeatherData.has("forecast")) {
                        // getWeatherIcon decodes the day's "icon" field. The J tags use
                        // getWeatherIconNS, which decodes "icon_ns" instead.
                        result = getWeatherIcon(0, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFACJ: {
                    //#WFACJ# -  forecast day 0 condition icon (icon_ns)
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherIconNS(0, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFBH: {
                    //#WFBH# - forecast day 1 high temperature
                    if (mWeatherData.has("forecast")) {
                        // Day letter B selects index 1. The remaining forecast cases follow the
                        // same pattern up to letter G.
                        result = getWeatherHigh(1, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFBL: {
                    //#WFBL# - forecast day 1 low temperature
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherLow(1, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFBCT: {
                    //#WFBCT# -   forecast day 1 condition text
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherString(1, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFBCI: {
                    //#WFBCI# -  forecast day 1 condition icon
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherIcon(1, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFBCJ: {
                    //#WFBCJ# -  forecast day 1 condition icon (icon_ns)
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherIconNS(1, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFCH: {
                    //#WFCH# -  forecast day 2 high temperature
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherHigh(2, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFCL: {
                    //#WFCL# -  forecast day 2 low temperature
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherLow(2, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFCCT: {
                    //#WFCCT# -  forecast day 2 condition text
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherString(2, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFCCI: {
                    //#WFCCI# -  forecast day 2 condition icon
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherIcon(2, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFCCJ: {
                    //#WFCCJ# -  forecast day 2 condition icon (icon_ns)
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherIconNS(2, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFDH: {
                    //#WFDH# -  forecast day 3 high temperature
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherHigh(3, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFDL: {
                    //#WFDL# -  forecast day 3 low temperature
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherLow(3, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFDCT: {
                    //#WFDCT# -  forecast day 3 condition text
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherString(3, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFDCI: {
                    //#WFDCI# -  forecast day 3 condition icon
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherIcon(3, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFDCJ: {
                    //#WFDCJ# -  forecast day 3 condition icon (icon_ns)
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherIconNS(3, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFEH: {
                    //#WFEH# -  forecast day 4 high temperature
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherHigh(4, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFEL: {
                    //#WFEL# -  forecast day 4 low temperature
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherLow(4, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFECT: {
                    //#WFECT# -  forecast day 4 condition text
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherString(4, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFECI: {
                    //#WFECI# -  forecast day 4 condition icon
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherIcon(4, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFECJ: {
                    //#WFECJ# -  forecast day 4 condition icon (icon_ns)
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherIconNS(4, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFFH: {
                    //#WFFH# -  forecast day 5 high temperature
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherHigh(5, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFFL: {
                    //#WFFL# -  forecast day 5 low temperature
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherLow(5, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFFCT: {
                    //#WFFCT# -  forecast day 5 condition text
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherString(5, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFFCI: {
                    //#WFFCI# -  forecast day 5 condition icon
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherIcon(5, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFFCJ: {
                    //#WFFCJ# -  forecast day 5 condition icon (icon_ns)
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherIconNS(5, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFGH: {
                    //#WFGH# -  forecast day 6 high temperature
                    if (mWeatherData.has("forecast")) {
                        // Index 6 is the highest any tag reads, so forecast entries past the
                        // seventh are never shown.
                        result = getWeatherHigh(6, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFGL: {
                    //#WFGL# -  forecast day 6 low temperature
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherLow(6, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFGCT: {
                    //#WFGCT# -  forecast day 6 condition text
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherString(6, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFGCI: {
                    //#WFGCI# -  forecast day 6 condition icon
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherIcon(6, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WFGCJ: {
                    //#WFGCJ# -  forecast day 6 condition icon (icon_ns)
                    if (mWeatherData.has("forecast")) {
                        result = getWeatherIconNS(6, mWeatherData);
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WM: {
                    //#WM# - show either F or C depending on unit
                    if (degreeUnit == WeatherMan.DegreeUnit.IMPERIAL) {
                        result = "F";
                    } else if (degreeUnit == WeatherMan.DegreeUnit.METRIC) {
                        result = "C";
                    } else {
                        result = "--";
                    }
                    break;
                }
                case WLC: {
                    //#WLC# - location name
                    if (mWeatherData.has("location")) {
                        // The location is a top-level string in the state, not part of current
                        // conditions.
                        result = mWeatherData.getString("location");
                    } else {
                        result = "--";
                    }
                    break;
                }
                case SUNSET: {
                    //#WSUNSET#  - return time of sunset in 12 hour format
                    result = getSunsetBase(mWeatherData);
                    break;
                }
                case SUNRISE: {
                    //#WSUNRISE#  - return time of sunrise in 12 hour format
                    result = getSunriseBase(mWeatherData);
                    break;
                }
                case SUNRISE24: {
                    //#WSUNRISE24#  - return time of sunrise without the am/pm suffix
                    if (mWeatherData.has("astronomy") && mWeatherData.getJSONObject("astronomy").has("sunrise")) {
                        String timeString = mWeatherData.getJSONObject("astronomy").getString("sunrise");
                        // Only " am" and " pm" with a leading space are removed, and the hour is
                        // not shifted. For example, "6:45 am" gives "6:45". Without data the
                        // result is "6:00".
                        result = timeString.replace(" am", "").replace(" pm", "");
                    } else {
                        result = "6:00";
                    }
                    break;
                }
                case SUNSET24: {
                    //#WSUNSET24#  - return time of sunset in 24 hour format
                    if (mWeatherData.has("astronomy") && mWeatherData.getJSONObject("astronomy").has("sunset")) {
                        String timeString = mWeatherData.getJSONObject("astronomy").getString("sunset");
                        String[] timeSeparated = timeString.split(":");
                        // Adds 12 to the hour and drops the suffix. For example, "8:15 pm" splits
                        // into "8" and "15 pm" and becomes "20:15". A value without a colon, or
                        // with a non-numeric hour, throws out of parse here because this case
                        // catches nothing.
                        result = (Integer.parseInt(timeSeparated[0]) + 12) + ":" + timeSeparated[1].replace(" am", "").replace(" pm", "");
                    } else {
                        result = "20:00";
                    }
                    break;
                }
                case SUNRISEH: {
                    //#WSUNRISEH#  - return hour of sunrise in 12 hour format
                    if (mWeatherData.has("astronomy") && mWeatherData.getJSONObject("astronomy").has("sunrise")) {
                        String timeString = mWeatherData.getJSONObject("astronomy").getString("sunrise");
                        // Takes the text before the first colon, so "6:45 am" gives "6". A leading
                        // zero in the stored hour is kept as is.
                        result = timeString.split(":")[0];
                    } else {
                        result = "6";
                    }
                    break;
                }
                case SUNRISEM: {
                    //#WSUNRISEM#  - return minute of sunrise
                    if (mWeatherData.has("astronomy") && mWeatherData.getJSONObject("astronomy").has("sunrise")) {
                        String timeString = mWeatherData.getJSONObject("astronomy").getString("sunrise");
                        // Takes the text after the colon with the suffix removed, so "6:05 am"
                        // gives "05". The fallback "0" has no leading zero.
                        result = timeString.split(":")[1].replace(" am", "").replace(" pm", "");
                    } else {
                        result = "0";
                    }
                    break;
                }
                case SUNSETH: {
                    //#WSUNSETH#  - return hour of sunset in 12 hour format
                    if (mWeatherData.has("astronomy") && mWeatherData.getJSONObject("astronomy").has("sunset")) {
                        String timeString = mWeatherData.getJSONObject("astronomy").getString("sunset");
                        // Takes the sunset hour before the colon, so "8:15 pm" gives "8". The
                        // fallback "8" matches the default "8:00 pm" used by getSunsetBase.
                        result = timeString.split(":")[0];
                    } else {
                        result = "8";
                    }
                    break;
                }
                case SUNSETM: {
                    //#WSUNSETM#  - return minute of sunset
                    if (mWeatherData.has("astronomy") && mWeatherData.getJSONObject("astronomy").has("sunset")) {
                        String timeString = mWeatherData.getJSONObject("astronomy").getString("sunset");
                        // Sunset minute with its leading zero kept, e.g. "05".
                        result = timeString.split(":")[1].replace(" am", "").replace(" pm", "");
                    } else {
                        result = "0";
                    }
                    break;
                }
                case SUNRISEH24: {
                    //#WSUNRISEH24#  - return hour of sunrise in 24 hour format
                    if (mWeatherData.has("astronomy") && mWeatherData.getJSONObject("astronomy").has("sunrise")) {
                        String timeString = mWeatherData.getJSONObject("astronomy").getString("sunrise");
                        String[] timeSeparated = timeString.split(":");
                        // Passing through parseInt drops a leading zero, so "06:30 am" gives "6".
                        // No 12 is added here, and a NumberFormatException is not caught.
                        result = Integer.toString(Integer.parseInt(timeSeparated[0]));
                    } else {
                        result = "6";
                    }
                    break;
                }
                case SUNSETH24: {
                    //#WSUNSETH24#  - return hour of sunset in 24 hour format
                    if (mWeatherData.has("astronomy") && mWeatherData.getJSONObject("astronomy").has("sunset")) {
                        String timeString = mWeatherData.getJSONObject("astronomy").getString("sunset");
                        String[] timeSeparated = timeString.split(":");
                        try {
                            // Adds 12 to the stored hour, so "8:15 pm" gives "20". A non-numeric
                            // hour is caught and shows "--".
                            result = Integer.toString(Integer.parseInt(timeSeparated[0]) + 12);
                        } catch (NumberFormatException e) {
                            result = "--";
                        }
                    } else {
                        result = "20";
                    }
                    break;
                }
                // Sunset minute without a leading zero: "8:05 pm" gives "5" and "8:45 pm" gives
                // "45".
                case SUNSETMINT: {
                    if (mWeatherData.has("astronomy") && mWeatherData.getJSONObject("astronomy").has("sunset")) {
                        String timeString = mWeatherData.getJSONObject("astronomy").getString("sunset");
                        result = timeString.split(":")[1].replace(" am", "").replace(" pm", "");
                        // After a leading "0", substring(1, 2) keeps just the second character,
                        // which is the whole minute for a two-digit stored minute.
                        if (result.substring(0, 1).equals("0")) {
                            result = result.substring(1, 2);
                        }
                    } else {
                        result = "0";
                    }
                    break;
                }
                // Same as SUNSETMINT but for sunrise, with "0" when astronomy data is missing.
                case SUNRISEMINT: {
                    if (mWeatherData.has("astronomy") && mWeatherData.getJSONObject("astronomy").has("sunrise")) {
                        String timeString = mWeatherData.getJSONObject("astronomy").getString("sunrise");
                        result = timeString.split(":")[1].replace(" am", "").replace(" pm", "");
                        if (result.substring(0, 1).equals("0")) {
                            result = result.substring(1, 2);
                        }
                    } else {
                        result = "0";
                    }
                    break;
                }
                case WSh: {
                    //#WSh#  - parse sunset time with the format
                    String timeString = getSunsetBase(mWeatherData);
                    // formatTime parses the 12-hour string and prints the single pattern letter.
                    // With the fallback "8:00 pm" and "h", this gives "8".
                    result = formatTime(timeString, "h");
                    break;
                }
                case WShZ: {
                    //#WShZ#  - parse sunset time with the format
                    String timeString = getSunsetBase(mWeatherData);
                    // The trailing Z asks formatTime to pad to two digits, so "8:00 pm" gives
                    // "08".
                    result = formatTime(timeString, "hZ");
                    break;
                }
                case WSH: {
                    //#WSH#  - parse sunset time with the format
                    String timeString = getSunsetBase(mWeatherData);
                    // H gives the 24-hour hour, so "8:15 pm" gives "20" and "12:30 am" gives "0".
                    result = formatTime(timeString, "H");
                    break;
                }
                case WSHZ: {
                    //#WSHZ#  - parse sunset time with the format
                    String timeString = getSunsetBase(mWeatherData);
                    // 24-hour hour padded to two digits. A sunset hour is usually already two
                    // digits, so padding rarely changes it.
                    result = formatTime(timeString, "HZ");
                    break;
                }
                case WSm: {
                    //#WSm#  - parse sunset time with the format
                    String timeString = getSunsetBase(mWeatherData);
                    // m gives the minute without padding, so "8:05 pm" gives "5". The mZ case
                    // below gives "05".
                    result = formatTime(timeString, "m");
                    break;
                }
                case WSmZ: {
                    //#WSmZ#  - parse sunset time with the format
                    String timeString = getSunsetBase(mWeatherData);
                    result = formatTime(timeString, "mZ");
                    break;
                }
                case WRh: {
                    //#WRh#  - parse sunrise time with the format
                    String timeString = getSunriseBase(mWeatherData);
                    // Sunrise counterparts of the six sunset cases, fed from getSunriseBase with
                    // its default "6:00 am". With that default, h gives "6" and hZ gives "06".
                    result = formatTime(timeString, "h");
                    break;
                }
                case WRhZ: {
                    //#WRhZ#  - parse sunrise time with the format
                    String timeString = getSunriseBase(mWeatherData);
                    result = formatTime(timeString, "hZ");
                    break;
                }
                case WRH: {
                    //#WRH#  - parse sunrise time with the format
                    String timeString = getSunriseBase(mWeatherData);
                    // For a morning sunrise, H and h print the same digits, e.g. "6:45 am" gives
                    // "6" both ways.
                    result = formatTime(timeString, "H");
                    break;
                }
                case WRHZ: {
                    //#WRHZ#  - parse sunrise time with the format
                    String timeString = getSunriseBase(mWeatherData);
                    result = formatTime(timeString, "HZ");
                    break;
                }
                case WRm: {
                    //#WRm#  - parse sunrise time with the format
                    String timeString = getSunriseBase(mWeatherData);
                    // Sunrise minute, e.g. "6:45 am" gives "45". With the default "6:00 am" it
                    // gives "0", and "00" under mZ.
                    result = formatTime(timeString, "m");
                    break;
                }
                case WRmZ: {
                    //#WRmZ#  - parse sunrise time with the format
                    String timeString = getSunriseBase(mWeatherData);
                    result = formatTime(timeString, "mZ");
                    break;
                }
            }
        }

        // Every path ends here, because the cases only assign result and never return early.
        return result;
    }

    /**
     * Returns the stored sunrise text, or "6:00 am" when the astronomy object or its sunrise field
     * is missing. The fallback has the "h:mm a" shape that formatTime expects.
     */
    private String getSunriseBase(JSONObject mWeatherData) throws JSONException {
        if (mWeatherData.has("astronomy") && mWeatherData.getJSONObject("astronomy").has("sunrise")) {
            return mWeatherData.getJSONObject("astronomy").getString("sunrise");
        } else {
            return "6:00 am";
        }
    }

    /**
     * Returns the stored sunset text, or "8:00 pm" when the astronomy object or its sunset field
     * is missing.
     */
    private String getSunsetBase(JSONObject mWeatherData) throws JSONException {
        if (mWeatherData.has("astronomy") && mWeatherData.getJSONObject("astronomy").has("sunset")) {
            return mWeatherData.getJSONObject("astronomy").getString("sunset");
        } else {
            return "8:00 pm";
        }
    }

    /**
     * Reformats a stored "h:mm am/pm" time with a single SimpleDateFormat pattern such as "h", "H"
     * or "m". A trailing Z pads the result to two digits. Returns "" when the input does not parse
     * with baseWeatherFormat.
     */
    private String formatTime(String timeString, String format) {
        String result;

        try {
            // The parsed Date holds only the clock time, on the epoch date. Both formatters use
            // the default time zone, so the hour and minute come back unchanged on output.
            Date parsedDate = baseWeatherFormat.parse(timeString);

            boolean leadingZero = false;

            // Z is removed before applyPattern because in SimpleDateFormat Z is the time zone
            // offset letter. Left in, "HZ" would print the hour followed by an offset such as
            // "+0100".
            if (format.endsWith("Z")) {
                leadingZero = true;
                format = format.substring(0, format.length() - 1);
            }

            // applyPattern changes the shared static formatter, so the pattern is set again right
            // before each format call.
            weatherFormat.applyPattern(format);
            result = weatherFormat.format(parsedDate);

            // Pads only one-character results, so "5" becomes "05". Two-digit results such as "20"
            // are unchanged.
            if (leadingZero && (result.length() < 2)) {
                result = "0" + result;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable time shows as empty text, not the "--" used by the other helpers.
            result = "";
        }

        return result;
    }

    /**
     * Reads "high" from the forecast entry at index day. A day past the last entry, a non-object
     * entry or a "forecast" value that is not an array makes a check fail or a JSONException be
     * thrown. Either way the result is "--".
     */
    private String getWeatherHigh(int day, JSONObject mWeatherData) {
        String result;
        try {
            // The array is fetched again for each step. Nothing is cached between the length
            // check, the field check and the read.
            if (mWeatherData.getJSONArray("forecast").length() >= day) {
                if (mWeatherData.getJSONArray("forecast").getJSONObject(day).has("high")) {
                    result = mWeatherData.getJSONArray("forecast").getJSONObject(day).getString("high");
                } else {
                    result = "--";
                }
            } else {
                result = "--";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = "--";
        }
        return result;
    }

    /**
     * Same lookup as getWeatherHigh, for the "low" field.
     */
    private String getWeatherLow(int day, JSONObject mWeatherData) {
        String result;
        try {
            if (mWeatherData.getJSONArray("forecast").length() >= day) {
                if (mWeatherData.getJSONArray("forecast").getJSONObject(day).has("low")) {
                    result = mWeatherData.getJSONArray("forecast").getJSONObject(day).getString("low");
                } else {
                    result = "--";
                }
            } else {
                result = "--";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = "--";
        }
        return result;
    }

    /**
     * Same lookup as getWeatherHigh, for the condition "text" field.
     */
    private String getWeatherString(int day, JSONObject mWeatherData) {
        String result;
        try {
            if (mWeatherData.getJSONArray("forecast").length() >= day) {
                if (mWeatherData.getJSONArray("forecast").getJSONObject(day).has("text")) {
                    result = mWeatherData.getJSONArray("forecast").getJSONObject(day).getString("text");
                } else {
                    result = "--";
                }
            } else {
                result = "--";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = "--";
        }
        return result;
    }

    /**
     * Same lookup for "icon", with the value passed through decodeIconString. This variant catches
     * any Exception, not only JSONException.
     */
    private String getWeatherIcon(int day, JSONObject mWeatherData) {
        String result;
        try {
            if (mWeatherData.getJSONArray("forecast").length() >= day) {
                if (mWeatherData.getJSONArray("forecast").getJSONObject(day).has("icon")) {
                    String forecastString = mWeatherData.getJSONArray("forecast").getJSONObject(day).getString("icon");
                    result = decodeIconString(forecastString);
                } else {
                    result = "--";
                }
            } else {
                result = "--";
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "--";
        }
        return result;
    }

    /**
     * Variant for "icon_ns". decodeIconString catches its own errors, so only JSONException is
     * handled here.
     */
    private String getWeatherIconNS(int day, JSONObject mWeatherData) {
        String result;
        try {
            if (mWeatherData.getJSONArray("forecast").length() >= day) {
                if (mWeatherData.getJSONArray("forecast").getJSONObject(day).has("icon_ns")) {
                    String forecastString = mWeatherData.getJSONArray("forecast").getJSONObject(day).getString("icon_ns");
                    result = decodeIconString(forecastString);
                } else {
                    result = "--";
                }
            } else {
                result = "--";
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = "--";
        }
        return result;
    }

    /**
     * Turns an IconCode constant name into the int that ForecastDataBuilder.iconCodeToInt gives
     * for it, zero-padded to two digits; a code of 7 gives "07". Null or blank text gives "--".
     */
    private String decodeIconString(String forecastString) {
        String result;
        try {
            if (forecastString == null || "".equals(forecastString.trim())) {
                result = "--";
            } else {
                // valueOf needs the exact, case-sensitive constant name. Any other text throws
                // IllegalArgumentException, which the catch below turns into the UNKNOWN code.
                ForecastDataBuilder.IconCode iconCode = ForecastDataBuilder.IconCode.valueOf(forecastString);
                result = String.format("%02d", ForecastDataBuilder.iconCodeToInt(iconCode));
            }
        } catch (Exception e) {
            // Any failure, including a name with no matching constant, shows the UNKNOWN code
            // rather than "--".
            result = String.format("%02d", ForecastDataBuilder.iconCodeToInt(ForecastDataBuilder.IconCode.UNKNOWN));

        }
        return result;
    }
}
