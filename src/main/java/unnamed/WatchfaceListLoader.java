package unnamed;

import android.content.Context;
import android.util.Log;

import com.ralvevan.facerrel.App;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public final class WatchfaceListLoader extends AsyncLoader {

	public WatchfaceListLoader(Context context, Object resultConsumer, ResultCallback exceptionHandler) {
		super(context, resultConsumer, exceptionHandler);
	}

	/**
	 * This method compares the given id to each id of all of the WatchfaceItems in the given list. If it finds a match, this
	 * method returns true, else the method returns false.
	 */
	public static boolean containsId(String id, ArrayList watchList) {

		// Returns false for an empty list or a null or blank id, so a blank id never matches.
		// Matching is exact and untrimmed.
		if (watchList.isEmpty() || id == null || "".equals(id.trim())) {
			return false;
		}

		for (WatchfaceItem watch : (ArrayList<WatchfaceItem>) watchList) {
			if (watch.getId().equals(id)) {
				return true;
			}
		}

		return false;

	}

	/**
	 * Loads the current user's watchfaces and the watchfaces with the stored ids, skipping duplicate ids.
	 */
	@Override
	public final Object doInBackground(Object input) {
		ArrayList parseObjects = new ArrayList<>();
		String sessionId = AccountManager.current().getUserId();

		/*
		 * First load the faces of the current user.
		 */
		try {

			// User faces are loaded only when a user id exists. They are limited to those whose
			// min_client_version is at most App.versionCode.
			if (sessionId != null) {

				List<WatchfaceObject> offlineUserList =
						MyWatchfacesSyncTask.getWatchfacesQuery(new FetchUserQuery().execute(sessionId))
						.whereLessThanOrEqualTo("min_client_version", App.versionCode)
						.find();

				for (WatchfaceObject watch : offlineUserList) {
					if (!containsId(watch.getObjectId(), parseObjects)) {

						parseObjects.add(watch);
					}

				}

			}
		} catch (Exception e) {
			// A failed user fetch is an Exception of the cloud function, not a ParseException.
			Log.w(
					WatchfaceListLoader.class.getSimpleName(),
					"Encountered a ParseException while attempting to load cached Watchface list data from disk; skipping parse faces",
					e);
		}

		/*
		 * Then load the faces that the store sync found owned (OwnedFacesRegistry).
		 */
		try {

			// Store faces are fetched by stored id without the version filter. Ids already added
			// from the user list are skipped.
			List<String> storeItemIds = OwnedFacesRegistry.getInstance().ownedFaceNames;
			ParseQuery<WatchfaceObject> query = ParseQuery.getQuery("Watchface");
			query.whereContainedIn("objectId", storeItemIds);
			List<WatchfaceObject> onlinePinList = query.find();

			for (WatchfaceObject watch : onlinePinList) {
				if (!containsId(watch.getObjectId(), parseObjects)) {

					parseObjects.add(watch);
				}

			}

		} catch (ParseException e) {
			// A failure in either query is only logged. The other query still runs, so the result
			// may be partial or empty.
			Log.w(
					WatchfaceListLoader.class.getSimpleName(),
					"Encountered a ParseException while attempting to load cached Watchface list data from disk; skipping parse faces",
					e);
		}

		// The result lists the user's faces first, then store faces not already present.
		return parseObjects;
	}

}
