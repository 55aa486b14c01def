package com.ralvevan.facerrel.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.sync.local.task.SendMessageTask;
import com.ralvevan.facerrel.lib.sync.tizen.TizenServiceManager;
import com.ralvevan.facerrel.lib.sync.tizen.sync.TizenPreferenceData;
import com.ralvevan.facerrel.lib.sync.tizen.sync.TizenPreferenceMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import crash.CrashLogger;
import purchase.PurchaseResult;
import purchase.PurchaseResultListener;
import unnamed.AnalyticsTracker;
import unnamed.AppExecutors;
import unnamed.BillingManager;
import unnamed.PlatformTypeResolver;

/*
 * This is an activity for showing an overview of Facer Premium, its price, and a purchase
 * button; this activity also handles the result of a purchase.
 */
public class GoProActivity extends NavigationViewActivity
        implements PurchaseResultListener {
    //fields
    private TextView priceText;
    private BillingManager purchaseHelper;

    //lifecycle methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gopro);

        setToolbarTitle("");

        priceText = (TextView) findViewById(R.id.price_pro_text2);

        //Setup listeners on views
        findViewById(R.id.goprobutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(GoProActivity.class.getName(), "Purchase button clicked");

                //Track the click.
                AnalyticsTracker.getInstance(getApplicationContext()).logEvent("Facer Premium purchase clicked", (JSONObject) null);

                // Launch the purchase flow; this activity receives the result.
                purchaseHelper.launchPurchaseFlow(GoProActivity.this, "pro_fixed", GoProActivity.this);
            }
        });

        findViewById(R.id.goprobutton_goit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user already has premium, shunt them out via the back button.
                onBackPressed();
            }
        });

        //Initialize the purchase helper class.
        purchaseHelper = BillingManager.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();

        //Refresh button visibility.
        refreshProButtons();

        //Sync with any wearables using the latest data.
        syncProState();

        //Look up the price of Facer Pro (the billing query blocks, so off the main thread).
        AppExecutors.background().execute(() -> {
            final String price = purchaseHelper.getSkuPrice("pro_fixed");

            //Update the price text with the result; without a price the placeholder stays.
            if (price != null) {
                runOnUiThread(() -> priceText.setText(priceText.getText().toString().replace("#PRICE#", price)));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    //methods
    public void refreshProButtons() {
        // If we are already pro, dont show purchase button
        if (!App.isPremium()) {
            findViewById(R.id.goprobutton).setVisibility(View.VISIBLE);
            findViewById(R.id.price_pro).setVisibility(View.VISIBLE);
            findViewById(R.id.goprobutton_goit).setVisibility(View.GONE);
            findViewById(R.id.active_pro).setVisibility(View.GONE);
        } else {
            findViewById(R.id.goprobutton).setVisibility(View.GONE);
            findViewById(R.id.price_pro).setVisibility(View.GONE);
            findViewById(R.id.goprobutton_goit).setVisibility(View.VISIBLE);
            findViewById(R.id.active_pro).setVisibility(View.VISIBLE);
        }
    }

    public static void syncProState() {
        //Transfer the premium state to any connected wearable device.
        JSONObject json = new JSONObject();
        try {
            json.put("premium", App.isPremium());

            if (PlatformTypeResolver.getInstance(App.getContext()).getType() == PlatformTypeResolver.Type.ANDROID) {
                SendMessageTask.sendStringMessage(App.getContext(), "/facer/PRO_STATE").execute(new String[]{json.toString()});
            } else {
                //On Tizen, send the state as a preference message.
                List<TizenPreferenceData> data = new ArrayList();
                data.add(new TizenPreferenceData("prefProState", Boolean.toString(App.isPremium())));
                TizenPreferenceMessage message = new TizenPreferenceMessage(data);
                TizenServiceManager.getInstance(App.getContext(), null).sendMessage(new Gson().toJson(message));
            }
        } catch (Exception e) {
            Log.e(GoProActivity.class.getSimpleName(), "Error trying to update premium state of wearable: " + e);
            CrashLogger.getInstance().recordException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing client reports purchases to BillingManager itself, not through activity results
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPurchaseResult(String sku, PurchaseResult result) {
        Log.d(GoProActivity.class.getName(), "Purchase completed: " + result);
        if (result.isFailure()) {
            // Handle error
            Toast.makeText(this, "Whoops, something went wrong :( Code " + result.responseCode, Toast.LENGTH_SHORT).show();

        } else {
            App.setPremium(true);
            refreshProButtons();
            syncProState();
            Toast.makeText(this, "Thanks! Premium account activated.", Toast.LENGTH_SHORT).show();
        }
    }

    protected boolean shouldShowActionBar() {
        return true;
    }

    protected boolean isSwipeEnabled() {
        return true;
    }
}
