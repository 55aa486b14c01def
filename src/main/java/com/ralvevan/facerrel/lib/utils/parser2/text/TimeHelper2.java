/*
 * Turns watch-face time tags into display text. A single instance, built from the application
 * context, holds a TimeController for millisecond time, an android Time and a Calendar,
 * number-word arrays from resources, and a whitelist of accepted tags. parse refreshes both clocks
 * from the controller unless a fake time is set, then drops the first and last characters of its
 * input. A known tag is answered by its own branch (words, dial degrees, zero-padded fields, UTC
 * fields, stopwatch readouts) or by SimpleDateFormat using the tag without its leading character.
 * Turbo calls go to the TimeController and stopwatch calls go to a private StopWatch; onDeviceWake
 * stores the static wake time that the DWE tag counts from.
 */
package com.ralvevan.facerrel.lib.utils.parser2.text;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.engine.legacy.TurboModeListener;
import com.ralvevan.facerrel.lib.engine.script.StopWatch;
import com.ralvevan.facerrel.lib.engine.script.StopWatchProvider;
import com.ralvevan.facerrel.lib.sync.local.provenance.settings.SyncedSettingsController;
import com.ralvevan.facerrel.lib.sync.local.provenance.weather.WeatherMan;
import com.ralvevan.facerrel.lib.sync.local.settings.Settings;
import com.ralvevan.facerrel.lib.sync.local.settings.SettingsCache;
import com.ralvevan.facerrel.lib.utils.KotlinUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Serves as the turbo-mode listener and the stopwatch provider, so one object answers both the
 * time tags and the SW tags that parse resolves.
 */
public class TimeHelper2 implements TurboModeListener, StopWatchProvider {
    /**
     * Tag for the current hour in the user's 12- or 24-hour choice; parse compares it with the tag
     * after stripping its delimiters.
     */
    public static final String TAG_HOUR_USER = "Db";

    /**
     * UTC tag names, each also added to newMap; their branches format the controller's millis in
     * UTC rather than reading mTime.
     */
    public static final String TAG_UTC_HOUR_USER = "DUb";
    public static final String TAG_UTC_HOUR_12 = "DUh";
    public static final String TAG_UTC_HOUR_23 = "DUH";
    public static final String TAG_UTC_HOUR_11 = "DUK";
    public static final String TAG_UTC_HOUR_24 = "DUk";
    public static final String TAG_UTC_HOUR_12_0 = "DUhZ";
    public static final String TAG_UTC_HOUR_23_0 = "DUHZ";
    public static final String TAG_UTC_HOUR_11_0 = "DUKZ";
    public static final String TAG_UTC_HOUR_24_0 = "DUkZ";
    public static final String TAG_UTC_MINUTE = "DUm";
    public static final String TAG_UTC_MINUTE_0 = "DUmZ";
    public static final String TAG_UTC_SECOND = "DUs";
    public static final String TAG_UTC_SECOND_0 = "DUsZ";

    /**
     * Created lazily by getInstance and then reused for the rest of the process.
     */
    private static TimeHelper2 instance = null;

    /**
     * Starts at class load and is overwritten by onDeviceWake; DWE reports the seconds elapsed
     * since this value.
     */
    private static long lastWakeTime = System.currentTimeMillis();

    /**
     * While true, parse skips its clock refresh, so mTime and now keep the values given to
     * setFakeTime.
     */
    private boolean mUseFake;

    private Context context;

    private final TimeController timeController;

    private boolean isSmooth;

    private int timeAddition;

    /**
     * Calendar used by the SimpleDateFormat-based tags and for month and year lengths in the
     * rotation and DIM tags.
     */
    private Calendar now;

    /**
     * android Time whose hour, minute, second, weekDay, monthDay, yearDay and month fields feed
     * most of the custom branches.
     */
    private Time mTime;

    /**
     * Number words indexed as value minus one; DkT reads index 23, so the resource needs at least
     * 24 entries.
     */
    private String hours[];

    /**
     * Tens words read at index tens minus one; DmT and DmMT reach index 4 (minutes 50 to 59), so
     * at least five entries are needed.
     */
    private String major[];

    /**
     * Whitelist checked by parse; any tag not listed gives an empty string. The DhoT duplicate has
     * no effect on contains.
     */
    ArrayList<String> newMap = new ArrayList<>();


