package unnamed;

import android.content.Context;
import android.util.Log;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.ralvevan.facerrel.sync.WatchFaceImportService;

import java.net.URLDecoder;
import java.util.Map;

/**
 * Saves an imported face to the signed-in account (a Watchface with the folder's fields, its
 * uploaded zip and layers), then moves the service on to the next folder.
 */
public final class UploadTask extends UploadTaskHolder {

    private final Context context;

    public UploadTask(WatchFaceImportService service, Context context) {
        super(service);
        this.context = context.getApplicationContext();
    }

    @Override
    protected Boolean doInBackground(JsonParams... params) {
        ParseObject face = ParseObject.create("Watchface");
        for (Map.Entry<String, Object> field : params[0].values.entrySet()) {
            // The title comes URL-encoded for a form body (WatchFaceImportService); the face is saved as JSON.
            face.put(field.getKey(), "title".equals(field.getKey()) ? URLDecoder.decode((String) field.getValue()) : field.getValue());
        }
        if (params[0].content != null) {
            face.put("content", params[0].content);
        }
        face.put("user", ParseUser.getCurrentUser());
        try {
            face.save();
            return true;
        } catch (ParseException e) {
            Log.w("UploadTask", "Could not save the face for " + context.getPackageName(), e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        ImportTask.importNext(service);
    }
}
