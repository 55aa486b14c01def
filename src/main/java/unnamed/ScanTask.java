/*
 * Zips the face folder the import service is currently on, then, back on the main thread, either
 * starts the upload step or moves the service to its next folder. Entries mirror the folder's
 * subfolders.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.ralvevan.facerrel.sync.WatchFaceImportService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the service's current face folder into a zip beside it (Facer/clock -> Facer/clock.zip),
 * then stages its upload; a folder that cannot be packed is skipped.
 */
public final class ScanTask extends ImportTask {

    private final Context context;

    public ScanTask(WatchFaceImportService service, Context context) {
        super(service);
        this.context = context.getApplicationContext();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        String folderName;
        // Reads the array and index under the service's monitor, so they are seen together by any
        // code that also locks it.
        synchronized (service) {
            folderName = service.watchfaceDirs[service.currentIndex];
        }
        File root = new File(Environment.getExternalStorageDirectory(), "Facer");
        File folder = new File(root, folderName);
        // The zip sits beside the folder, not in it, so it is not packed into itself;
        // try-with-resources closes it on success and on failure.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(root, folderName + ".zip")))) {
            add(zip, folder, "");
            return true;
        } catch (IOException e) {
            Log.w("ScanTask", "Could not pack " + folder + " for " + context.getPackageName(), e);
            return false;
        }
    }

    private static void add(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        // listFiles gives null when dir is not a directory or cannot be read; the thrown
        // IOException makes the task report false.
        if (files == null) {
            throw new IOException("Cannot list " + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders extend the entry prefix, so clock/img/a.png becomes the entry
                // img/a.png.
                add(zip, file, prefix + file.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + file.getName()));
                Files.copy(file.toPath(), zip);
                zip.closeEntry();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean packed) {
        if (packed) {
            WatchFaceImportService.prepareUpload(service, new JsonParams());
        } else {
            importNext(service);
        }
    }
}
