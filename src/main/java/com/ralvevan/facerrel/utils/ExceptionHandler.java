package com.ralvevan.facerrel.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.sync.local.CrashService;
import com.ralvevan.facerrel.ui.activities.MainActivity;

/**
 * Records a crash flag, starts the crash report (CrashService), then hands the exception on to the
 * previous handler.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    // default exception handler
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;
    // used to store whether app has already crashed or not
    SharedPreferences preferences;
    // starts the crash report
    private final Context appContext;

    // constructor
    public ExceptionHandler(Thread.UncaughtExceptionHandler pDefaultExceptionHandler, Context context) {

        // context must be a MainActivity whose application is App. Anything else throws
        // ClassCastException.
        preferences = ((App) ((MainActivity) context).getApplication()).getSharedPrefs();
        appContext = context.getApplicationContext();

        // get default exception handler
        defaultExceptionHandler = pDefaultExceptionHandler;
    }

    /**
     * Uses commit rather than apply, so the flag is on disk before the default handler ends the
     * process.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {

        // toggle value that app has crashed
        preferences.edit().putBoolean("pref_has_crashed", true).commit();

        // report it
        appContext.startService(new Intent(appContext, CrashService.class)
                .setAction("actionCrash")
                .putExtra("propertyException", e));

        // call original handler
        defaultExceptionHandler.uncaughtException(t, e);

    }

}
