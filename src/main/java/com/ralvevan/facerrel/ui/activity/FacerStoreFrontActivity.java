/*
 * Builds the watch storefront screen. onCreate inflates the layout, saves the token badge's
 * original tint and alpha, hides sections whose remote-config flags are off, and wires each
 * section to an in-app activity or an external URL. onResume runs on every return to the screen.
 * It starts the welcome flow while no watch face preference is stored, then refreshes the badge
 * from the controller's token count. It restores the look that onCreate saved whenever the count
 * is not zero.
 */
package com.ralvevan.facerrel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.view.View;
import android.widget.TextView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.sync.surpriseme.SurpriseMeController;
import com.ralvevan.facerrel.lib.utils.config.RemoteConfig;

import unnamed.PreferenceValue;

import web.UrlLauncher;

/**
 * Storefront screen listing the store sections.
 */
public class FacerStoreFrontActivity extends WearableActivity {

    /* Constants */
    public static final int ZERO = 0;

    /* Views */
    public TextView dailyMixTokenCountView;
    /**
     * Captured once in onCreate before any tinting, so later resumes can undo the gray that a zero
     * count applies; reading it after a zero count had been shown would capture the gray instead.
     */
    private ColorStateList defaultTokenCountTint;
    private float defaultTokenCountAlpha;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Configure the window
        this.setAmbientEnabled();

        // Set our content view
        this.setContentView(R.layout.activity_storefront);

        // Request initial focus
        this.findViewById(R.id.content).requestFocus();

        // Bind views
        this.dailyMixTokenCountView = (TextView) this.findViewById(R.id.daily_mix_token_count);
        this.defaultTokenCountTint = this.dailyMixTokenCountView.getBackgroundTintList();
        this.defaultTokenCountAlpha = this.dailyMixTokenCountView.getAlpha();

        // Hide trending section on the storefront when the feature is disabled
        if (!RemoteConfig.getInstance().getBoolean("wear_trending_section_enabled")) {
            // GONE removes the row from the layout, and a gone view receives no clicks, so the
            // listener attached below never fires while the flag is off.
            findViewById(R.id.store_item_trending).setVisibility(View.GONE);
        }

        // Hide browse more on the storefront when the feature is disabled
        if (!RemoteConfig.getInstance().getBoolean("facer_upsells_enabled")) {
            findViewById(R.id.store_item_browse_more).setVisibility(View.GONE);
        }

        // Hide seasonal section on the storefront when the feature is disabled
        if (!RemoteConfig.getInstance().getBoolean("seasonal_upsells_enabled")) {
            findViewById(R.id.store_item_special).setVisibility(View.GONE);
        }

        // bind on click listeners
        this.findViewById(R.id.store_item_special).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UrlLauncher.open(FacerStoreFrontActivity.this, "https://storefront.example/holidays", true);
            }
        });

        // Each in-app section starts its activity with an explicit Intent built from the outer
        // activity as the Context, since `this` inside the listener is the listener itself.
        this.findViewById(R.id.store_item_daily_mix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = FacerStoreFrontActivity.this;
                context.startActivity(new Intent(context, DailyMixActivity.class));
            }
        });

        this.findViewById(R.id.store_item_trending).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = FacerStoreFrontActivity.this;
                context.startActivity(new Intent(context, TrendingCollectionActivity.class));
            }
        });

        this.findViewById(R.id.store_item_recent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = FacerStoreFrontActivity.this;
                context.startActivity(new Intent(context, RecentFacesCollectionActivity.class));
            }
        });

        this.findViewById(R.id.store_item_watchbox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = FacerStoreFrontActivity.this;
                context.startActivity(new Intent(context, MyFacesCollectionActivity.class));
            }
        });

        this.findViewById(R.id.store_item_browse_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is read from remote config at click time rather than in onCreate, so
                // each tap uses whatever value the config holds then.
                UrlLauncher.open(FacerStoreFrontActivity.this, RemoteConfig.getInstance().getString("wear_remote_store_url"), true);
            }
        });

        this.findViewById(R.id.store_item_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = FacerStoreFrontActivity.this;
                context.startActivity(new Intent(context, MainSettingsActivity.class));
            }
        });

        this.findViewById(R.id.store_item_favorites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = FacerStoreFrontActivity.this;
                context.startActivity(new Intent(context, FavoriteFacesActivity.class));
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Show the welcome flow if no watch face has been selected
        if ((new PreferenceValue<String>(this, "selected_watchface").get() == null)) {
            // Start startup activity
            Intent intent = new Intent(this, StartupActivity.class);
            // The extra tells StartupActivity it was opened as the welcome flow rather than by
            // another route.
            intent.putExtra("IsWelcomeExtra", true);
            // startActivity does not block, so the badge refresh below still runs for this
            // activity before the new screen covers it.
            startActivity(intent);
        }

        // sync updated token count
        int tokenCount = SurpriseMeController.getInstance(this.getApplicationContext()).getTokenCount();
        // Only single digits 0 to 9 get a badge. For example, -1 or 10 hides it, while 3 shows "3"
        // with the default look.
        if (tokenCount < ZERO || tokenCount >= 10) {
            this.dailyMixTokenCountView.setVisibility(View.GONE);
        } else {
            // String.valueOf is needed because setText(int) would treat the count as a string
            // resource id.
            this.dailyMixTokenCountView.setText(String.valueOf(tokenCount));
            this.dailyMixTokenCountView.setVisibility(View.VISIBLE);
            // An empty count stays visible but is drawn in gray at half opacity. Only the zero
            // case sets the tint and alpha here; other counts restore the originals.
            if (tokenCount == ZERO) {
                this.dailyMixTokenCountView.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.text_gray)));
                this.dailyMixTokenCountView.setAlpha(0.50f);
            } else {
                // The same view persists across resumes, so the saved values must be reapplied. A
                // count that drops to 0 and later rises to 2 would otherwise stay gray and half
                // transparent.
                this.dailyMixTokenCountView.setBackgroundTintList(this.defaultTokenCountTint);
                this.dailyMixTokenCountView.setAlpha(this.defaultTokenCountAlpha);
            }
        }
    }
}
