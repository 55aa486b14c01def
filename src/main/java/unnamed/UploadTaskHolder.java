package unnamed;

import android.os.AsyncTask;

import com.ralvevan.facerrel.sync.WatchFaceImportService;

/** The upload step of WatchFaceImportService; the service runs one at a time. */
public abstract class UploadTaskHolder extends AsyncTask<JsonParams, Void, Boolean> {

    public final WatchFaceImportService service;

    protected UploadTaskHolder(WatchFaceImportService service) {
        this.service = service;
    }
}
