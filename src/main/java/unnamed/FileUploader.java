/*
 * Reads the whole zip into memory on a background executor and saves it as a server file named
 * after the face folder. It then reports either the saved file or the exception on the main
 * thread. Each call to start runs its own upload.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.parse.ParseFile;

import java.io.File;
import java.nio.file.Files;

/** Uploads a face's zip to the server's file store in the background and tells its callback. */
public final class FileUploader {

    private final WatchfaceMeta meta;
    private final UploadCallback callback;
    private final File file;

    public FileUploader(WatchfaceMeta meta, UploadCallback callback, File file) {
        this.meta = meta;
        this.callback = callback;
        this.file = file;
    }

    public void start() {
        final Handler main = new Handler(Looper.getMainLooper());
        AppExecutors.background().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A folder named Ocean, for example, gives Ocean.zip.
                    final ParseFile uploaded = new ParseFile(meta.folder.getName() + ".zip", Files.readAllBytes(file.toPath()), "application/zip");
                    uploaded.save();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onUploaded(uploaded);
                        }
                    });
                } catch (final Exception e) {
                    // Any exception, such as a failed read or a failed save, reaches onFailed on
                    // the main thread.
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(e);
                        }
                    });
                }
            }
        });
    }
}