    /**
     * Returns null when no instance exists yet and ctx is null. Otherwise the first call stores
     * the application context, not the caller's context.
     */
    public static TimeHelper2 getInstance(Context ctx) {
        if (instance == null && ctx != null) {
            instance = new TimeHelper2(ctx.getApplicationContext());
        }
        return instance;
    }

    /**
     * Loads the word arrays once. Reading resources here means a locale change does not refresh
     * the words until the process restarts.
     */
    private TimeHelper2(Context ctx) {
        this.timeController = new TimeController();
        mUseFake = false;
        isSmooth = false;
        timeAddition = 1000;
        now = Calendar.getInstance();
        mTime = new Time();
        context = ctx;
        Resources res = ctx.getResources();
        hours = res.getStringArray(R.array.watchface_text_hours);
        major = res.getStringArray(R.array.watchface_text_minutes_major);
        major = res.getStringArray(R.array.watchface_text_minutes_major);

        // Rotation tags in degrees for week, month, year and month-of-year.
        newMap.add("DWR"); //wr
        newMap.add("DMR"); //mr
        newMap.add("DYR"); //yr
        newMap.add("DMYR"); //myr

        // The tags in this block, apart from the few with their own branch (DdL, Dd, Dsm, Dms),
        // reach the fallback, which uses the text after D as a SimpleDateFormat pattern: DMMM
        // becomes MMM.
        newMap.add("DD"); //D
        newMap.add("DE"); //E
        newMap.add("DEEEE"); //EEEE
        newMap.add("DF"); //F
        newMap.add("DH"); //H
        newMap.add("DK"); //K
        newMap.add("DM"); //M
        newMap.add("DMM"); //MM
        newMap.add("DMMM"); //MMM
        newMap.add("DMMMM"); //MMMM
        newMap.add("DW"); //W
        newMap.add("Da"); //a
        newMap.add("Dc"); //c
        newMap.add("Dcc"); //cc
        newMap.add("Dccc"); //ccc
        newMap.add("Dcccc"); //cccc
        newMap.add("Dd"); //d
        newMap.add("DdL"); //dd
        newMap.add("Dh"); //h
        newMap.add("Dk"); //k
        newMap.add("Dm"); //m
        newMap.add("Ds"); //s
        newMap.add("Dsm"); //s.m
        newMap.add("Dms"); //ms
        newMap.add("Dw"); //w
        newMap.add("Dy"); //y
        newMap.add("Dyy"); //yy
        newMap.add("Dyyyy"); //yyyy
        newMap.add("Dz"); //z
        newMap.add("Dzzzz"); //zzzz

        // Custom computed tags; each has its own branch in parse.
        newMap.add("DOW"); //n starting with 0
        newMap.add("DOWB"); //n starting with 1
        newMap.add("DIM"); //t
        newMap.add("DseT"); //max rot/360 second
        newMap.add("DhoT"); //max rot/360 hours (12 hour)
        newMap.add("DhoT"); //max rot/360 hours (12 hour)
        newMap.add("DhoTb"); //max rot/360 hours (24 hour)
        newMap.add("DmoT"); //max rot/360 minutes
        newMap.add("DHZ"); //HH
        newMap.add("DKZ"); //KK

        newMap.add("DhZ"); //hh
        newMap.add("DhZA"); //hh, first digit
        newMap.add("DhZB"); //hh, second digit

        newMap.add("DkZ");
        newMap.add("DkZA");
        newMap.add("DkZB");

        newMap.add("DmZ"); //mm
        newMap.add("DsZ"); //ss
        newMap.add("DISDAYTIME");
        newMap.add("DhT"); //hoursT
        newMap.add("DkT"); //hoursT
        newMap.add("DmT"); //minutesT
        newMap.add("DmMT"); //minutes major
        newMap.add("DmST"); //minutes minor
        newMap.add("DWFS"); //rotationfd
        newMap.add("DWFM"); //rotationfm
        newMap.add("DWFMS"); //rotationfm_s
        newMap.add("DWFHS"); // 24 Hour Analog Clock with Minute Precision
        newMap.add("DWFH"); // 24 Hour Analog Clock with Hour Precision
        newMap.add("DWFKS"); // 12 Hour Analog Clock with Minute Precision
        newMap.add("DWFK"); // 12 Hour Analog Clock with Hour Precision
        newMap.add("DWFSS"); // smooth rotational second
        newMap.add("DES"); // first letter of the day of the week
        newMap.add("DWE"); // how many seconds has it been since the device woke
        newMap.add("Db"); // 24 hour or 12 hour based on user settings.
        newMap.add("DB"); // 24 hour or 12 hour based on user settings.
        newMap.add("DISFACER");
        newMap.add("DSMOOTH"); // return if we're smoothly transitioning between levels

        newMap.add("DUh"); // Universal Time 1-12 hour
        newMap.add("DUH"); // Universal Time 0-23 hour
        newMap.add("DUK"); // Universal Time 0-11 hour
        newMap.add("DUk"); // Universal Time 1-24 hour
        newMap.add("DUb"); // Universal Time 12 or 24 hour based on setting
        newMap.add("DUhZ"); // Universal Time 1-12 hour w.0
        newMap.add("DUHZ"); // Universal Time 0-23 hour w.0
        newMap.add("DUKZ"); // Universal Time 0-11 hour w.0
        newMap.add("DUkZ"); // Universal Time 1-24 hour w.0
        newMap.add("DUm"); // Universal Time minute
        newMap.add("DUmZ"); // Universal Time minute w.0
        newMap.add("DUs"); // Universal Time second
        newMap.add("DUsZ"); // Universal Time second w.0

        // Stopwatch tags are added here so they pass the whitelist; their constants are
        // compile-time values declared at the end of the class.
        newMap.add(TAG_STOPWATCH_TIME_MILLIS);
        newMap.add(TAG_STOPWATCH_TIME_SECONDS);
        newMap.add(TAG_STOPWATCH_TIME_MINUTES);
        newMap.add(TAG_STOPWATCH_TIME_HOURS);
        newMap.add(TAG_STOPWATCH_IS_RUNNING);
    }


