/*
 * Defines integer ids, display titles and brand strings for supported watch models, and answers
 * whether a given model id has a round screen. The ids are plain int constants grouped by brand
 * rather than an enum, so any int can be passed to isRound, and ids absent from its switch,
 * including unknown ones, yield false. The title and brand strings are only declared here; isRound
 * does not read them.
 */
package com.ralvevan.facerrel.lib.utils;

/**
 * Class used to provide info about a watchface - like the type of device it is.
 */
public class WatchfaceHelper {

    /**
     * Ids are unique across the class but are neither consecutive nor ordered by group. A new
     * model needs a value no constant here uses, because two equal ids listed in the isRound
     * switch would be a duplicate case label and fail to compile. This id has no title constant
     * under its own name.
     */
    public static final int WATCH_DEVICE_G_WATCH = 1;
    /**
     * isRound returns false for this id, as it does for ids 1, 5 and 6 in this first group; ids 3,
     * 4 and 7 return true.
     */
    public static final int WATCH_DEVICE_GEAR_LIVE = 2;
    public static final String WATCH_DEVICE_GEAR_LIVE_TITLE = "Samsung Gear Live";
    public static final int WATCH_DEVICE_MOTO_360 = 3;
    public static final String WATCH_DEVICE_MOTO_360_TITLE = "Moto 360";
    public static final int WATCH_DEVICE_G_WATCH_R = 4;
    public static final String WATCH_DEVICE_G_WATCH_R_TITLE = "LG G Watch R";
    public static final int WATCH_DEVICE_SONY_SMARTWATCH_3 = 5;
    public static final String WATCH_DEVICE_SONY_SMARTWATCH_3_TITLE = "Sony Smartwatch 3";
    public static final int WATCH_DEVICE_ASUS_ZENWATCH = 6;
    public static final String WATCH_DEVICE_ASUS_ZENWATCH_TITLE = "Asus Zenwatch";
    public static final int WATCH_DEVICE_URBANE = 7;
    public static final String WATCH_DEVICE_URBANE_TITLE = "LG Urbane";

    /**
     * Brand strings sit beside each model group, but nothing in this class maps a model id to its
     * brand string; that pairing exists only in how the constants are laid out.
     */
    public static final String BRAND_TICWATCH = "Ticwatch";
    /**
     * Both ids in this group, 40 and 41, are listed as round.
     */
    public static final int WATCH_DEVICE_TICWATCH_SPORT = 40;
    public static final String WATCH_DEVICE_TICWATCH_SPORT_TITLE = "Ticwatch Sport";
    public static final int WATCH_DEVICE_TICWATCH_EXPRESS = 41;
    public static final String WATCH_DEVICE_TICWATCH_EXPRESS_TITLE = "Ticwatch Express";


    public static final String BRAND_SAMSUNG = "Samsung";
    /**
     * Ids 18, 19 and 42 are all listed as round.
     */
    public static final int WATCH_DEVICE_GEAR_S2 = 18;
    public static final String WATCH_DEVICE_GEAR_S2_TITLE = "Samsung Gear S2";
    public static final int WATCH_DEVICE_GEAR_S3 = 19;
    public static final String WATCH_DEVICE_GEAR_S3_TITLE = "Samsung Gear S3";
    public static final int WATCH_DEVICE_SAMSUNG_GEAR_SPORT = 42;
    public static final String WATCH_DEVICE_SAMSUNG_GEAR_SPORT_TITLE = "Samsung Gear Sport";

    public static final String BRAND_NIXON = "Nixon";
    /**
     * Id 21 is listed as round.
     */
    public static final int WATCH_DEVICE_NIXON_MISSION = 21;
    public static final String WATCH_DEVICE_NIXON_MISSION_TITLE = "Nixon Mission";

    public static final String BRAND_POLAR = "Polar";
    /**
     * Id 20 is not in the isRound switch, so it yields false.
     */
    public static final int WATCH_DEVICE_POLAR_M600 = 20;
    public static final String WATCH_DEVICE_POLAR_M600_TITLE = "Polar M600";

