/*
 * Uploads watch faces found as directories under the "Facer" folder in external storage, one at a
 * time, with the directory at currentIndex as the current one. onStartCommand starts a ScanTask
 * only when neither task field is set and at least one directory was found; otherwise it stops the
 * service. prepareUpload turns that directory's metadata into JsonParams and hands FileUploader
 * the matching zip with an UploadCallback, and startUpload runs an UploadTask with params. The
 * service instance is the lock for onStartCommand and both static methods, since they share the
 * task fields, the directory list and the index.
 */
package com.ralvevan.facerrel.sync;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;
import java.io.FilenameFilter;
import java.net.URLEncoder;

import org.json.JSONException;

import unnamed.ColorUtil;
import unnamed.FileUploader;
import unnamed.ImportTask;
import unnamed.JsonParams;
import unnamed.ParseUserManager;
import unnamed.ScanTask;
import unnamed.UploadCallback;
import unnamed.UploadTask;
import unnamed.UploadTaskHolder;
import unnamed.WatchfaceMeta;

public class WatchFaceImportService extends Service {

    /**
     * Names are relative to the Facer folder and fixed at construction; the array is null when
     * File.list fails. currentIndex picks the entry that both static methods read, and it is never
     * changed in this class.
     */
    public String[] watchfaceDirs;
    public int currentIndex;

    public static final int STATE_IDLE = 0;

    // Active uploading task (if any)
    public UploadTaskHolder uploadTask;

    // Active scanning task (if any)
    public ImportTask scanTask;

    public WatchFaceImportService() {
        // Construct a meta-data list of directories
        final File wfImportRoot = new File(Environment.getExternalStorageDirectory(), "Facer");
        // File.list returns null when the Facer folder is missing or unreadable, which
        // onStartCommand checks for. The filter keeps only real directories, so "MyFace" stays,
        // while "MyFace_tmp" and a file "MyFace.zip" are dropped.
        watchfaceDirs = wfImportRoot.list(new FilenameFilter() {
            @Override
            public boolean accept(File parent, String dirName) {
                if (dirName.endsWith("_tmp")) {
                    return false;
                }
                return new File(parent, dirName).isDirectory();
            }
        });

        // Start at the first index in the list
        currentIndex = 0;
        // Both fields null is the idle state; onStartCommand treats either one being set as work
        // in progress.
        scanTask = null;
        uploadTask = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Holds the same lock as prepareUpload and startUpload, so the task check and the task
        // assignment cannot interleave with them.
        synchronized (this) {
            // Break out if an active task exists.
            if ((scanTask != null) || (uploadTask != null)) {
                // A second start command while a scan or upload is set asks the service to stop
                // instead of starting another task.
                this.stopSelf();
            } else if ((watchfaceDirs != null) && (watchfaceDirs.length > 0)) {
                String watchface = watchfaceDirs[currentIndex];
                // The task is stored before execute, so any later start command sees the service
                // as busy.
                scanTask = new ScanTask(this, this);
                scanTask.execute();
            } else {
                this.stopSelf();
            }
        }
        // Returns the base Service start mode, so restart behaviour after the process is killed is
        // the platform default.
        return super.onStartCommand(intent, flags, startId);
    }

