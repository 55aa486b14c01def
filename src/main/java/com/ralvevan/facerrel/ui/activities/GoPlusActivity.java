package com.ralvevan.facerrel.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.R;
import com.google.gson.Gson;
import com.ralvevan.facerrel.lib.sync.local.task.SendMessageTask;
import com.ralvevan.facerrel.lib.sync.tizen.TizenServiceManager;
import com.ralvevan.facerrel.lib.sync.tizen.sync.TizenPreferenceData;
import com.ralvevan.facerrel.lib.sync.tizen.sync.TizenPreferenceMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import purchase.PurchaseResult;
import purchase.PurchaseResultListener;
import unnamed.AccountManager;
import unnamed.ActivitySourceProvider;
import unnamed.AnalyticsTracker;
import unnamed.AppExecutors;
import unnamed.BillingManager;
import unnamed.PlatformTypeResolver;
import unnamed.PurchaseSaveTask;
import unnamed.PurchaseSnackbarController;

/**
 * Facer Plus purchase activity class, where users can choose between
 * sticking with the free version or purchasing the pro version of the app.
 */
public class GoPlusActivity extends NavigationViewActivity implements ActivitySourceProvider, PurchaseResultListener {

    // TextView for the purchase-price
    public TextView priceText;

    // Reference to the Billing manager for Facer pro upgrades
    public BillingManager billing;

    // Purchase helper for the pro upgrade UI in this activity
    public PurchaseSnackbarController purchaseHelper;

    // Intent argument dictating whether or not an 'opt-out' option is shown
    public boolean shouldIncludeOptOut;

    /**
     * Public constructor
     */
    public GoPlusActivity() {
        // purchaseHelper stays null until onCreate, which is why onResume and onDestroy check it.
        this.purchaseHelper = null;
        this.shouldIncludeOptOut = false;
    }

    /**
     * Static utility method for notifying the wearable of changes to the user's 'Pro' state.
     */
    public static void sendProStateToWearable() {

        // Prepare to Write Pro State to the Wearable
        JSONObject jsonObject = new JSONObject();

        // Load the user's current status
        AccountManager.Account userState = AccountManager.current();

        // Write Pro state information to the JSON object
        try {

            // Set fields for premium and all access
            jsonObject.put("premium", userState.isActive());
            // The JSON carries both flags, while the Tizen message below sends only the premium
            // flag.
            jsonObject.put("all-access", userState.isAllAccess());

            // Write the State information to a key accessible to the wearable
            if (PlatformTypeResolver.getInstance(App.getInstance()).getType() == PlatformTypeResolver.Type.ANDROID) {
                SendMessageTask.sendStringMessage(App.getInstance(), "/facer/PRO_STATE").execute(new String[]{jsonObject.toString()});
            } else {

                // Send a Tizen preference-mappings message
                ArrayList<TizenPreferenceData> mappings = new ArrayList<TizenPreferenceData>();
                mappings.add(new TizenPreferenceData("prefProState", Boolean.toString(userState.isActive())));
                final TizenPreferenceMessage message = new TizenPreferenceMessage(mappings);
                TizenServiceManager.getInstance(App.getInstance(), new TizenServiceManager.ConnectionCallbackListener() {
                    @Override
                    public void onConnectionEstablished() {
                    }
                }).sendMessage(new Gson().toJson(message));
            }

        } catch (Exception ex) {
            Log.e("GoPlusActivity", "Error trying to update Facer Plus state of wearable: " + ex);
            ex.printStackTrace();
        }
    }

