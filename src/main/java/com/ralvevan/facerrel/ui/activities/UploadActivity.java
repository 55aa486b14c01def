/*
 * Shows an upload status line while a background task packs the face folder into an in-memory zip,
 * saves it and any preview as server files, then saves a record linking them to the current user.
 * The outcome string goes back to the status view on the UI thread. The zip helpers walk the
 * folder recursively.
 */
package com.ralvevan.facerrel.ui.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.utils.files.LegacyWatchFaceData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.AppExecutors;

/**
 * Uploads a face of the legacy creator (its folder, by "WatchfaceID") to the signed-in account on
 * the app's server: the folder packed as the face's file, with its title, description and preview,
 * saved as a private face. Opened once the user has signed in to share the face.
 */
public class UploadActivity extends AppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_upload);

        final LegacyWatchFaceData face = new LegacyWatchFaceData(getIntent().getStringExtra("WatchfaceID"));
        final TextView status = (TextView) findViewById(R.id.upload_status);
        status.setText(getString(R.string.upload_running, face.getName()));

        // The upload makes blocking network saves, so it runs off the main thread, and the status
        // view is only touched again through runOnUiThread.
        AppExecutors.background().execute(new Runnable() {
            @Override
            public void run() {
                boolean uploaded = upload(face);
                final int message = uploaded ? R.string.upload_done : R.string.upload_failed;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        status.setText(getString(message, face.getName()));
                    }
                });
            }
        });
    }

    /** Saves the face on the server as the signed-in user's; blocks. */
    private static boolean upload(LegacyWatchFaceData face) {
        // With nobody signed in, nothing is sent and the screen shows the failure text.
        ParseUser user = ParseUser.getCurrentUser();
        if (user == null) {
            return false;
        }
        try {
            // The whole archive is built in memory before sending, and it is named by the face id,
            // so id "abc" gives "abc.zip".
            ParseFile file = new ParseFile(face.getID() + ".zip", zip(face.getWatchFaceDir()), "application/zip");
            // The file is saved first so the record can point at a stored file.
            file.save();
            ParseObject watchface = ParseObject.create("Watchface");
            watchface.put("title", face.getName());
            watchface.put("description", face.getDescription());
            watchface.put("file", file);
            watchface.put("status", "private");
            watchface.put("user", user);
            File preview = new File(face.getWatchFaceDir(), "preview.png");
            // File.length() is 0 for a missing file, so a missing or empty preview is skipped and
            // the record carries no preview field.
            if (preview.length() > 0) {
                ParseFile previewFile = new ParseFile("preview.png", Files.readAllBytes(preview.toPath()), "image/png");
                previewFile.save();
                watchface.put("preview", previewFile);
            }
            watchface.save();
            return true;
        } catch (Exception e) {
            Log.w(UploadActivity.class.getSimpleName(), "Could not upload " + face.getID(), e);
            return false;
        }
    }

    /** The face folder's files, packed as a zip. */
    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The zip stream must be closed before the bytes are taken, because closing writes the
        // archive's end records.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            add(zip, folder, "");
        }
        return bytes.toByteArray();
    }

    /**
     * Entry names are relative to the face folder and use "/" between levels, so folder/img/a.png
     * becomes "img/a.png". Folders get no entries of their own, so empty subfolders are absent. A
     * null listing, from a non-folder or a read error, adds nothing.
     */
    private static void add(ZipOutputStream zip, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                add(zip, file, prefix + file.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's Up arrow behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