    // Stages the upload by preparing the JSON parameters, then proceeds to upload the zip.
    public static void prepareUpload(final WatchFaceImportService parent, JsonParams params) {
        synchronized (parent) {
            // Fetch the current watchface directory
            String watchface = parent.watchfaceDirs[parent.currentIndex];

            // Read values from meta-data
            WatchfaceMeta meta = new WatchfaceMeta(parent.watchfaceDirs[parent.currentIndex]);
            // The zip sits beside its directory, so directory "MyFace" maps to Facer/MyFace.zip
            // under external storage.
            File zipfile = new File(Environment.getExternalStorageDirectory(), "Facer/" + parent.watchfaceDirs[parent.currentIndex] + ".zip");

            String build;
            try {
                // getString throws JSONException only when the key is missing or null; a numeric
                // build such as 12 comes back as "12".
                build = meta.json.getString("build");
            } catch (JSONException e) {
                e.printStackTrace();
                build = "0";
            }
            params.put("build", build);

            // build int
            int buildInt;
            try {
                // org.json also accepts a numeric string here, so "7" gives 7; a missing or
                // non-numeric value gives 0.
                buildInt = meta.json.getInt("build_int");
            } catch (JSONException e) {
                e.printStackTrace();
                buildInt = 0;
            }
            params.put("build_int", buildInt);

            // is beta
            boolean isBeta;
            try {
                // The has check makes a missing key false without an exception; a value that is
                // neither a boolean nor "true"/"false" throws and also gives false.
                isBeta = meta.json.has("is_beta") ? meta.json.getBoolean("is_beta") : Boolean.FALSE;
            } catch (JSONException e) {
                isBeta = Boolean.FALSE;
            }
            params.put("is_beta", isBeta);

            // is protected
            boolean isProtected = false;
            try {
                if (meta.json.has("is_protected")) {
                    isProtected = meta.json.getBoolean("is_protected");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put("is_protected", isProtected);

            // status
            params.put("status", "private");

            // title
            final String title = meta.getTitle();
            // The single-argument URLEncoder.encode uses the platform default charset and turns
            // spaces into plus signs, so "My Face" is sent as "My+Face".
            params.put("title", URLEncoder.encode(title));

            ParseUserManager.getCurrentUser().getObjectId();
            params.setContent(meta.getContent());

            // primary color
            int primaryColor;
            try {
                // Each color may be a string for Color.parseColor, such as "#FF0000", or an int. A
                // missing key or wrong type falls back to white. An unknown color string also
                // falls back to white.
                if (meta.json.get("primary_color") instanceof String) {
                    primaryColor = Color.parseColor(meta.json.getString("primary_color"));
                } else {
                    // An int value is taken as a packed ARGB color, so -65536 (0xFFFF0000) is
                    // opaque red.
                    primaryColor = meta.json.getInt("primary_color");
                }
            } catch (JSONException | IllegalArgumentException e) {
                e.printStackTrace();
                primaryColor = Color.WHITE;
            }
            params.put("primary_color", ColorUtil.format(primaryColor));

            // primary dark color
            int primaryDarkColor;
            try {
                // The five remaining colors follow the same string-or-int rules and the same white
                // fallback as the primary color.
                if (meta.json.get("primary_dark_color") instanceof String) {
                    primaryDarkColor = Color.parseColor(meta.json.getString("primary_dark_color"));
                } else {
                    primaryDarkColor = meta.json.getInt("primary_dark_color");
                }
            } catch (JSONException | IllegalArgumentException e) {
                e.printStackTrace();
                primaryDarkColor = Color.WHITE;
            }
            params.put("primary_dark_color", ColorUtil.format(primaryDarkColor));

            // primary light color
            int primaryLightColor;
            try {
                if (meta.json.get("primary_light_color") instanceof String) {
                    primaryLightColor = Color.parseColor(meta.json.getString("primary_light_color"));
                } else {
                    primaryLightColor = meta.json.getInt("primary_light_color");
                }
            } catch (JSONException | IllegalArgumentException e) {
                e.printStackTrace();
                primaryLightColor = Color.WHITE;
            }
            params.put("primary_light_color", ColorUtil.format(primaryLightColor));

            // secondary color
            int secondaryColor;
            try {
                if (meta.json.get("secondary_color") instanceof String) {
                    secondaryColor = Color.parseColor(meta.json.getString("secondary_color"));
                } else {
                    secondaryColor = meta.json.getInt("secondary_color");
                }
            } catch (JSONException | IllegalArgumentException e) {
                e.printStackTrace();
                secondaryColor = Color.WHITE;
            }
            params.put("secondary_color", ColorUtil.format(secondaryColor));

            // secondary dark color
            int secondaryDarkColor;
            try {
                if (meta.json.get("secondary_dark_color") instanceof String) {
                    secondaryDarkColor = Color.parseColor(meta.json.getString("secondary_dark_color"));
                } else {
                    secondaryDarkColor = meta.json.getInt("secondary_dark_color");
                }
            } catch (JSONException | IllegalArgumentException e) {
                e.printStackTrace();
                secondaryDarkColor = Color.WHITE;
            }
            params.put("secondary_dark_color", ColorUtil.format(secondaryDarkColor));

            // secondary light color
            int secondaryLightColor;
            try {
                if (meta.json.get("secondary_light_color") instanceof String) {
                    secondaryLightColor = Color.parseColor(meta.json.getString("secondary_light_color"));
                } else {
                    secondaryLightColor = meta.json.getInt("secondary_light_color");
                }
            } catch (JSONException | IllegalArgumentException e) {
                e.printStackTrace();
                secondaryLightColor = Color.WHITE;
            }
            params.put("secondary_light_color", ColorUtil.format(secondaryLightColor));

            // Start the upload request
            FileUploader fileUploader = new FileUploader(meta, new UploadCallback(parent, zipfile, meta, params), zipfile);
            fileUploader.start();
        }
    }

    // Starts an upload task
    public static void startUpload(final WatchFaceImportService parent, JsonParams params) {
        // Under the service lock, setting uploadTask marks the service busy, so onStartCommand
        // stops instead of scanning while this upload is set.
        synchronized (parent) {
            String watchface = parent.watchfaceDirs[parent.currentIndex];
            parent.uploadTask = new UploadTask(parent, parent);
            parent.uploadTask.execute(params);
        }
    }
}