    /**
     * Method for updating the purchase-related UI components based on the user's account state
     */
    public final void updatePurchaseViews() {

        // Update the state of view components based on whether or not the user has purchased the upgrade.
        if (!AccountManager.current().isActive()) {
            findViewById(R.id.button_buy).setVisibility(View.VISIBLE);
            findViewById(R.id.button_no_thanks).setVisibility(View.VISIBLE);
            findViewById(R.id.button_done).setVisibility(View.GONE);
        } else {
            findViewById(R.id.button_buy).setVisibility(View.GONE);
            findViewById(R.id.button_no_thanks).setVisibility(View.GONE);
            findViewById(R.id.button_no_thanks2).setVisibility(View.GONE);
            findViewById(R.id.button_done).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPurchaseResult(String s, PurchaseResult response) {
        Objects.toString(response);

        // App.onPurchaseCompleted runs before the steps that read the user state from
        // AccountManager.
        if (response.status.equals(PurchaseResult.Status.OK)) {

            // Refresh after the purchase
            App.setPremium(true);

            // Update the purchase views
            updatePurchaseViews();

            // Send the updated profile information to the wearable
            sendProStateToWearable();

            // Persist the purchase information
            new PurchaseSaveTask(this, response.purchaseToken).execute(new Void[0]);

            // Confirm the purchase
            Toast.makeText(this, R.string.store_purchase_message_success, Toast.LENGTH_SHORT).show();

        } else {

            // Log this error message
            String errorMessage = response.message;
            Log.e("GoPlusActivity", errorMessage);

            // For a non-cancellation result: trigger a Snackbar dialog showing an error message
            PurchaseResult.Status result = PurchaseResult.Status.CANCELED;
            if (!response.status.equals(result)) {

                // Use Facer's default Snackbar handling code
                Intent intent = new Intent("ShowSnackbarAction");
                intent.putExtra("SnackbarIDExtra", PurchaseSnackbarController.SNACKBAR_ID);
                intent.putExtra("result_code", response.responseCode);
                intent.putExtra("error_message", errorMessage);
                this.sendBroadcast(intent);
            }
        }
    }

    @Override
    public final List getTabItems(Activity activity) {
        // This screen supplies no toolbar components, and its title is blanked in onCreate.
        return new ArrayList();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the content view first
        setContentView(R.layout.activity_go_plus);

        // Root layout used by the purchase helper
        final ConstraintLayout contentView = (ConstraintLayout) findViewById(android.R.id.content).findViewById(R.id.app_constraint_layout);

        // Whether an opt-out option should be shown
        this.shouldIncludeOptOut = this.getIntent().getBooleanExtra("EXTRA_SHOULD_INCLUDE_OPT_OUT", false);

        // Configure the ToolBar
        this.setComponentProvider(this);

        // Look up necessary member views
        this.setToolbarTitle("");
        this.priceText = (TextView) this.findViewById(R.id.purchase_price);

        // Instantiate the purchase helper on this activity
        this.purchaseHelper = new PurchaseSnackbarController(contentView);
        // The helper is registered here and again on every onResume, while onDestroy unregisters
        // it once.
        this.purchaseHelper.register();

        // Hook up a click listener to the 'Buy now' button
        this.findViewById(R.id.button_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                // Log the click
                AnalyticsTracker.getInstance(GoPlusActivity.this.getApplicationContext()).logEvent("Facer Plus purchase clicked", null);

                new JSONObject();

                // Kick off the purchase
                GoPlusActivity.this.billing.launchPurchaseFlow(GoPlusActivity.this, "pro_fixed", GoPlusActivity.this);
            }
        });

        // Hook up the opt-out button
        this.findViewById(R.id.button_no_thanks2).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Dismiss the activity
                GoPlusActivity.this.finish();
            }
        });

        // Show the opt-out button only when requested
        if (this.shouldIncludeOptOut) {
            // The opt-out button appears only when EXTRA_SHOULD_INCLUDE_OPT_OUT is true, and
            // defaults to hidden.
            this.findViewById(R.id.button_no_thanks2).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.button_no_thanks2).setVisibility(View.GONE);
        }

        // Get access to the BillingManager
        this.billing = BillingManager.getInstance();

        // Send the updated profile information to the wearable
        sendProStateToWearable();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.purchaseHelper != null) {
            this.purchaseHelper.unregister();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // Attempt to navigate back to the source activity
                this.getOnBackPressedDispatcher().onBackPressed();
                break;
        }

        // Default response
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.purchaseHelper != null) {
            this.purchaseHelper.register();
        }

        // Fetch product details and update the UI with the price
        new AsyncTask() {
            public String price = "";

            @Override
            public final Object doInBackground(Object[] arg0) {
                // price is written on a background thread and read in onPostExecute on the main
                // thread. A null price leaves the placeholder text and the purchase buttons
                // unchanged.
                price = billing.getSkuPrice("pro_fixed");
                return null;
            }

            @Override
            public final void onPostExecute(Object a) {
                if (price != null) {
                    // For example, "Upgrade for #PRICE#" with price "$1.99" becomes "Upgrade for
                    // $1.99". Later resumes find no placeholder, so the text stays as it is.
                    priceText.setText(priceText.getText().toString().replace("#PRICE#", price));
                    updatePurchaseViews();
                }
            }
        }.executeOnExecutor(AppExecutors.background(), new Void[0]);

        // Mark the Facer+ information as seen
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("prefHasSeenFacerPlus", true).commit();
    }

    @Override
    public final boolean isAuthorWatchfaceListMode() {
        return true;
    }
}