    public static final String BRAND_VERIZON = "Verizon";
    /**
     * Id 17 is listed as round.
     */
    public static final int WATCH_DEVICE_URBANE_LTE = 17;
    public static final String WATCH_DEVICE_URBANE_LTE_TITLE = "LG Urbane LTE";

    public static final String BRAND_MICHAELKORS = "Michael Kors";
    /**
     * Ids 23, 26 and 46 are all listed as round.
     */
    public static final int WATCH_DEVICE_MICHAELKORS_ACCESS_TOUCH = 23;
    public static final String WATCH_DEVICE_MICHAELKORS_ACCESS_TOUCH_TITLE = "Michael Kors Access Touch Dylan";
    public static final int WATCH_DEVICE_MICHAELKORS_ACCESS_TOUCH_BRADSHAW = 26;
    public static final String WATCH_DEVICE_MICHAELKORS_ACCESS_TOUCH_BRADSHAW_TITLE = "Michael Kors Access Touch Bradshaw";
    public static final int WATCH_DEVICE_MICHAELKORS_ACCESS_GRAYSON = 46;
    public static final String WATCH_DEVICE_MICHAELKORS_ACCESS_GRAYSON_TITLE = "Michael Kors Access Grayson";

    public static final String BRAND_LG = "LG";
    /**
     * This title has no int id of the same name anywhere in this class.
     */
    public static final String WATCH_DEVICE_LG_G_WATCH_TITLE = "LG G Watch";
    /**
     * Ids 28 and 29 are both listed as round.
     */
    public static final int WATCH_DEVICE_LG_WATCH_SPORT = 28;
    public static final String WATCH_DEVICE_LG_WATCH_SPORT_TITLE = "LG Watch Sport";
    public static final int WATCH_DEVICE_LG_WATCH_STYLE = 29;
    public static final String WATCH_DEVICE_LG_WATCH_STYLE_TITLE = "LG Watch Style";

    public static final String BRAND_CASIO = "Casio";
    /**
     * Ids 14 and 27 are both listed as round.
     */
    public static final int WATCH_DEVICE_CASIO = 14;
    public static final String WATCH_DEVICE_CASIO_TITLE = "Casio WSD-F10RG";
    public static final int WATCH_DEVICE_CASIO_PRO_TREK_SMART = 27;
    public static final String WATCH_DEVICE_CASIO_PRO_TREK_SMART_TITLE = "Casio Pro TREK Smart";


    public static final String BRAND_ASUS = "Asus";
    /**
     * Id 11 is not in the isRound switch, so it yields false, while id 24 yields true.
     */
    public static final int WATCH_DEVICE_ASUS_ZENWATCH2 = 11;
    public static final String WATCH_DEVICE_ASUS_ZENWATCH2_TITLE = "Asus Zenwatch 2";
    public static final int WATCH_DEVICE_ASUS_ZENWATCH3 = 24;
    public static final String WATCH_DEVICE_ASUS_ZENWATCH3_TITLE = "Asus Zenwatch 3";

    public static final String BRAND_MOTOROLA = "Motorola";
    /**
     * Ids 10, 15 and 22 are all listed as round, along with id 3 from the first group.
     */
    public static final int WATCH_DEVICE_MOTO_360_2015 = 10;
    public static final String WATCH_DEVICE_MOTO_360_2015_TITLE = "Moto 360 2015";
    public static final int WATCH_DEVICE_MOTO_360_WOMENS = 15;
    public static final String WATCH_DEVICE_MOTO_360_WOMENS_TITLE = "Moto 360 Women's";
    public static final int WATCH_DEVICE_MOTO_360_SPORT = 22;
    public static final String WATCH_DEVICE_MOTO_360_SPORT_TITLE = "Moto 360 Sport";

