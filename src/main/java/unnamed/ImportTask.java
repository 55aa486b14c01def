package unnamed;

import android.os.AsyncTask;

import com.ralvevan.facerrel.sync.WatchFaceImportService;

/**
 * A step of WatchFaceImportService's folder import, and the move to the next folder once a
 * folder's upload is done or has failed.
 */
public abstract class ImportTask extends AsyncTask<Void, Void, Boolean> {

    public final WatchFaceImportService service;

    protected ImportTask(WatchFaceImportService service) {
        this.service = service;
    }

    /** Clears the finished folder's tasks and scans the next folder, or stops the service. */
    public static void importNext(WatchFaceImportService service) {
        synchronized (service) {
            service.scanTask = null;
            service.uploadTask = null;
            service.currentIndex++;
            if (service.currentIndex < service.watchfaceDirs.length) {
                service.scanTask = new ScanTask(service, service);
                service.scanTask.execute();
            } else {
                service.currentIndex = 0;
                service.stopSelf();
            }
        }
    }
}
