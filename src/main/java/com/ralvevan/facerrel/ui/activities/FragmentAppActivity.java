package com.ralvevan.facerrel.ui.activities;

import android.support.v4.app.FragmentActivity;

import com.ralvevan.facerrel.App;

/**
 * App fragment activity wrapper class for lifecycle methods which require the singleton or
 * application context (e.g. tracking.)
 */
public class FragmentAppActivity extends FragmentActivity {

    /**
     * Retrieves the Application main object.
     *
     * @return The application
     */
    protected App getApp() {
        // This cast holds only when App is the manifest's application class; otherwise it throws
        // ClassCastException.
        return (App) getApplication();
    }

}