    public static final String BRAND_HUAWEI = "Huawei";
    /**
     * Ids 16, 8 and 33 are all listed as round.
     */
    public static final int WATCH_DEVICE_HUAWEI_WOMENS = 16;
    public static final String WATCH_DEVICE_HUAWEI_WOMENS_TITLE = "Huawei Watch Women's";
    public static final int WATCH_DEVICE_HUAWEI_WATCH = 8;
    public static final String WATCH_DEVICE_HUAWEI_WATCH_TITLE = "Huawei Watch";
    public static final int WATCH_DEVICE_HUAWEI_WATCH_2 = 33;
    public static final String WATCH_DEVICE_HUAWEI_WATCH_2_TITLE = "Huawei Watch 2";

    public static final String BRAND_TAG = "Tag";
    /**
     * Ids 9 and 32 are both listed as round.
     */
    public static final int WATCH_DEVICE_TAG_HEUER = 9;
    public static final String WATCH_DEVICE_TAG_HEUER_TITLE = "Tag Heuer";
    public static final int WATCH_DEVICE_TAG_CONNECTED_MODULAR_45 = 32;
    public static final String WATCH_DEVICE_TAG_CONNECTED_MODULAR_45_TITLE = "TAG Heuer Connected Modular 45";

    public static final String BRAND_ZTE = "ZTE";
    /**
     * Id 34 is listed as round.
     */
    public static final int WATCH_DEVICE_ZTE_QUARTZ = 34;
    public static final String WATCH_DEVICE_ZTE_QUARTZ_TITLE = "ZTE Quartz";

    /**
     * No model id or title is declared beneath this brand string.
     */
    public static final String BRAND_SONY = "Sony";

    /**
     * Id 12 has no title constant and is not in the isRound switch, so it yields false.
     */
    public static final int WATCH_DEVICE_APPLE_WATCH = 12;
    public static final String BRAND_NEWBALANCE = "New Balance";
    /**
     * Id 30 is listed as round.
     */
    public static final int WATCH_DEVICE_NEW_BALANCE_RUNIQ = 30;
    public static final String WATCH_DEVICE_NEW_BALANCE_RUNIQ_TITLE = "New Balance RunIQ";


    public static final String BRAND_FOSSIL = "Fossil";
    /**
     * All five ids in this group (13, 31, 44, 45 and 25) are listed as round.
     */
    public static final int WATCH_DEVICE_FOSSIL_FOUNDER_Q = 13;
    public static final String WATCH_DEVICE_FOSSIL_FOUNDER_Q_TITLE = "Fossil Q Founder";
    /**
     * Marshal edition
     */
    public static final int WATCH_DEVICE_FOSSIL_Q_MARSHAL = 31;
    public static final String WATCH_DEVICE_FOSSIL_Q_MARSHAL_TITLE = "Fossil Q Marshal";
    /**
     * Explorist edition
     */
    public static final int WATCH_DEVICE_FOSSIL_Q_EXPLORIST = 44;
    public static final String WATCH_DEVICE_FOSSIL_Q_EXPLORIST_TITLE = "Fossil Q Explorist";
    /**
     * Venture edition
     */
    public static final int WATCH_DEVICE_FOSSIL_Q_VENTURE = 45;
    public static final String WATCH_DEVICE_FOSSIL_Q_VENTURE_TITLE = "Fossil Q Venture";
    /**
     * Wander Edition
     */
    public static final int WATCH_DEVICE_FOSSIL_Q_WANDER = 25;
    public static final String WATCH_DEVICE_FOSSIL_Q_WANDER_TITLE = "Fossil Q Wander";


    public static final String BRAND_MISFIT = "Misfit";
    /**
     * Id 43 is listed as round.
     */
    public static final int WATCH_DEVICE_MISFIT_VAPOR = 43;
    public static final String WATCH_DEVICE_MISFIT_VAPOR_TITLE = "Misfit Vapor";

