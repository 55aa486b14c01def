/*
 * Keeps the latest watch style in a private preferences file and forwards each received style to a
 * single registered listener. onWatchStyleChangeReceived saves a style before passing it on, so
 * getWatchStyle, which rebuilds an immutable style from the stored values, already returns the new
 * style while the listener runs.
 */
package com.ralvevan.facerrel.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvevan.facerrel.lib.model.ImmutableWatchStyle;
import com.ralvevan.facerrel.lib.model.WatchStyle;

/**
 * Util class that stores the received {@link com.ralvevan.facerrel.lib.model.WatchStyle}
 * and notifies the registered OnWatchStyleChangedListener of changes.
 */
public class WatchStyleUtil {
    private static WatchStyleUtil instance;
    private static final String SHARED_PREFS = "watchStyleSharedPrefs";
    private static final String PROP_OK_GOOGLE_POS = "okGooglePositon";
    private static final String PROP_STATUS_BAR_POS = "propStatusBarPos";
    private static final String PROP_HAS_LARGE_PEEK_CARD = "propHasLargePickCards";
    /**
     * Used by getWatchStyle for both placement values when nothing has been saved yet; the large
     * peek card flag defaults to false.
     */
    private static final int DEFAULT_PLACEMENT = 49;

    private Context context;
    /**
     * Holds only one listener; setting another replaces it, and onDestroy clears it.
     */
    private OnWatchStyleChangedListener onWatchStyleChangedListener;


    /**
     * Interface to receive the watchstyle updates.
     */
    public interface OnWatchStyleChangedListener {
        void onWatchStyleChanged(WatchStyle watchStyle);
    }


    /**
     * Returns null when no instance exists yet and the context is null; once the instance is
     * created, later context arguments are ignored.
     */
    public static WatchStyleUtil getInstance(Context context) {
        if(instance == null && context != null){
            instance = new WatchStyleUtil(context.getApplicationContext());
        }
        return instance;
    }

    private WatchStyleUtil(Context context){
        this.context = context.getApplicationContext();
    }

    public void setOnWatchStyleChangedListener(OnWatchStyleChangedListener onWatchStyleChangedListener) {
        this.onWatchStyleChangedListener = onWatchStyleChangedListener;
    }

    public void onWatchStyleChangeReceived(WatchStyle watchStyle) {
        //Notify interested parts
        saveWatchStyle(watchStyle);
        if(onWatchStyleChangedListener != null) {
            onWatchStyleChangedListener.onWatchStyleChanged(watchStyle);
        }
    }

    public void onDestroy(){
        onWatchStyleChangedListener = null;
    }


    /**
     * Writes all three fields through one editor and applies them asynchronously; watchStyle is
     * dereferenced, so it must be non-null.
     */
    private void saveWatchStyle(WatchStyle watchStyle) {
        SharedPreferences pref = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(PROP_OK_GOOGLE_POS, watchStyle.getOkGooglePosition());
        editor.putInt(PROP_STATUS_BAR_POS, watchStyle.getStatusBarPosition());
        editor.putBoolean(PROP_HAS_LARGE_PEEK_CARD, watchStyle.hasLargePeekCards());
        editor.apply();
    }

    public WatchStyle getWatchStyle(){
        SharedPreferences preferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);

        return new ImmutableWatchStyle(
                preferences.getInt(PROP_OK_GOOGLE_POS, DEFAULT_PLACEMENT),
                preferences.getInt(PROP_STATUS_BAR_POS, DEFAULT_PLACEMENT),
                preferences.getBoolean(PROP_HAS_LARGE_PEEK_CARD, false)
        );
    }


}
