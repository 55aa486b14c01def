/*
 * Click handler that starts an in-app purchase for the selected product and reports it to
 * analytics. All four fields are public and must be set after construction. A click with a null
 * product or billing manager, or with a null or empty preview URL, does nothing. Otherwise it
 * builds a JSON payload with a random transaction UUID and the user id when one exists. It then
 * launches the purchase flow with the preview URL as the SKU and sends two analytics events
 * carrying the product's title, name, SKU and that payload.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralvevan.facerrel.ui.fragments.CollectionGridFragment;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as an onClickListener for purchase buttons;
 */
public final class PurchaseClickListener implements View.OnClickListener {

    public BillingManager billingClient;
    public WatchfaceInfo product;
    public FragmentActivity activity;
    public CollectionGridFragment collectionFragment;

    public PurchaseClickListener() {

    }

    @Override
    public final void onClick(final View view) {

        if(product != null && billingClient != null) {
            String sku = product.getPreviewUrl();
            // The preview URL serves as the store SKU, and an empty value returns before any
            // payload is built or purchase flow starts.
            if(sku == null || "".equals(sku)) return;

            // Define our developer payload for the purchase; we always include a randomly-generated UUID for the transaction,
            // as well as the current user's ID if available:
            String developerPayload = UUID.randomUUID().toString();
            JSONObject devPayloadAsJson = new JSONObject();
            try {
                // The userID key is left out when the session returns no user id.
                String userID = UserSession.INSTANCE.getUserId();
                if (userID != null) {
                    devPayloadAsJson.put("userID", userID);
                }
                devPayloadAsJson.put("transactionUUID", developerPayload);
            } catch (final JSONException e) {
                // If put fails, the payload keeps only the keys added before the failure and is
                // still sent with the analytics events below.
                Log.w(PurchaseHelper.class.getSimpleName(), "Encountered an exception while attempting to build developer payload; no data will be sent.", e);
            }

            // Launch our purchase process for the selected SKU:
            billingClient.launchPurchaseFlow(activity, sku, collectionFragment);

            // Notify Analytics that we've begun the in-app purchase process:
            JSONObject analyticsProperties = new JSONObject();
            try {
                // Collection ID holds the product title and Store SKU the preview URL, the same
                // value launched as sku above.
                analyticsProperties.put("Collection ID", product.getTitle());
                analyticsProperties.put("Store SKU", product.getPreviewUrl());
                analyticsProperties.put("Collection Name", product.getName());
                analyticsProperties.put("developerPayload", devPayloadAsJson);
            } catch(JSONException e) {
                e.printStackTrace();
            }
            // This event nests the payload as a JSON object, while the second event carries its
            // string form.
            AnalyticsTracker.getInstance(activity).logEventJson("Collection Purchase Started", analyticsProperties);
            AnalyticsEvent event = new AnalyticsEvent(activity, "Purchase Started");
            event.put("Object ID", product.getTitle());
            event.put("Object Name", product.getName());
            event.put("SKU", sku);
            event.put("developerPayload", devPayloadAsJson.toString());
            event.send();
        }
    }
}
