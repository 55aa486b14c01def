/*
 * Each intent handled triggers one request for rates based on USD, sent to the API address stored
 * in the default preferences or to the default from PricingPrefs. The JSON body is parsed with
 * Gson. On success the parsed object is stored back in preferences before a success broadcast goes
 * out. On any fetch or parse failure nothing is stored and the broadcast carries isSuccess false,
 * so each handled intent leads to one actionExchangeDataUpdated broadcast.
 */
package com.ralvevan.facerrel.utils.pricing;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralvevan.facerrel.lib.sync.api.request.UrlFetcher;
import com.ralvevan.facerrel.utils.pricing.model.ExchangeRateData;

/**
 * Fetches USD-based rates, stores them in the default SharedPreferences and broadcasts
 * actionExchangeDataUpdated with isSuccess. The rates API's address is a setting
 * ({@link PricingPrefs#EXCHANGE_API_URL_KEY}).
 */
public class ExchangeRateService extends IntentService {

    public static final String TAG = ExchangeRateService.class.getSimpleName();

    public ExchangeRateService() {
        super("ExchangeRateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // fetchRates returns null for every failure (network error, empty body or malformed JSON),
        // so this one check picks which broadcast is sent.
        ExchangeRateData rateData = fetchRates("USD");
        if (rateData != null) {
            saveRates(rateData, true);
        } else {
            Log.e(TAG, "Sending intent; ACTION_EXCHANGE_DATA_UPDATED");
            Intent resultIntent = new Intent("actionExchangeDataUpdated");
            resultIntent.putExtra("isSuccess", false);
            sendBroadcast(resultIntent);
        }
    }

    private ExchangeRateData fetchRates(String base) {
        ExchangeRateData exchangeRateData = null;
        UrlFetcher urlFetcher = new UrlFetcher(null, null);
        String apiUrl = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString(PricingPrefs.EXCHANGE_API_URL_KEY, PricingPrefs.DEFAULT_EXCHANGE_API_URL);
        try {
            // The setting is joined directly to "latest?base=", so a stored address ending in "/"
            // yields ".../latest?base=USD".
            String exchangeData = (String) urlFetcher.fetch(
                    apiUrl + "latest?base=" + base);
            Log.e(TAG, "Exchange data requested, result: " + exchangeData);
            exchangeRateData = parseRates(exchangeData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exchangeRateData;
    }

    private ExchangeRateData parseRates(String exchangeData) {
        ExchangeRateData exchangeRateData = null;
        if (exchangeData != null && !exchangeData.isEmpty()) {
            Gson gson = new Gson();
            try {
                exchangeRateData = gson.fromJson(exchangeData, ExchangeRateData.class);
            } catch (JsonSyntaxException e) {
                Log.e(TAG, "Exchange data returned is not valid");
            }
        }
        return exchangeRateData;
    }

    private void saveRates(ExchangeRateData exchangeRateData, boolean isSuccess) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        // The stored value is Gson's re-serialization of the parsed object, not the raw response,
        // so only fields mapped by ExchangeRateData are kept.
        String exchangeDataString = gson.toJson(exchangeRateData);
        editor.putString(PricingPrefs.EXCHANGE_DATA_KEY, exchangeDataString);
        // commit() writes synchronously before the broadcast below, so a receiver that reads
        // EXCHANGE_DATA_KEY sees the new rates.
        editor.commit();

        if (isSuccess) {
            Intent resultIntent = new Intent("actionExchangeDataUpdated");
            resultIntent.putExtra("isSuccess", true);
            sendBroadcast(resultIntent);
        }
    }
}
