/*
 * Installs watch face files sent over the Wear Data Layer whenever a data item whose path ends in
 * /sync changes. onDataChanged deletes old zips and the previous Facer/sync folder, then for each
 * asset key copies the asset to Facer/<key>.zip and unzips it into the shared Facer/sync/ folder.
 * A finished unzip vibrates, wakes the screen and sends a local RELOAD_WATCHFACE broadcast, and a
 * failed one shows a toast. The client built in onCreate is shared by the listener registration
 * and the asset fetches, and onDestroy unregisters and disconnects it.
 */
package com.ralvevan.facerrel;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Vibrator;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.ralvevan.facerrel.lib.mLog;
import com.ralvevan.facerrel.lib.utils.files.UnCompress;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The bridge between the Android Wear Data Layer and FacerRel.
 *
 */

public class DataLayerListenerService extends WearableListenerService {
    /**
     * Built and connected in onCreate and disconnected in onDestroy; onDataChanged needs it to
     * open asset streams.
     */
    private GoogleApiClient mGoogleApiClient;

    @Override
    public void onCreate() {
        super.onCreate();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        mLog.d("FacerFace", "onConnectionFailed: " + connectionResult);
                    }
                })
                .addApi(Wearable.API)
                .build();

        mGoogleApiClient.connect();
        Wearable.DataApi.addListener(mGoogleApiClient, this);
    }

    @Override
    public void onDestroy() {
        Wearable.DataApi.removeListener(mGoogleApiClient, this);
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    /**
     * Deletes a file or directory tree depth-first: each entry is first renamed to its path plus
     * "_" and a random number, then its children are deleted, then the entry itself. Any
     * exception, such as listFiles returning null, is caught and printed, so the sync carries on.
     */
    private void DeleteRecursive(File fileOrDirectory) {
        try {
            File to = new File(fileOrDirectory.getPath() + "_" + Math.random());
            fileOrDirectory.renameTo(to);
            if (to != null) {
                if (to.isDirectory()) {
                    if (to.listFiles().length != 0) {
                        for (File child : to.listFiles()) {
                            if (child != null)
                                DeleteRecursive(child);
                        }
                    }
                }
                if (to.exists())
                    to.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Canonical paths fold ".." segments and symbolic links before comparing. The appended
     * separator stops a sibling such as /sdcard/FacerX from counting as inside /sdcard/Facer. A
     * path that cannot be resolved returns false, so the caller skips that key.
     */
    private static boolean isInsideDirectory(File base, File target) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

  @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        for (DataEvent dataEvent : dataEvents) {
            if (dataEvent.getDataItem().getUri().getPath().endsWith("/sync")) {
                DataMapItem dataMapItem = DataMapItem.fromDataItem(dataEvent.getDataItem());

                File dir = new File(Environment.getExternalStorageDirectory(), "Facer");
                // mkdirs returns false when the folder already exists, which is not an error here.
                if(dir.mkdirs()) {
                    mLog.d("FacerFace", "Made /Facer");
                }


                // dir.list() is null when the folder cannot be read, and the empty array then
                // skips this cleanup.
                String[] names = dir.list();
                for(String s : names != null ? names : new String[0]) {
                    if(s.toLowerCase().endsWith(".zip")) {
                        new File(dir, s).delete();
                    }
                }

                File ddir = new File(Environment.getExternalStorageDirectory(), "Facer/sync");
                File ddir_old = new File(Environment.getExternalStorageDirectory(), "Facer/sync_old");
                // Moves the current sync folder aside and deletes it, so the new assets unzip into
                // an empty Facer/sync; with no sync folder the rename fails and nothing is
                // deleted.
                ddir.renameTo(ddir_old);
                DeleteRecursive(ddir_old);
                
                // Every key unzips into the same Facer/sync folder, so a later key can overwrite
                // files from an earlier one.
                for (final String id : dataMapItem.getDataMap().keySet()) {
                    mLog.d("DataLoader", "Loading " + id);
                    Asset profileAsset = dataMapItem.getDataMap().getAsset(id);
                    final File outputFile = new File(Environment.getExternalStorageDirectory(), "Facer/" + id + ".zip");
                    // Keys become file paths, so a key like ../x, which resolves to /sdcard/x.zip,
                    // is skipped.
                    if (!isInsideDirectory(dir, outputFile)) {
                        mLog.d("DataLoader", "Skipping " + id);
                        continue;
                    }

                    DataApi.GetFdForAssetResult getFdForAssetResult =
                            Wearable.DataApi.getFdForAsset(mGoogleApiClient, profileAsset).await();
                    InputStream assetInputStream = getFdForAssetResult.getInputStream();

                    try {
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
                            try {
                                // Copies in 2048-byte chunks until read returns -1; the nested
                                // finally blocks close both streams even when the copy fails.
                                byte buff[] = new byte[2048];
                                int read;
                                while ((read = assetInputStream.read(buff)) != -1) {
                                    fileOutputStream.write(buff, 0, read);
                                }
                            } finally {
                                fileOutputStream.close();
                            }
                        } finally {
                            assetInputStream.close();
                        }

                        new UnCompress(Environment.getExternalStorageDirectory().getPath() + "/Facer/sync/", Environment.getExternalStorageDirectory().getPath() + "/Facer/" + id + ".zip",  new UnCompress.OnCompleteListener() {
                            @Override
                            public void onComplete() {
                                final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                vibrator.vibrate(200);
                                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                                // Acquiring and at once releasing a wake lock with
                                // ACQUIRE_CAUSES_WAKEUP turns the screen on, and ON_AFTER_RELEASE
                                // keeps it lit briefly afterward.
                                PowerManager.WakeLock wakeLock = powerManager.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "EngineUpdate");
                                wakeLock.acquire();
                                wakeLock.release();

                                Intent i = new Intent("com.ralvevan.facerrel.RELOAD_WATCHFACE");
                                LocalBroadcastManager.getInstance(DataLayerListenerService.this).sendBroadcast(i);
                            }

                            @Override
                            public void onError() {
                                Toast.makeText(DataLayerListenerService.this, "Error syncing watchface." ,Toast.LENGTH_SHORT).show();
                            }
                        }).unzip();

                    } catch (FileNotFoundException e1) {
                        // Failures, including a null stream from the asset result, are printed and
                        // the loop moves on to the next key.
                        e1.printStackTrace();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    } catch (NullPointerException ne) {
                        ne.printStackTrace();
                    }
                }
            }
        }
    }
}