    /**
     * Takes effect on the next parse, which reloads both clocks from the controller.
     */
    public void unsetFakeTime() {
        mUseFake = false;
    }

    /**
     * month follows the zero-based convention of both Time.set and Calendar.set (0 is January).
     * normalize(true) fills weekDay and yearDay. Calendar.set leaves the milliseconds and zone as
     * they were.
     */
    public void setFakeTime(int year, int month, int day, int hour, int minute, int second) {
        mUseFake = true;
        mTime.set(second, minute, hour, day, month, year);
        mTime.normalize(true);
        now.set(year, month, day, hour, minute, second);
    }



    /**
     * Turbo control calls are forwarded to the TimeController unchanged.
     */
    public void startTurboMode() {
        timeController.startHoldTurbo();
    }

    public void cancelTurboMode() { timeController.cancelHoldTurbo(); }

    public void playReveal() { timeController.playReveal(); }

    public void setSmooth(boolean t) { isSmooth=t; }


    /**
     * Listener callback that raises the controller's turbo level by one step.
     */
    @Override
    public void increaseTurbo() { timeController.increaseTurbo(); }



    /**
     * Indicates the current time on the TimeController, in Millis.
     *
     * @return The current time, in millis
     */
    public long getTimeMillis() { return timeController.getTimeMillis(); }


    /**
     * Notifies the active TimeHelper that the device has just woken-up.
     *
     * @param context The calling context to use for any necessary initialization
     */
    public static void onDeviceWake(Context context) {
        // getInstance can return null here when no instance exists yet and context is null; in
        // that case the wake time is not updated.
        TimeHelper2 helper = TimeHelper2.getInstance(context);
        if (helper != null) {
            TimeController controller = helper.timeController;
            controller.updateTime();
            // Stores the refreshed controller time, so DWE counts from the same clock it later
            // reads.
            lastWakeTime = controller.getTimeMillis();
        }
    }

    /**
     * Fetches the current mode status of the Turbo Time Controller.
     *
     * @return The Turbo Time Controller's current mode
     */
    public TimeController.Mode getTurboMode() { return this.timeController.getCurrentMode(); }



