/*
 * Unpacks a zip file into a target folder on the calling thread and reports the outcome to an
 * optional listener. unzip makes the folder if needed, resolves each entry against it, makes
 * folders for directory entries and streams file entries out through copy. Any IOException stops
 * the run, is logged and leads to onError; otherwise onComplete follows once the zip stream is
 * closed. Files written before a failure stay on disk.
 */
package com.ralvevan.facerrel.lib.utils.files;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a face's zip file into a face folder (watchface.json, description.json, images/,
 * fonts/...) on the calling thread, then tells its listener.
 */
public class UnCompress {

    /** Told when the zip has been unpacked, or could not be. */
    public interface OnCompleteListener {
        void onComplete();

        void onError();
    }

    private final String location;
    private final String zipFile;
    private final OnCompleteListener listener;

    /**
     * @param location the folder to unpack into (made when missing)
     * @param zipFile  the zip file's path
     */
    public UnCompress(String location, String zipFile, OnCompleteListener listener) {
        this.location = location;
        this.zipFile = zipFile;
        this.listener = listener;
    }

    public void unzip() {
        File target = new File(location);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFile))) {
            if (!target.isDirectory() && !target.mkdirs()) {
                throw new IOException("Can't make " + target);
            }
            // The trailing separator makes the prefix test exact: for a target of /data/face, an
            // entry ../face2/x resolves to /data/face2/x, which starts with /data/face but not
            // with /data/face/.
            String root = target.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                // The first entry that resolves outside the folder aborts the whole unpack through
                // the catch below.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Zip entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    copy(zip, out);
                }
                zip.closeEntry();
            }
        } catch (IOException e) {
            Log.w(UnCompress.class.getSimpleName(), "Unable to unpack " + zipFile, e);
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        if (listener != null) {
            listener.onComplete();
        }
    }

    private static void copy(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // ZipInputStream returns -1 at the end of the current entry, so this copies one entry
            // and leaves the stream open for the next.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
