/*
 * Runs on the IntentService worker thread for each start request. It makes a blocking Parse query
 * for up to 1000 advertisements whose status is "live", wraps each result and hands the list to
 * the advertisement sync step.
 */
package com.ralvevan.facerrel.utils.advertisement;

import android.app.IntentService;
import android.content.Intent;

import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdvertisementSync;
import unnamed.AdvertisementWrapper;
import unnamed.ParseAdvertisement;

public class AdService extends IntentService {

  public AdService() {
    super("AdService");
  }

  @Override
  public final void onHandleIntent(Intent intent) {
    ParseQuery<ParseAdvertisement> in = ParseQuery.getQuery(ParseAdvertisement.class);
    ArrayList<String> ads = new ArrayList<>();
    ads.add("live");
    in.whereContainedIn("status", ads);
    in.setLimit(1000);
    List<ParseAdvertisement> results;
    try {
      results = in.find();
      List<AdvertisementWrapper> parseAdvertisements = new ArrayList<>();
      // An empty or null result skips the sync call completely.
      if (results != null && !results.isEmpty()) {
        for (ParseAdvertisement adv: results) {
          parseAdvertisements.add(new AdvertisementWrapper(adv));
        }
        AdvertisementSync.sync(parseAdvertisements);
      }
    } catch (ParseException e) {
      // A failed query is only logged, and sync is not called.
      e.printStackTrace();
    }
  }
}
