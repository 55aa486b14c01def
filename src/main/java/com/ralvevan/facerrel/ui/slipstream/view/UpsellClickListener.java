package com.ralvevan.facerrel.ui.slipstream.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.koin.java.KoinJavaComponent;

import unnamed.AppInfoRepository;
import com.ralvevan.facerrel.ui.activities.GoPlusActivity;
import com.ralvevan.facerrel.ui.activities.GoPremiumActivity;

/**
 * Click listener for the FACER+ upsell button in the watchbox.
 */

public final class UpsellClickListener implements View.OnClickListener {

    /**
     * Used to start the upsell activity, so it must be able to start activities.
     */
    private final Context context;

    public UpsellClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        //start the FACER+ screen or the premium screen with origin 'watchbox' depending on premium state
        if (!KoinJavaComponent.<AppInfoRepository>get(AppInfoRepository.class).isPremiumSubsEnabled()) {
            // Without premium subscriptions the FACER+ screen opens. Otherwise the premium screen
            // opens with origin "watchbox".
            Intent intent = new Intent(context, GoPlusActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = GoPremiumActivity.Launcher.createIntent(context,"watchbox",null);
            context.startActivity(intent);
        }
    }
}