    /**
     * input must have at least two characters, since one delimiter is cut from each end; shorter
     * input throws StringIndexOutOfBoundsException. A tag missing from newMap gives an empty
     * string.
     */
    public String parse(String input) {

        // Stays empty for unknown tags and for branches that assign nothing, such as DmST at
        // minute 40.
        String text = "";

        // While a fake time is set, mTime and now keep the fake values. The UTC tags, DWE and the
        // millisecond-based tags still read live clocks. Otherwise both take the current default
        // zone, so a time zone change shows on the next parse.
        if (!mUseFake) {
            timeController.updateTime();
            mTime.timezone = Time.getCurrentTimezone();
            mTime.set(timeController.getTimeMillis());
            now.setTimeZone(TimeZone.getDefault());
            now.setTimeInMillis(timeController.getTimeMillis());
        }

        // Removes the wrapping characters, so a seven-character input with DmZ in the middle
        // becomes DmZ.
        input=input.substring(1,input.length()-1);

        if(newMap.contains(input)) {


            // Word for the 12-hour value: hours 0 and 12 both map to hours[11], and 15 gives 15 %
            // 12 = 3, so hours[2].
            if (input.equals("DhT")) {
                if (mTime.hour % 12 == 0) {
                    text = hours[11];
                } else {
                    text = hours[(mTime.hour % 12 - 1)];
                }
            } else if (input.equals("DkT")) {
                if (mTime.hour == 0) {
                    text = hours[23];
                } else {
                    text = hours[(mTime.hour - 1)];
                }
            } else if (input.equals("DmT")) {

                // Minutes 1 to 20 take one word from hours; 0 gives empty; 21 to 59 join the tens
                // word and the units word. Example 47: major is 4, so this.major[3], and minor is
                // 7, so a space and hours[6].
                int temp = mTime.minute;
                int minor = temp % 10;
                int major = temp / 10;

                if (temp <= 20 && temp != 0) {
                    text = hours[temp - 1];
                } else if (temp == 0) {
                    text = "";
                } else {

                    // The tens digit 2 reuses hours[19] (the word for 20); tens digits 3 to 5 use
                    // this.major at index tens minus one.
                    switch (major) {
                        case 2:
                            text = hours[19];
                            break;
                        case 3:
                            text = this.major[2];
                            break;
                        case 4:
                            text = this.major[3];
                            break;
                        case 5:
                            text = this.major[4];
                            break;
                    }

                    // A units digit of 0 adds nothing, so minute 30 is this.major[2] alone with no
                    // trailing space.
                    switch (minor) {
                        case 1:
                            text += " " + hours[0];
                            break;
                        case 0:
                            text += "";
                            break;
                        case 2:
                            text += " " + hours[1];
                            break;
                        case 3:
                            text += " " + hours[2];
                            break;
                        case 4:
                            text += " " + hours[3];
                            break;
                        case 5:
                            text += " " + hours[4];
                            break;
                        case 6:
                            text += " " + hours[5];
                            break;
                        case 7:
                            text += " " + hours[6];
                            break;
                        case 8:
                            text += " " + hours[7];
                            break;
                        case 9:
                            text += " " + hours[8];
                            break;
                    }
                }
            } else if (input.equals("DmMT")) {


                // Tens word only. Minutes below 20 give a single space instead of an empty string,
                // and 35 gives this.major[2].
                int major = mTime.minute / 10;


                if (major >= 2) {
                    text = this.major[major-1];
                } else {
                    text = " ";
                }

            } else if (input.equals("DmST")) {


                // Units word to pair with DmMT. Minutes 10 to 19 give the whole teen word (14
                // gives hours[13]). Other units come from hours[minor - 1] (37 gives hours[6]).
                // Units 0 outside the teens, such as 0 or 40, leave the text empty.
                int minor = mTime.minute % 10;
                int major = mTime.minute / 10;

                if (minor == 0 || major == 1) {
                    if (major == 1) {
                        text = hours[((major * 10) + minor) - 1];
                    }
                } else {
                    text = hours[minor - 1];
                }

            } else if (input.equals("DWFS")) {
                // Second-hand angle: 6 degrees per second, so 45 s gives "270".
                text = String.valueOf(mTime.second * 6); // 60 seconds should be equal to 360
            } else if (input.equals("DWFK")) {
                // 12-hour dial at hour precision, 30 degrees per hour: 15:xx gives 3 * 30 = "90".
                int h = mTime.hour % 12;
                text = String.valueOf(h * 30);
            } else if (input.equals("DWFH")) {
                // 24-hour dial, 15 degrees per hour: 18:xx gives "270".
                int h = mTime.hour;
                text = String.valueOf(h * 15);
            } else if (input.equals("DWFKS")) {
                // Adds half a degree per minute, and the double makes the result a decimal string:
                // 3:30 gives 90 + 15.0 = "105.0".
                int h = mTime.hour % 12;
                int m = mTime.minute;
                text = String.valueOf(h * 30 + m * .5);
            } else if (input.equals("DWFHS")) {
                // A quarter degree per minute on the 24-hour dial: 18:40 gives 270 + 10.0 =
                // "280.0".
                int h = mTime.hour;
                int m = mTime.minute;
                text = String.valueOf(h * 15 + m * .25);

            } else if (input.equals("DWFM")) {
                text = String.valueOf(mTime.minute * 6);
            } else if (input.equals("DWFMS")) {
                // Minute hand plus 0.1 degree per second: 12 min 30 s gives 72 + 3.0, about 75.0.
                text = String.valueOf(mTime.minute * 6 + (mTime.second * .1)); // decisecond
            } else if (input.equals("DseT")) {
                // DseT, DhoT, DhoTb and DmoT give the same integer degrees as DWFS, DWFK, DWFH and
                // DWFM.
                text = String.valueOf(mTime.second * 6);
            } else if (input.equals("DhoT")) {
                text = String.valueOf((mTime.hour % 12) * 30);
            } else if (input.equals("DhoTb")) {
                text = String.valueOf((mTime.hour) * 15);
            } else if (input.equals("DmoT")) {
                text = String.valueOf((mTime.minute) * 6);
            } else if (input.equals("DHZ")) {
                // Hours 0 to 23, padded to two digits: 7 gives "07".
                text = String.valueOf(mTime.hour);
                if (mTime.hour < 10) {
                    text = "0" + text;
                }
            } else if (input.equals("DKZ")) {
                // Hours 0 to 11, padded: 0, 12 and 23 give "00", "00" and "11".
                text = String.valueOf(mTime.hour % 12);
                if ((mTime.hour % 12) < 10) {
                    text = "0" + text;
                }
            } else if (input.equals("DhZ")) {
                // Hours 1 to 12, padded. Hours 0 and 12 give "12" and skip the padding, and 21
                // gives "09".
                if (mTime.hour != 0 && mTime.hour != 12) {
                    text = String.valueOf(mTime.hour % 12);
                } else {
                    text = "12";
                }
                if ((mTime.hour % 12) < 10 && mTime.hour != 0 && mTime.hour != 12) {
                    text = "0" + text;
                }
            } else if (input.equals("DhZA")) {
                // First digit of the DhZ value: "1" for 0, 10, 11, 12, 22 and 23, and "0" for
                // every other hour.
                if (mTime.hour != 0 && mTime.hour != 12) {
                    text = String.valueOf(mTime.hour % 12 / 10);
                } else {
                    text = "1";
                }
            } else if (input.equals("DhZB")) {
                // Second digit of the DhZ value: 0 and 12 give "2", and 23 gives 11 % 10 = "1".
                if (mTime.hour != 0 && mTime.hour != 12) {
                    text = String.valueOf(mTime.hour % 12 % 10);
                } else {
                    text = "2";
                }
            } else if (input.equals("DkZ")) {
                // Same output as DHZ: the 0 to 23 hour padded to two digits.
                text = String.valueOf(mTime.hour);
                if (mTime.hour < 10) {
                    text = "0" + text;
                }
            } else if (input.equals("DkZA")) {
                // Tens and units digits of the 0 to 23 hour: 19 gives "1" and "9".
                text = String.valueOf(mTime.hour / 10);
            } else if (input.equals("DkZB")) {
                text = String.valueOf(mTime.hour % 10);
            } else if (input.equals("DmZ")) {
                text = String.valueOf(mTime.minute);
                if (mTime.minute < 10) {
                    text = "0" + text;
                }
            } else if (input.equals("DsZ")) {
                text = String.valueOf(mTime.second);
                if (mTime.second < 10) {
                    text = "0" + text;
                }
            } else if (input.equals("DWR")) {
                // Time.weekDay runs 0 to 6 from Sunday, and +1 makes it 1 to 7 over a seven-day
                // week: Sunday about 51.43, Saturday 360.0.
                float wr = (360/((float)now.getActualMaximum(Calendar.DAY_OF_WEEK)))*(mTime.weekDay + 1);
                text = String.valueOf(wr);
            } else if (input.equals("DMR")) {
                // monthDay is already 1-based, so the last day of any month gives 360.0, and the
                // 15th of a 30-day month gives 180.0.
                float mr = (360/((float)now.getActualMaximum(Calendar.DAY_OF_MONTH)))* mTime.monthDay;
                text = String.valueOf(mr);
            } else if (input.equals("DYR")) {
                // yearDay is zero-based, hence +1, so 31 December gives 360.0 in both normal and
                // leap years.
                float yr = (360/((float)now.getActualMaximum(Calendar.DAY_OF_YEAR)))*(mTime.yearDay + 1);
                text = String.valueOf(yr);
            } else if (input.equals("DMYR")) {
                // 30 degrees per month on the zero-based month: January gives "30" and December
                // gives "360".
                int nextMonth = mTime.month;
                int next_myr =  (nextMonth + 1) * (30) ;
                text = String.valueOf(next_myr);
            } else if (input.equals("Dd")) {
                text = String.valueOf(mTime.monthDay);
            } else if (input.equals("DdL")) {
                // Day of month padded to two digits: 5 gives "05".
                text = String.valueOf(mTime.monthDay);
                if (mTime.monthDay < 10) {
                    text = "0" + text;
                }
            } else if (input.equals("DWFSS")) {// Smooth rotational second
                // The millisecond fraction comes from System.currentTimeMillis, not the
                // controller, so it keeps moving under a fake time. 0.006 degrees per ms is 6 per
                // second: 15 s 500 ms gives "93.000". Locale.US keeps the decimal point a dot.
                long milliseconds = System.currentTimeMillis() % 1000l;
                text = String.format(Locale.US, "%.3f", ((mTime.second * 6) + (.006 * milliseconds)));
            } else if (input.equals("Dsm")) { // Rotational second hand
                long milliseconds = System.currentTimeMillis() % 1000l;
                // Seconds with a millisecond fraction: 15 s 500 ms gives "15.500".
                text = String.format(Locale.US, "%.3f", ((float) mTime.second + (.001 * milliseconds)));
            } else if (input.equals("Dms")) { // milliseconds
                long milliseconds = System.currentTimeMillis() % 1000l;
                // The millisecond fraction alone, as seconds: 500 ms gives "0.500".
                text = String.format(Locale.US, "%.3f", (.001 * milliseconds));
            } else if (input.equals("DOW")) {
                // 0 to 6 from Sunday; DOWB shifts this to 1 to 7.
                text = String.valueOf(mTime.weekDay);
            } else if (input.equals("DOWB")) {
                text = String.valueOf(mTime.weekDay+1);
            } else if (input.equals("DIM")) {
                // Days in the current month from the Calendar: 29 for February in a leap year.
                text = String.valueOf(now.getActualMaximum(Calendar.DAY_OF_MONTH));
            } else if (input.equals("DISFACER")) {
                text = "100";
            } else if (input.equals("DSMOOTH")) {
                // Reports the flag last passed to setSmooth as "true" or "false".
                text = Boolean.toString(isSmooth);
            } else if (input.equals("DES")) {
                // First character of the locale's short weekday name, formatted from the now
                // Calendar.
                SimpleDateFormat sdf = new SimpleDateFormat("E", Locale.getDefault());
                sdf.setCalendar(now);
                String dayRow = sdf.format(now.getTime());
                text = dayRow.substring(0,1);
            } else if (input.equals("DWE")) {

                // Refreshes the controller again, even under a fake time, and clamps a negative
                // gap to zero. A wake 90,500 ms earlier gives "90.5".
                synchronized (TimeHelper2.class) {
                    timeController.updateTime();
                    long currentTime = timeController.getTimeMillis();
                    double times = Math.max(currentTime - lastWakeTime, 0) / 1000.0;

                    text = Double.toString(times);
                }
            } else if (input.equals("Db")) {
                // A twelve-hour setting uses pattern h (1 to 12), and twenty-four-hour uses k (1
                // to 24, so midnight shows 24). The hour comes from the now Calendar.
                String hourModeText = SettingsCache.get(context, Settings.getHourMode());
                SyncedSettingsController.HourMode hourMode = KotlinUtil.safeInvoke(hourModeText, SyncedSettingsController.HourMode::valueOf);
                if (SyncedSettingsController.HourMode.TWELVE_HOUR.equals(hourMode)) {
                    text = getDateForFormat("h");
                } else if (SyncedSettingsController.HourMode.TWENTYFOUR_HOUR.equals(hourMode)) {
                    text = getDateForFormat("k");

                } else {
                    //fall back to legacy setting if our setting is auto or null
                    text = DateFormat.is24HourFormat(context) ? getDateForFormat("k"): getDateForFormat("h");
                }
            } else if (input.equals("DB")) {
                // Zero-based variant of Db: K gives 0 to 11 and H gives 0 to 23.
                String hourModeText = SettingsCache.get(context, Settings.getHourMode());
                SyncedSettingsController.HourMode hourMode = KotlinUtil.safeInvoke(hourModeText, SyncedSettingsController.HourMode::valueOf);
                if (SyncedSettingsController.HourMode.TWELVE_HOUR.equals(hourMode)) {
                    text = getDateForFormat("K");
                } else if (SyncedSettingsController.HourMode.TWENTYFOUR_HOUR.equals(hourMode)) {
                    text = getDateForFormat("H");
                } else {
                    //fall back to legacy setting if our setting is auto or null
                    text = DateFormat.is24HourFormat(context) ? getDateForFormat("H"): getDateForFormat("K");
                }
            } else if (input.equals("DISDAYTIME")) {
                // The local hour is compared inclusively with both WeatherMan values, so the hour
                // equal to sunset still counts as daytime.
                WeatherMan weather = WeatherMan.getInstance(context);
                final int sunset = weather.getSunsetTime();
                final int sunrise = weather.getSunriseTime();
                final int hour = mTime.hour;

                if (hour >= sunrise && hour <= sunset) {
                    text = "true";
                } else {
                    text = "false";
                }
            } else if (input.equals("DUh")) {
                // These UTC branches read the controller's millis through getUTCDateForFormat, so
                // a fake time set by setFakeTime does not change them.
                text = getUTCDateForFormat("h");
            } else if (input.equals("DUH")) {
                text = getUTCDateForFormat("H");
            } else if (input.equals("DUK")) {
                text = getUTCDateForFormat("K");
            } else if (input.equals("DUk")) {
                text = getUTCDateForFormat("k");
            } else if (input.equals("DUb")) {
                // Same hour-mode choice as Db, but formatted in UTC.
                String hourModeText = SettingsCache.get(context, Settings.getHourMode());
                SyncedSettingsController.HourMode hourMode = KotlinUtil.safeInvoke(hourModeText, SyncedSettingsController.HourMode::valueOf);
                if (SyncedSettingsController.HourMode.TWELVE_HOUR.equals(hourMode)) {
                    text = getUTCDateForFormat("h");
                } else if (SyncedSettingsController.HourMode.TWENTYFOUR_HOUR.equals(hourMode)) {
                    text = getUTCDateForFormat("k");
                } else {
                    //fall back to legacy setting if our setting is auto or null
                    text = DateFormat.is24HourFormat(context) ? getUTCDateForFormat("k"): getUTCDateForFormat("h");
                }
            } else if (input.equals("DUhZ")) {
                // The formatted value is parsed back to an int to decide the padding: UTC 9 gives
                // "09".
                text = getUTCDateForFormat("h");
                if (Integer.parseInt(text) < 10 ) {
                    text = "0" + text;
                }
            } else if (input.equals("DUHZ")) {
                text = getUTCDateForFormat("H");
                if (Integer.parseInt(text) < 10 ) {
                    text = "0" + text;
                }
            } else if (input.equals("DUKZ")) {
                text = getUTCDateForFormat("K");
                if (Integer.parseInt(text) < 10 ) {
                    text = "0" + text;
                }
            } else if (input.equals("DUkZ")) {
                text = getUTCDateForFormat("k");
                if (Integer.parseInt(text) < 10 ) {
                    text = "0" + text;
                }
            } else if (input.equals("DUm")) {
                text = getUTCDateForFormat("m");
            } else if (input.equals("DUmZ")) {
                text = getUTCDateForFormat("m");
                if (Integer.parseInt(text) < 10 ) {
                    text = "0" + text;
                }
            } else if (input.equals("DUs")) {
                text = getUTCDateForFormat("s");
            } else if (input.equals("DUsZ")) {
                text = getUTCDateForFormat("s");
                if (Integer.parseInt(text) < 10 ) {
                    text = "0" + text;
                }
            } else if (input.equals(TAG_STOPWATCH_TIME_MILLIS)) {
                // Stopwatch readouts convert elapsed milliseconds: 1500 ms gives "1500", "1.5",
                // 0.025 minutes and about 4.17e-4 hours.
                text = Long.toString(stopWatch.getElapsedTimeMillis());
            } else if (input.equals(TAG_STOPWATCH_TIME_SECONDS)) {
                text = Float.toString(stopWatch.getElapsedTimeMillis() / 1e3f);
            } else if (input.equals(TAG_STOPWATCH_TIME_MINUTES)) {
                text = Float.toString(stopWatch.getElapsedTimeMillis() / 60e3f);
            } else if (input.equals(TAG_STOPWATCH_TIME_HOURS)) {
                text = Float.toString(stopWatch.getElapsedTimeMillis() / 3600e3f);
            } else if (input.equals(TAG_STOPWATCH_IS_RUNNING)) {
                text = Boolean.toString(stopWatch.isRunning());
            } else {

                // Fallback for whitelisted tags without their own branch: the leading D is dropped
                // and the rest is used as a SimpleDateFormat pattern, so DEEEE formats as the full
                // localized weekday name.
                String format_text = input.substring(1);
                SimpleDateFormat sdf = new SimpleDateFormat(format_text, Locale.getDefault());
                sdf.setCalendar(now);
                text = sdf.format(now.getTime());
            }
        }

        return text;
    }

