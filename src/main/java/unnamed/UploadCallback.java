package unnamed;

import android.util.Log;

import com.parse.ParseFile;
import com.ralvevan.facerrel.sync.WatchFaceImportService;

import java.io.File;

/**
 * After a face's zip is uploaded: drops the local zip, adds the file to the face's fields and
 * starts the face's upload; a failed upload skips the folder.
 */
public final class UploadCallback {

    private final WatchFaceImportService service;
    private final File zipFile;
    private final WatchfaceMeta meta;
    private final JsonParams params;

    public UploadCallback(WatchFaceImportService service, File zipFile, WatchfaceMeta meta, JsonParams params) {
        this.service = service;
        this.zipFile = zipFile;
        this.meta = meta;
        this.params = params;
    }

    public void onUploaded(ParseFile file) {
        zipFile.delete();
        params.put("file", file);
        WatchFaceImportService.startUpload(service, params);
    }

    public void onFailed(Exception e) {
        Log.w("UploadCallback", "Could not upload " + meta.getTitle(), e);
        zipFile.delete();
        ImportTask.importNext(service);
    }
}
