/*
 * Builds a single shared cache of partner offers from a remote config JSON array on the first
 * getInstance call, and keeps it for the life of the process. Each offer becomes one PartnerOffer,
 * stored once under every device id it lists. The Context passed on that first call is kept and
 * used later to read the detected watch model preference.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.ralvevan.facerrel.lib.sync.local.provenance.state.StringPreferenceState;
import com.ralvevan.facerrel.lib.utils.config.RemoteConfig;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PartnerOfferCache {
    public static PartnerOfferCache offerCache;
    public Context context;
    // Partner offers keyed by device id.
    public HashMap offersByDevice;

    public PartnerOfferCache() {
    }

    /**
     * Only the first call builds the cache, and later contexts are ignored. If parsing fails, the
     * empty map is still stored, so the config is never re-read.
     */
    public static PartnerOfferCache getInstance(Context context) {
        if (offerCache == null) {
            PartnerOfferCache partnerOfferCache = new PartnerOfferCache();
            partnerOfferCache.context = context;
            partnerOfferCache.offersByDevice = new HashMap();
            String offersJson = RemoteConfig.getInstance().getString("facer_partner_offers");
            JSONArray offers = null;
            try {
                // Any parse failure is logged and leaves offers null, so the loop below is
                // skipped.
                offers = new JSONArray(offersJson);
            } catch (Exception e) {
                Log.e(PartnerOfferCache.class.getSimpleName(), "Could not load partner offers!", e);
            }
            if (offers != null) {
                offers.length();
                for (int i = 0; i < offers.length(); i++) {
                    // The try is per offer, so a missing or mistyped key drops only that offer.
                    try {
                        JSONObject offer = offers.getJSONObject(i);
                        String partnerId = offer.getString("id");
                        String name = offer.getString("name");
                        // The description and partner_collection keys must exist, because
                        // getString throws if either is absent, but their values are not kept.
                        offer.getString("description");
                        offer.getString("partner_collection");
                        String premiumMonthlySku = offer.getString("premium_monthly_sku");
                        String yearlyMonthlySku = offer.getString("yearly_monthly_sku");
                        JSONArray devices = offer.getJSONArray("devices");
                        PartnerOffer partnerOffer = new PartnerOffer();
                        partnerOffer.partnerId = partnerId;
                        partnerOffer.name = name;
                        partnerOffer.premiumMonthlySku = premiumMonthlySku;
                        partnerOffer.yearlyMonthlySku = yearlyMonthlySku;
                        // All listed devices share one PartnerOffer instance. If a device appears
                        // in two offers, the later offer wins: offers A then B, both listing d1,
                        // leave d1 mapped to B.
                        for (int j = 0; j < devices.length(); j++) {
                            String device = devices.get(j).toString();
                            partnerOfferCache.offersByDevice.put(device, partnerOffer);
                        }
                    } catch (JSONException e) {
                        Log.e(PartnerOfferCache.class.getSimpleName(), "Could not process partner offer", e);
                    }
                }
            }
            partnerOfferCache.offersByDevice.size();
            offerCache = partnerOfferCache;
        }
        return offerCache;
    }

    /**
     * Builds a new preference reader and reads the stored value on each call.
     */
    public final String getDetectedWatchModelId() {
        return new StringPreferenceState(this.context, "detected_watch_model_id").get();
    }
}
