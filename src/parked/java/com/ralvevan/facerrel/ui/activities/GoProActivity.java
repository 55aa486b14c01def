package com.ralvevan.facerrel.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.sync.tizen.sync.TizenPreferenceData;
import com.ralvevan.facerrel.lib.sync.tizen.sync.TizenPreferenceMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.AnalyticsTracker;
import unnamed.BillingHelper;
import unnamed.BillingSku;
import unnamed.BillingSkuProvider;
import unnamed.CrashReporter;
import unnamed.PlatformDetector;
import unnamed.PurchaseInfo;
import unnamed.PurchaseManager;
import unnamed.PurchaseResult;
import unnamed.TizenMessageFormatter;
import unnamed.TizenMessenger;
import unnamed.WearMessageTask;

/*
 * This is an activity for showing an overview of Facer Premium, its price, and a purchase
 * button; this activity also handles the result of a purchase.
 */
public class GoProActivity extends NavigationViewActivity
        implements BillingHelper.OnPurchaseFinishedListener, BillingSkuProvider {
    //fields
    private TextView priceText;
    private PurchaseManager purchaseHelper;

    //lifecycle methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gopro);

        //Register this activity as the provider of billing SKUs.
        registerBillingSkuProvider(this);

        setToolbarTitle("");

        priceText = (TextView) findViewById(R.id.price_pro_text2);

        //Setup listeners on views
        findViewById(R.id.goprobutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(GoProActivity.class.getName(), "Purchase button clicked");

                //Track the click.
                AnalyticsTracker.getInstance(getApplicationContext()).track("Facer Premium purchase clicked", (JSONObject) null);

                // Launch the purchase flow; this activity receives the result.
                JSONObject jSONObject = new JSONObject();
                purchaseHelper.launchPurchaseFlow(GoProActivity.this, "pro_fixed", 0, GoProActivity.this, jSONObject.toString());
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
        purchaseHelper = PurchaseManager.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();

        //Refresh button visibility.
        refreshProButtons();

        //Sync with any wearables using the latest data.
        syncProState();

        //Look up the price of Facer Pro.
        final String price = purchaseHelper.getPrice(this, "pro_fixed");

        //Update the price text with the result.
        priceText.setText(priceText.getText().toString().replace("#PRICE#", price));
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

            if (PlatformDetector.getInstance(App.getContext()).getPlatform() == PlatformDetector.Platform.ANDROID) {
                WearMessageTask.create(App.getContext(), "/facer/PRO_STATE").execute(new String[]{json.toString()});
            } else {
                //On Tizen, send the state as a preference message.
                List<TizenPreferenceData> data = new ArrayList();
                data.add(new TizenPreferenceData("prefProState", Boolean.toString(App.isPremium())));
                TizenPreferenceMessage message = new TizenPreferenceMessage(data);
                TizenMessageFormatter formatter = new TizenMessageFormatter();
                TizenMessenger.getInstance(App.getContext(), null).send(formatter.format(message));
            }
        } catch (Exception e) {
            Log.e(GoProActivity.class.getSimpleName(), "Error trying to update premium state of wearable: " + e);
            CrashReporter.logException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        super.onActivityResult(requestCode, resultCode, data);
        PurchaseManager helper = PurchaseManager.getInstance();
        helper.handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onPurchaseFinished(PurchaseResult result, PurchaseInfo info) {
        Log.d(GoProActivity.class.getName(), "Purchase completed: " + result);
        if (result.isFailure()) {
            // Handle error
            Toast.makeText(this, "Whoops, something went wrong :( Code " + result.getResponse(), Toast.LENGTH_SHORT).show();

        } else {
            App.setPremium(true);
            refreshProButtons();
            syncProState();
            Toast.makeText(this, "Thanks! Premium account activated.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public List<BillingSku> getBillingSkus(Context context) {
        return new ArrayList<BillingSku>();
    }

    @Override
    protected boolean shouldShowActionBar() {
        return true;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }
}