    /**
     * Formats the now Calendar in the default locale and zone; a null pattern gives an empty
     * string.
     */
    private String getDateForFormat(String format) {
        String output;
        if (format == null) {
            output = "";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            sdf.setCalendar(now);
            output = sdf.format(now.getTime());
        }
        return output;
    }

    /**
     * Formats in the UTC zone using the controller's current millis, not mTime or now.
     */
    private String getUTCDateForFormat(String format) {
        String output;
        if (format == null) {
            output = "";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date currentTime = new Date();
            if (timeController != null) {
                currentTime = new Date(timeController.getTimeMillis());
            }
            output = sdf.format(currentTime);
        }
        return output;
    }

    /**
     * Sets the mode to NONE and then applies one increaseTurbo step, so enabling does not depend
     * on the previous mode.
     */
    @Override
    public void enableTurbo() {
        if (timeController != null) {
            timeController.setTurboMode(TimeController.Mode.NONE);
            timeController.increaseTurbo();
        }
    }

    @Override
    public void disableTurbo() {
        // Only resets the mode to NONE; no turbo step follows.
        if (timeController != null) {
            timeController.setTurboMode(TimeController.Mode.NONE);
        }
    }

    @Override
    public TimeController.Mode getTurboState() {
        // Returns the same value as getTurboMode.
        return (timeController != null)?timeController.getCurrentMode():null;
    }


