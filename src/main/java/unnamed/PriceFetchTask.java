/*
 * Looks up prices for a batch of SKU strings on a background thread through the BillingManager
 * singleton and collects them in a map keyed by SKU. It then sends a local broadcast that carries
 * each SKU and price pair as an intent extra. A SKU whose lookup throws is logged and left out of
 * the map, so the map may hold fewer entries than were requested.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralvevan.facerrel.ui.activities.IndividualCollectionActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class PriceFetchTask extends AsyncTask {

    public final IndividualCollectionActivity activity;
    public final boolean broadcastOnComplete;

    public PriceFetchTask(final IndividualCollectionActivity activity) {
        this.activity = activity;
        // This constructor always sets the flag to true, so every run sends the broadcast.
        this.broadcastOnComplete = true;
    }

    @Override
    public final Object doInBackground(final Object[] params) {
        // Callers pass the SKU strings as the execute varargs, and this cast fails if any other
        // array type arrives.
        final String[] skus = (String[]) params;
        final HashMap prices = new HashMap<>();
        final BillingManager lookup = BillingManager.getInstance();
        for (final String sku : skus) {
            try {
                final Object price = lookup.getSkuPrice(sku);
                prices.put(sku, price);
            } catch (NumberFormatException nfe) {
                Log.w(
                        PriceFetchTask.class.getSimpleName(),
                        "Could not parse price to a float instance; skipping.",
                        nfe
                );
            } catch (Exception e) {
                Log.w(
                        PriceFetchTask.class.getSimpleName(),
                        "Failed to get price for sku [" + sku + "]; skiping.",
                        e
                );
            }
        }

        // If configured, broadcast an intent with the result once complete
        if (broadcastOnComplete) {
            final Intent intent = new Intent("actionPriceFetchedTaskComplete");
            for (final Map.Entry entry : (Set<Map.Entry>) prices.entrySet()) {
                // Each SKU becomes an extra name with its price as the value, and the cast
                // requires each stored price to be a String.
                intent.putExtra((String) entry.getKey(), (String) entry.getValue());
            }
            // The activity is used here only as the Context for the local broadcast manager.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }

        // Returns null instead of an empty map when no SKU gave a price, for example when the
        // params array is empty or every lookup throws.
        return (prices.isEmpty() ? null : prices);
    }
}
