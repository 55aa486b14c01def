/*
 * Copies files bundled in the app's assets to external storage. copyWatchFace finds zip assets
 * under watchfaces that match the requested ID, writes each into the Facer folder and extracts it
 * with UnCompress. copyFileOrDir walks an asset path recursively, recreating folders and handing
 * files to copyFile, and both report through the caller's listener.
 */
package com.ralvevan.facerrel.utils;

import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import com.ralvevan.facerrel.lib.utils.files.UnCompress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetHelper {

    /**
     * The Facer folder must already exist, since FileOutputStream does not create parent folders.
     * Matching uses endsWith, so ID 5 matches watchface_5.zip but not watchface_15.zip.
     */
    public void copyWatchFace(AssetManager assetManager, int watchfaceID, UnCompress.OnCompleteListener mListener) {
        String[] files = null;
        try {
            files = assetManager.list("watchfaces");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
            return;
        }
        for (String filename : files) {
            if (filename.endsWith("watchface_" + watchfaceID + ".zip")) {
                File outFile = new File(Environment.getExternalStorageDirectory(), "Facer/" + filename);
                try (InputStream in = assetManager.open("watchfaces/" + filename);
                     OutputStream out = new FileOutputStream(outFile)) {
                    copyFile(in, out);
                    out.flush();

                } catch (IOException e) {
                    Log.e("tag", "Failed to copy asset file: " + filename, e);
                } finally {
                    // Runs in finally, so extraction is attempted even after a failed copy. The
                    // zip path is rebuilt from the ID, and the target folder is named by the MD5
                    // hash of the current time, giving each extraction its own folder.
                    UnCompress un = new UnCompress(Environment.getExternalStorageDirectory() + "/Facer/" + MD5.MD5_Hash(String.valueOf(System.currentTimeMillis())) + "/", Environment.getExternalStorageDirectory() + "/Facer/" + "watchface_" + watchfaceID + ".zip", mListener);
                    un.unzip();
                }
            }
        }
    }

    /**
     * An empty list means a plain file, which is copied directly; otherwise the folder is created
     * and each child is visited by its relative path. outputDir is joined without separators, so
     * it needs slashes at both ends. onComplete fires in each call's finally, so a folder with two
     * files reports it five times.
     */
    public void copyFileOrDir(AssetManager assetManager, String file, String outputDir, UnCompress.OnCompleteListener mListener) {

        String assets[] = null;
        try {
            assets = assetManager.list(file);
            if (assets.length == 0) {
                copyFile(assetManager, file, Environment.getExternalStorageDirectory() + outputDir, mListener);
            } else {
                String fullPath = Environment.getExternalStorageDirectory() + outputDir + file;
                File dir = new File(fullPath);
                if (!dir.exists())
                    dir.mkdir();
                for (int i = 0; i < assets.length; ++i) {
                    copyFileOrDir(assetManager, file + "/" + assets[i], outputDir, mListener);
                }
            }
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
            mListener.onError();
        } finally {
            mListener.onComplete();
        }
    }

    /**
     * filename may carry a sub-path such as fonts/a.ttf whose folder must exist, which
     * copyFileOrDir ensures by creating folders before their children. A failure calls onError and
     * then onComplete as well.
     */
    public void copyFile(AssetManager assetManager, String filename, String outputDir, UnCompress.OnCompleteListener mListener) {
        String newFileName = outputDir + filename;
        try (InputStream in = assetManager.open(filename);
             OutputStream out = new FileOutputStream(newFileName)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
            mListener.onError();
        } finally {
            mListener.onComplete();
        }

    }

    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
