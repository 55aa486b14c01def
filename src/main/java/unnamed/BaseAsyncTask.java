package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Arrays;
import java.util.List;

/**
 * Fetches the faces with the given ids from the server and pins them to the local datastore, where
 * the detail screens read them (fromLocalDatastore); the result is TRUE when that worked. The watch
 * metadata sync of RemoteSyncService (SyncCompleteTask) broadcasts the result.
 */
public class BaseAsyncTask extends AsyncTask<String, Void, Object> {

    public BaseAsyncTask(Context context) {
    }

    @Override
    protected Object doInBackground(String... watchfaceIds) {
        try {
            List<WatchfaceObject> faces = ParseQuery.getQuery(WatchfaceObject.class)
                    .whereContainedIn("objectId", Arrays.asList(watchfaceIds))
                    .find();
            ParseObject.pinAll(faces);
            return Boolean.TRUE;
        } catch (ParseException e) {
            Log.w(BaseAsyncTask.class.getSimpleName(), "Could not fetch the faces' metadata", e);
            return Boolean.FALSE;
        }
    }
}
