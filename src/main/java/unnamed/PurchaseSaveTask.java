package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;

/**
 * Hands a store purchase (its purchase JSON) to the app's server, which checks it with the store
 * and records it for the signed-in account.
 */
public final class PurchaseSaveTask extends AsyncTask<Void, Void, Boolean> {

    private final Context context;
    private final String purchase;

    public PurchaseSaveTask(Context context, String purchase) {
        this.context = context.getApplicationContext();
        this.purchase = purchase;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("receipt", purchase);
        params.put("packageName", context.getPackageName());
        try {
            ParseCloud.callFunction("claimPurchase", params);
            return true;
        } catch (ParseException e) {
            Log.w("PurchaseSaveTask", "The server did not record the purchase: " + e.getMessage());
            return false;
        }
    }
}
