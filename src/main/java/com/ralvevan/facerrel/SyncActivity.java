/*
 * Shows a loading animation while waiting for a /sync data item from the Data Layer, then installs
 * the watch face assets it carries. For each asset key it fetches the stream asynchronously,
 * writes Facer/<key>.zip and unzips it into Facer/<key without _tmp>/. On success it stores that
 * name as selected_watchface, stamps its edit time, broadcasts RELOAD_WATCHFACE and finishes. A
 * delayed handler message ends the activity after 60 seconds if nothing has finished by then,
 * first handing a timeout event to AnalyticsSync. onDestroy cancels that message and disconnects
 * the shared client only after work already queued on AsyncTask.
 */
package com.ralvevan.facerrel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;
import com.ralvevan.facerrel.lib.mLog;
import com.ralvevan.facerrel.lib.utils.files.UnCompress;
import com.ralvevan.facerrel.lib.utils.files.LegacyWatchFaceData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncActivity extends Activity implements DataApi.DataListener,
                GoogleApiClient.ConnectionCallbacks{
        /**
         * Created in onCreate and used by onDataChanged, the timeout handler and onDestroy.
         */
        private GoogleApiClient mGoogleApiClient;
        /**
         * Delay in milliseconds before the timeout message fires: 60000 ms is one minute.
         */
        private static final long TIMEOUT_MS = 60000;


        /**
         * Runs only while the message posted in onCreate is still pending, since onDestroy removes
         * it; it passes the same client to AnalyticsSync before finishing.
         */
        private final Handler mTimeoutHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                        JSONObject data = new JSONObject();
                        try {
                                data.put("action", "WatchFace Timeout");
                        } catch (JSONException e) {
                                e.printStackTrace();
                        }
                        new AnalyticsSync(mGoogleApiClient).execute(data);

                        finish();
                }

            };



        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);


                // Posted first, so the minute counts from activity creation.
                mTimeoutHandler.sendEmptyMessageDelayed(0, TIMEOUT_MS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.syncview);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.loading);
            ImageView mLoader = (ImageView) findViewById(R.id.syncer);
            mLoader.setAnimation(anim);
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                                mLog.d("FacerFace", "onConnectionFailed: " + connectionResult);
                                // Without a connection no asset can be fetched, so the activity
                                // closes instead of waiting out the timeout.
                                finish();

                        }
                })
                .addApi(Wearable.API)
                .build();

            mGoogleApiClient.connect();
            Wearable.DataApi.addListener(mGoogleApiClient, this);


        }

        @Override
        public void onDataChanged(DataEventBuffer dataEvents) {

            mLog.d("FacerFace", "onDataChanged()");
            for (DataEvent dataEvent : dataEvents) {
                if (dataEvent.getDataItem().getUri().getPath().endsWith("/sync")) {
                    DataMapItem dataMapItem = DataMapItem.fromDataItem(dataEvent.getDataItem());

                    File dir = new File(Environment.getExternalStorageDirectory(), "Facer");
                    if (dir.mkdirs()) {
                        mLog.d("FacerFace", "Made /Facer");
                    }


                    // dir.list() is null when the folder cannot be read, and the empty array then
                    // skips this cleanup.
                    String[] names = dir.list();
                    for (String s : names != null ? names : new String[0]) {
                        if (s.toLowerCase().endsWith(".zip")) {
                            new File(dir, s).delete();
                        }
                    }

                    // The _tmp text is dropped from the folder and preference name: for key
                    // face1_tmp the zip is Facer/face1_tmp.zip and the files go to Facer/face1/.
                    // replace removes every _tmp in the key, not only a trailing one.
                    for (final String id : dataMapItem.getDataMap().keySet()) {
                        mLog.d("DataLoader", "Loading " + id);
                        Asset profileAsset = dataMapItem.getDataMap().getAsset(id);
                        final File outputFile = new File(Environment.getExternalStorageDirectory(), "Facer/" + id + ".zip");
                        // The zip path and the unzip folder both come from the key, so both must
                        // resolve under Facer; a key like ../x fails the first check and is
                        // skipped.
                        if (!isInsideDirectory(dir, outputFile)
                                || !isInsideDirectory(dir, new File(dir, id.replace("_tmp", "")))) {
                            mLog.d("DataLoader", "Skipping " + id);
                            continue;
                        }

                        // The fetch returns at once and the result arrives in this callback, so
                        // the loop registers a callback for every key without waiting; id and
                        // outputFile are final so the callback can read them.
                        Wearable.DataApi.getFdForAsset(mGoogleApiClient, profileAsset).setResultCallback(
                                new ResultCallback<DataApi.GetFdForAssetResult>() {
                        @Override
                        public void onResult(DataApi.GetFdForAssetResult getFdForAssetResult) {
                        InputStream assetInputStream = getFdForAssetResult.getInputStream();

                        FileOutputStream fileOutputStream = null;
                        try {
                            fileOutputStream = new FileOutputStream(outputFile);
                            // Copies in 2048-byte chunks until read returns -1.
                            byte buff[] = new byte[2048];
                            int read;
                            while ((read = assetInputStream.read(buff)) != -1) {
                                fileOutputStream.write(buff, 0, read);
                            }
                            // Streams are closed before unzipping; the finally block closes them
                            // again, which covers the paths where the copy threw first.
                            fileOutputStream.close();
                            assetInputStream.close();


                            new UnCompress(Environment.getExternalStorageDirectory().getPath() + "/Facer/" + id.replace("_tmp", "") + "/", Environment.getExternalStorageDirectory().getPath() + "/Facer/" + id + ".zip", new UnCompress.OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                    vibrator.vibrate(200);
                                    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                                    PowerManager.WakeLock wakeLock = powerManager.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                                            PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE), "EngineUpdate");
                                    wakeLock.acquire();
                                    wakeLock.release();
                                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SyncActivity.this);
                                    // commit() writes the selection synchronously, before the
                                    // reload broadcast below is sent.
                                    sharedPreferences.edit().putString("selected_watchface", id.replace("_tmp", "")).commit();
                                    LegacyWatchFaceData watchFaceData = new LegacyWatchFaceData(id.replace("_tmp", ""));
                                    watchFaceData.setEditTime();
                                    Intent i = new Intent("com.ralvevan.facerrel.RELOAD_WATCHFACE");
                                    LocalBroadcastManager.getInstance(SyncActivity.this).sendBroadcast(i);
                                    // The first asset to finish unzipping closes the activity; its
                                    // own zip is deleted afterward, while zips of other keys stay
                                    // until the next sync clears them.
                                    finish();
                                    File del_f = new File(Environment.getExternalStorageDirectory(), "Facer/" + id + ".zip");
                                    del_f.delete();

                                }

                                @Override
                                public void onError() {
                                    // After an unzip error the activity stays open until another
                                    // asset completes or the timeout fires.
                                    Toast.makeText(SyncActivity.this, "Error syncing watchface.", Toast.LENGTH_SHORT).show();
                                }
                            }).unzip();

                        } catch (FileNotFoundException e1) {
                            // Failures, including a null stream from the asset result, are
                            // printed, and the finally block still closes whatever was opened.
                            e1.printStackTrace();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        } catch (NullPointerException ne) {
                            ne.printStackTrace();
                        } finally {
                            try {
                                if (fileOutputStream != null) fileOutputStream.close();
                            } catch (IOException ignored) {
                            }
                            try {
                                if (assetInputStream != null) assetInputStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                        }
                        });
                    }
                }
            }
        }

    @Override
    public void onConnected(Bundle bundle) {
            // Required but not used
    }

    @Override
    public void onConnectionSuspended(int i) {
            // Required but not used
    }

    @Override
    protected void onDestroy() {
            // Drops the pending timeout so it cannot send analytics or call finish after
            // destruction.
            mTimeoutHandler.removeCallbacksAndMessages(null);
            if (mGoogleApiClient != null) {
                // removeListener is issued only while the client is connected.
                if (mGoogleApiClient.isConnected()) {
                    Wearable.DataApi.removeListener(mGoogleApiClient, this);
                }
                // AnalyticsSync runs on AsyncTask's serial queue: disconnecting from that queue
                // lets the events already handed to it go out first.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        mGoogleApiClient.disconnect();
                    }
                }.execute();
            }
            super.onDestroy();
    }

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
     * Canonical paths fold ".." segments and symbolic links; the appended separator stops
     * /sdcard/FacerX from counting as inside /sdcard/Facer, and an unresolvable path returns
     * false.
     */
    private static boolean isInsideDirectory(File base, File target) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

}