    public static final String BRAND_MONTBLANC = "Montblanc";
    /**
     * Id 47 is listed as round.
     */
    public static final int WATCH_DEVICE_MONTBLANC_SUMMIT = 47;
    public static final String WATCH_DEVICE_MONTBLANC_SUMMIT_TITLE = "Montblanc Summit";

    public static final String BRAND_DIESEL = "Diesel";
    /**
     * Id 51 is listed as round.
     */
    public static final int WATCH_DEVICE_DIESEL_ON = 51;
    public static final String WATCH_DEVICE_DIESEL_ON_TITLE = "Diesel On";

    /**
     * Id 52 is the largest declared id and is listed as round; a new model should take a value not
     * already used.
     */
    public static final int WATCH_DEVICE_WEAR_24 = 52;
    public static final String WATCH_DEVICE_WEAR_24_TITLE = "Wear 24";

    /**
     * Returns true only for ids listed in the switch; every other value, including 1, 2, 5, 6, 11,
     * 12, 20 and any unknown number, falls to the default case. For example, isRound(3) is true
     * and isRound(5) is false.
     */
    public static boolean isRound(int device) {
        boolean isRound = false;
        switch (device) {
            case WATCH_DEVICE_CASIO_PRO_TREK_SMART:
            case WATCH_DEVICE_MOTO_360_SPORT:
            case WATCH_DEVICE_MOTO_360:
            case WATCH_DEVICE_TAG_HEUER:
            case WATCH_DEVICE_NEW_BALANCE_RUNIQ:
            case WATCH_DEVICE_FOSSIL_Q_MARSHAL:
            case WATCH_DEVICE_LG_WATCH_STYLE:
            case WATCH_DEVICE_LG_WATCH_SPORT:
            case WATCH_DEVICE_GEAR_S3:
            case WATCH_DEVICE_NIXON_MISSION:
            case WATCH_DEVICE_CASIO:
            case WATCH_DEVICE_ASUS_ZENWATCH3:
            case WATCH_DEVICE_MICHAELKORS_ACCESS_TOUCH:
            case WATCH_DEVICE_MICHAELKORS_ACCESS_TOUCH_BRADSHAW:
            case WATCH_DEVICE_FOSSIL_FOUNDER_Q:
            case WATCH_DEVICE_FOSSIL_Q_WANDER:
            case WATCH_DEVICE_G_WATCH_R:
            case WATCH_DEVICE_MOTO_360_2015:
            case WATCH_DEVICE_HUAWEI_WATCH:
            case WATCH_DEVICE_URBANE:
            case WATCH_DEVICE_MOTO_360_WOMENS:
            case WATCH_DEVICE_HUAWEI_WOMENS:
            case WATCH_DEVICE_HUAWEI_WATCH_2:
            case WATCH_DEVICE_ZTE_QUARTZ:
            case WATCH_DEVICE_URBANE_LTE:
            case WATCH_DEVICE_GEAR_S2:
            case WATCH_DEVICE_TICWATCH_SPORT:
            case WATCH_DEVICE_TICWATCH_EXPRESS:
            case WATCH_DEVICE_SAMSUNG_GEAR_SPORT:
            case WATCH_DEVICE_MISFIT_VAPOR:
            case WATCH_DEVICE_FOSSIL_Q_EXPLORIST:
            case WATCH_DEVICE_FOSSIL_Q_VENTURE:
            case WATCH_DEVICE_MICHAELKORS_ACCESS_GRAYSON:
            case WATCH_DEVICE_MONTBLANC_SUMMIT:
            case WATCH_DEVICE_DIESEL_ON:
            case WATCH_DEVICE_WEAR_24:
                // Every listed case falls through to this single assignment, so adding a model to
                // the round set needs only another case label above it.
                isRound = true;
                break;
            default:
                // Reached by known non-round ids and unknown ids alike, so a false result does not
                // tell a caller which of the two it passed.
                isRound = false;
                break;

        }

        return isRound;
    }
}
