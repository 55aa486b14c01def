package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.parse.ParseCloud;
import com.parse.ParseException;

import java.util.HashMap;

/**
 * Asks the app's server to activate the premium subscription whose store receipt it is given (the
 * server checks the purchase with the store). Its result is true when the server accepted it.
 */
public class PremiumActivationTask extends AsyncTask<Void, Void, Object> {

    private final Context context;
    private final String receipt;

    public PremiumActivationTask(Context context, String receipt) {
        this.context = context;
        this.receipt = receipt;
    }

    @Override
    protected Object doInBackground(Void... voids) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("receipt", receipt);
        params.put("packageName", context.getPackageName());
        try {
            ParseCloud.callFunction("claimPurchase", params);
            return true;
        } catch (ParseException e) {
            Log.w("PremiumActivationTask", "The server did not activate the subscription: " + e.getMessage());
            return false;
        }
    }

    @Override
    public void onPostExecute(Object result) {
    }
}
