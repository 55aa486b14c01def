package com.ralvevan.facerrel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.ralvevan.facerrel.R;

import helpers.WatchfaceClickListener;
import helpers.PremiumClickListener;

import billing.PurchaseState;

import helpers.ProChecker;

/**
 * Selector screen for Watchface customization options.
 */
public class CustomizationSelectorActivity extends FragmentActivity {

    public String watchfaceId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customization_selector);

        // Fetch the current Watchface ID:
        final String id;
        Intent extras;
        // Without the extra the ID stays null, and null is still passed on and used for the
        // purchase check.
        if ((extras = getIntent()) != null && extras.hasExtra("WatchfaceID")) {
            id = extras.getStringExtra("WatchfaceID");
        } else {
            id = null;
        }

        // If ProChecker is allowed then automatically launch ThemeColorSelectorActivity:
        ProChecker proChecker = new ProChecker(this);
        // This activity keeps setting itself up after launching ThemeColorSelectorActivity, so it
        // stays on the back stack behind it.
        if (proChecker.isAllowed()) {
            Intent newIntent = new Intent(this, ThemeColorSelectorActivity.class);
            newIntent.putExtra("WatchfaceID", id);
            startActivity(newIntent);
        }

        // Set the watchface ID:
        synchronized (this) {
            // watchfaceId is read and written only under this activity's lock.
            watchfaceId = id;
        }

        // Handle the "Customize" button:
        View customizeButton = findViewById(R.id.customize_button);
        if (customizeButton != null) {

            customizeButton.setOnClickListener(new WatchfaceClickListener(this));

            // A null PurchaseState instance counts as not purchased, which leaves the button
            // disabled.
            PurchaseState instance = PurchaseState.instance;
            boolean purchased;
            if (instance != null) {
                String currentId;
                synchronized (this) {
                    currentId = watchfaceId;
                }
                purchased = instance.hasPurchased(currentId);
            } else {
                purchased = false;
            }

            // Enable the button only if the Watchface was purchased:
            customizeButton.setEnabled(purchased);

            // Apply the same state to any child views:
            if (customizeButton instanceof ViewGroup) {
                // setEnabled on a ViewGroup does not reach its children, so each direct child is
                // set as well. Deeper descendants are left unchanged.
                ViewGroup parent = (ViewGroup) customizeButton;

                for (int i = 0; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setEnabled(purchased);
                }
            }
        }

        // Handle the "Premium" button:
        View premiumButton = findViewById(R.id.premium_button);
        if (premiumButton != null) {

            premiumButton.setOnClickListener(new PremiumClickListener(this));

            PurchaseState instance = PurchaseState.instance;
            // Premium state is global here and not tied to the watchface ID, unlike the customize
            // button.
            boolean purchased = instance != null ?
                    instance.isPremiumActive() :
                    false;

            // Enable the button only if premium is active:
            premiumButton.setEnabled(purchased);

            // Apply the same state to any child views:
            if (premiumButton instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) premiumButton;

                for (int i = 0; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setEnabled(purchased);
                }
            }
        }
    }
}
