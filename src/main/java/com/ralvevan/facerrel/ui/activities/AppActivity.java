package com.ralvevan.facerrel.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.adjust.sdk.Adjust;
import com.facebook.AppEventsLogger;
import com.ralvevan.facerrel.App;

/**
 * App activity wrapper class for lifecycle methods which require the singleton or application
 * context (e.g. tracking.)
 */
public class AppActivity extends AppCompatActivity {

    /**
     * Retrieves the Application main object.
     *
     * @return The application
     */
    protected App getApp() {
        // This cast holds only while the manifest names App as the application class; otherwise it
        // throws ClassCastException.
        return (App) getApplication();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracking resumes after super and stops in onPause, so each resume is paired with a
        // pause.
        Adjust.onResume();
        AppEventsLogger.activateApp(this, "YOUR_FACEBOOK_APP_ID");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Adjust.onPause();
        AppEventsLogger.deactivateApp(this, "YOUR_FACEBOOK_APP_ID");
    }
}