    //* StopWatch *//


    private final StopWatch stopWatch = new StopWatch();

    /**
     * Stopwatch control is passed to the private StopWatch, and each call logs a debug line under
     * the class's simple name.
     */
    @Override
    public void toggle() {
        stopWatch.toggle();
        Log.d(TimeHelper2.class.getSimpleName(), "StopWatch.toggle() was called.");
    }

    @Override
    public void reset() {
        stopWatch.reset();
        Log.d(TimeHelper2.class.getSimpleName(), "StopWatch.reset() was called.");
    }

    @Override
    public void toggleAndReset() {
        stopWatch.toggleAndReset();
        Log.d(TimeHelper2.class.getSimpleName(), "StopWatch.toggleAndReset() was called.");
    }

    /**
     * These readouts match what the SW tags in parse report.
     */
    @Override
    public long getElapsedTimeMillis() {
        return stopWatch.getElapsedTimeMillis();
    }

    @Override
    public boolean isRunning() {
        return stopWatch.isRunning();
    }

    //* Fixed constants for TimeHelper stopwatch *//

    public static final String TAG_STOPWATCH_TIME_MILLIS = "SWEMS";
    /**
     * Stopwatch tag names, matched in parse after the delimiters are removed and listed in newMap
     * in the constructor.
     */
    public static final String TAG_STOPWATCH_TIME_SECONDS = "SWES";
    public static final String TAG_STOPWATCH_TIME_MINUTES = "SWEM";
    public static final String TAG_STOPWATCH_TIME_HOURS = "SWEH";
    public static final String TAG_STOPWATCH_IS_RUNNING = "SWISRUNNING";

}
