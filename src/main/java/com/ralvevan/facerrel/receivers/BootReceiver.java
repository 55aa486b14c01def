package com.ralvevan.facerrel.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.BackgroundUpdate;

public class BootReceiver extends BroadcastReceiver {
    
    /**
     * Runs for every broadcast it receives without checking the intent action, so each delivery
     * schedules the weather update again using the stored frequency.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        //Retrieve our weather polling frequency
        long frequency = App.getInstance().getWeatherRefreshFrequency();

        //Start the recurring background weather update
        BackgroundUpdate.startRecurringWeatherUpdate(context, frequency);

        //Log that we've started it
        Log.d(getClass().getSimpleName(), "Started Recurring Weather Intent with frequency " +
                "[" + frequency + "]");
    }
    
}
