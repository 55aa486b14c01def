/*
 * Handles a purchase button click. An already owned watch face falls through to the inherited sync
 * click handling. Otherwise a billing purchase flow is launched for its SKU and two
 * purchase-started analytics events are recorded. The developer payload, holding the user id and a
 * fresh transaction UUID, is sent only with those events.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralvevan.facerrel.ui.activities.LegacyWatchfaceDetailActivity;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseClickListener2 extends WatchfaceSyncClickListener {

  public final FragmentActivity activity2;
  public final BillingManager billingManager;
  public PurchaseClickListener2(FragmentActivity activity, WatchfaceObject watchface, SyncViewModel syncViewModel, WatchConnectionViewModel2 watchConnectionViewModel, LegacyWatchfaceDetailViewModel detailViewModel) {
    super(activity, watchface, false, syncViewModel, watchConnectionViewModel, detailViewModel);
    this.activity2 = activity;
    this.billingManager = BillingManager.getInstance();
  }

  @Override
  public final void onClick(View v) {
    // Ownership is checked first, so owned faces never reach billing or analytics.
    if (OwnedFacesRegistry.getInstance().isOwned(this.watchface, this.activity2)) {
      super.onClick(v);
      return;
    }
    BillingManager billingManager = this.billingManager;
    if (billingManager != null) {
      String sku = this.watchface.getSku();
      // A null or empty SKU ends the click silently, before any payload, purchase or event.
      if (sku == null || "".equals(sku)) {
        return;
      }

      // Generate a unique identifier for this request.
      String uuid = UUID.randomUUID().toString();

      // Build the developer payload sent along with the purchase.
      JSONObject developerPayload = new JSONObject();
      try {
        String userID = FeatureFlags2.session.getUserId();
        if (userID != null) {
          developerPayload.put("userID", userID);
        }
        developerPayload.put("transactionUUID", uuid);
      } catch (JSONException e) {
        Log.w(PurchaseClickListener2.class.getSimpleName(), "Encountered an exception while attempting to build developer payload; no data will be sent.", e);
      }

      // Trigger the payment flow.
      billingManager.launchPurchaseFlow(this.activity2, sku, (PurchaseListener) this.activity2);

      // Log purchase start
      var purchaseStartedAnalytics = new JSONObject();
      try {
        purchaseStartedAnalytics.put("watchfaceId", this.watchface.getId());
        purchaseStartedAnalytics.put("developerPayload", developerPayload);
        // activity2 must be a LegacyWatchfaceDetailActivity; a failed cast is not caught here
        // because only JSONException is, and the purchase flow has already started by this point.
        // A null origin is logged as an empty string.
        String str = ((LegacyWatchfaceDetailActivity) this.activity2).analyticsOrigin;
        purchaseStartedAnalytics.put("origin", str != null ? str : "");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      AnalyticsTracker.getInstance(this.activity2).logEvent("WatchFace Purchase Started", purchaseStartedAnalytics);

      // Log purchase start event
      var mixPanelLogPurchaseStart = new TrackedEvent(this.activity2, "Purchase Started");
      mixPanelLogPurchaseStart.addProperty("Object ID", this.watchface.getId());
      mixPanelLogPurchaseStart.addProperty("Object Name", this.watchface.getTitle());
      mixPanelLogPurchaseStart.addProperty("SKU", this.watchface.getSku());
      mixPanelLogPurchaseStart.addProperty("developerPayload", developerPayload.toString());
      mixPanelLogPurchaseStart.send();
    }
  }
}
