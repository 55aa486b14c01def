/*
 * Holds app-wide settings as static fields: logging switches, two path strings, integer codes for
 * temperature unit, weather source and watch model, and brand and model display strings. Nothing
 * here has behaviour; the values matter only where other code compares against them, so numeric
 * codes within a group must stay distinct.
 */
package com.ralvevan.facerrel.lib;

public class Constant {

    /**
     * This is the only field that is neither final nor a constant, so any class can reassign it at
     * run time and every later reader sees the new text.
     */
    public static String fallbackText = "ay";

    /**
     * These flags are constant expressions, so Java copies their values into each class that reads
     * them; after flipping one, those classes must be recompiled, and code guarded by a false flag
     * can be dropped at compile time.
     */
    public static final boolean ENABLE_LOGGING = true;
    public static final boolean ENABLE_RENDER_LOGGING = false;
    public static final boolean ENABLE_PREF_LOG = true;
    public static final boolean ENABLE_EAP_LOGGING = false;

    public static final String WATCHFACE_UPDATE = "/data/watchface";
    public static final String PHONE_DATA_UPDATE_PATH = "/data/phone_update";

    /**
     * Temperature units and weather sources both use 0 and 1, so a bare int does not tell which
     * group it belongs to; the caller must already know which setting it holds.
     */
    public static final int CELSIUS = 0;
    public static final int FAHRENHEIT = 1;

    public static final int WEATHER_YAHOO_WEATHER = 0;
    public static final int WEATHER_OPEN_WEATHER_MAP = 1;

    public static final String BRAND_LG = "LG";
    public static final String BRAND_CASIO = "Casio";
    public static final String BRAND_FOSSIL = "Fossil";
    public static final String BRAND_ASUS = "Asus";
    public static final String BRAND_MOTOROLA = "Motorola";
    public static final String BRAND_SONY = "Sony";
    public static final String BRAND_HUAWEI = "Huawei";
    public static final String BRAND_TAG = "Tag";
    public static final String BRAND_SAMSUNG = "Samsung";

    /**
     * Codes run from 1 to 19 with no gaps or repeats, so 0 matches no device and the next free
     * code is 20.
     */
    public static final int WATCH_DEVICE_G_WATCH = 1;
    public static final int WATCH_DEVICE_GEAR_LIVE = 2;
    public static final int WATCH_DEVICE_MOTO_360 = 3;
    public static final int WATCH_DEVICE_G_WATCH_R = 4;
    public static final int WATCH_DEVICE_SONY_SMARTWATCH_3 = 5;
    public static final int WATCH_DEVICE_ASUS_ZENWATCH = 6;
    public static final int WATCH_DEVICE_URBANE = 7;
    public static final int WATCH_DEVICE_HUAWEI_WATCH = 8;
    public static final int WATCH_DEVICE_TAG_HEUER = 9;
    public static final int WATCH_DEVICE_MOTO_360_2015 = 10;
    public static final int WATCH_DEVICE_ASUS_ZENWATCH2 = 11;
    public static final int WATCH_DEVICE_APPLE_WATCH = 12;
    public static final int WATCH_DEVICE_FOSSIL_FOUNDER_Q = 13;
    public static final int WATCH_DEVICE_CASIO = 14;
    public static final int WATCH_DEVICE_MOTO_360_WOMENS = 15;
    public static final int WATCH_DEVICE_HUAWEI_WOMENS= 16;
    public static final int WATCH_DEVICE_URBANE_LTE = 17;
    public static final int WATCH_DEVICE_GEAR_S2 = 18;
    public static final int WATCH_DEVICE_GEAR_S3 = 19;

    /**
     * Nothing here links a title to its numeric code; the pairing exists only through field names,
     * which do not match exactly, e.g. WATCH_DEVICE_G_WATCH versus WATCH_DEVICE_LG_G_WATCH_TITLE.
     */
    public static final String WATCH_DEVICE_GEAR_LIVE_TITLE = "Samsung Gear Live";
    public static final String WATCH_DEVICE_LG_G_WATCH_TITLE = "LG G Watch";
    public static final String WATCH_DEVICE_G_WATCH_R_TITLE = "LG G Watch R";
    public static final String WATCH_DEVICE_URBANE_TITLE = "LG Urbane";
    public static final String WATCH_DEVICE_SONY_SMARTWATCH_3_TITLE = "Sony Smartwatch 3";
    public static final String WATCH_DEVICE_ASUS_ZENWATCH_TITLE = "Asus Zenwatch";
    public static final String WATCH_DEVICE_URBANE_LTE_TITLE = "LG Urbane LTE";
    public static final String WATCH_DEVICE_MOTO_360_TITLE = "Moto 360";
    public static final String WATCH_DEVICE_HUAWEI_WATCH_TITLE = "Huawei Watch";
    public static final String WATCH_DEVICE_TAG_HEUER_TITLE = "Tag Heuer";
    public static final String WATCH_DEVICE_MOTO_360_2015_TITLE = "Moto 360 2015";
    public static final String WATCH_DEVICE_ASUS_ZENWATCH2_TITLE = "Asus Zenwatch 2";
    public static final String WATCH_DEVICE_FOSSIL_FOUNDER_Q_TITLE = "Fossil Founder Q";
    public static final String WATCH_DEVICE_CASIO_TITLE = "Casio WSD-F10RG";
    public static final String WATCH_DEVICE_MOTO_360_WOMENS_TITLE = "Moto 360 Women's";
    public static final String WATCH_DEVICE_HUAWEI_WOMENS_TITLE = "Huawei Watch Women's";
    public static final String WATCH_DEVICE_GEAR_S3_TITLE = "Samsung Gear S3";
    public static final String WATCH_DEVICE_GEAR_S2_TITLE = "Samsung Gear S2";

}
