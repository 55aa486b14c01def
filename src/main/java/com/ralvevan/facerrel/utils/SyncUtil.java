/*
 * Pushes a watch face to a connected wearable through the Wearable Data API. startSync first sends
 * a message on the start-sync path with SendMessageTask; when that task finishes, whatever its
 * result, it runs this task with the given urls. doInBackground broadcasts a phone update,
 * connects a GoogleApiClient, makes sure the Facer folder exists and compresses the watch face.
 * When compression completes, earlier /sync data items are deleted and a new /sync item carrying
 * the zip is put. Once that put returns, the listener is told and the client disconnected.
 */
package com.ralvevan.facerrel.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.ralvevan.facerrel.lib.mLog;
import com.ralvevan.facerrel.lib.sync.local.task.SendMessageTask;
import com.ralvevan.facerrel.lib.utils.files.Compress;
import com.ralvevan.facerrel.lib.utils.files.ReadFile;
import com.ralvevan.facerrel.lib.utils.files.LegacyWatchFaceData;
import com.ralvevan.facerrel.ui.fragments.SyncFragment;

import java.io.File;
import java.io.IOException;

public class SyncUtil extends AsyncTask<String, Void, Void> {
    private final static String START_SYNC_PATH = "/start_sync";

    public interface OnCompleteListener {
        public void onComplete();
    }

    private final Context context;
    private final ReadFile readFile = new ReadFile();
    /**
     * Kept in a field so the nested result callbacks can disconnect it when they finish.
     */
    private GoogleApiClient apiClient;

    private File mSyncDir;

    private final LegacyWatchFaceData watchFaceData;
    private final OnCompleteListener listener;

    /**
     * Private, so instances are built only by startSync after the start message has been sent.
     */
    private SyncUtil(Context context, LegacyWatchFaceData watchFaceData, OnCompleteListener listener) {
        this.context = context;
        this.watchFaceData = watchFaceData;
        this.listener = listener;
    }

    public static void startSync(final Context context, final LegacyWatchFaceData watchFaceData,
                                 final SyncFragment syncFragment, final OnCompleteListener listener, final String... urls) {
        SendMessageTask<String> sendMessageTask = new SendMessageTask<String>(context, START_SYNC_PATH) {
            @Override
            protected void onPostExecute(Boolean wasSuccessful) {
                super.onPostExecute(wasSuccessful);

                // wasSuccessful is not checked, so the sync starts even when the start message
                // failed.
                OnCompleteListener onCompleteListener = listener;
                // Without a listener, completion marks syncFragment finished, so syncFragment must
                // then be non-null.
                if (onCompleteListener == null) {
                    onCompleteListener = new OnCompleteListener() {
                        @Override
                        public void onComplete() {
                            syncFragment.setFinished();
                        }
                    };
                }
                SyncUtil syncUtil = new SyncUtil(context, watchFaceData, onCompleteListener);
                syncUtil.execute(urls);
            }
        };
        sendMessageTask.execute("");
    }

    @Override
    public Void doInBackground(String... urls) {
        Intent phone_updater2 = new Intent("com.ralvevan.facerrel.PHONE_UPDATE");
        context.getApplicationContext().sendBroadcast(phone_updater2);

        // The connection callbacks only log. connect() below returns without waiting, and nothing
        // checks the connection before the DataApi calls that follow.
        apiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        mLog.d("EditorView", "onConnected: " + bundle);
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        mLog.d("EditorView", "onConnectionSuspended: " + i);
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        mLog.d("EditorView", "onConnectionFailed: " + connectionResult);
                    }
                })
                .addApi(Wearable.API)
                .build();

        // Then, we connect our apiClient
        apiClient.connect();

        mSyncDir = new File(Environment.getExternalStorageDirectory(), "Facer/");
        if (!mSyncDir.exists()) {
            mSyncDir.mkdir();
        }

        // Everything after compression happens in this callback. doInBackground returns null
        // without waiting for it, so the listener, not the task's own completion, signals the end
        // of the sync.
        new Compress(watchFaceData, new Compress.OnCompleteListener() {
            @Override
            public void onComplete() {
                // With no watch data the client is disconnected and the listener is never called.
                if (SyncUtil.this.watchFaceData == null) {
                    Log.e(getClass().getSimpleName(), "Failed to complete file compression, watch data was null; aborting!");
                    SyncUtil.this.apiClient.disconnect();
                } else {
                    // The archive is looked up as the watch face name plus .zip inside the Facer
                    // folder.
                    final File yourFile = new File(Environment.getExternalStorageDirectory(), "Facer/" + SyncUtil.this.watchFaceData.getName() + ".zip");
                    // A wear URI with only a path and no host, so the delete is not limited to one
                    // node.
                    Uri mUri = new Uri.Builder().scheme("wear").path("/sync").build();
                    PendingResult<DataApi.DeleteDataItemsResult> pendingDelete = Wearable.DataApi.deleteDataItems(
                            SyncUtil.this.apiClient, mUri
                    );
                    // Deleting first means the put below starts from no /sync item. The delete
                    // result is not checked, so the put runs even if the delete failed.
                    pendingDelete.setResultCallback(new ResultCallback<DataApi.DeleteDataItemsResult>() {
                        @Override
                        public void onResult(DataApi.DeleteDataItemsResult deleteDataItemsResult) {
                            mLog.d("WearSync", "Deleted Data Successfully.");

                            PutDataMapRequest dataMap = PutDataMapRequest.create("/sync");

                            // If the zip is missing, the item is put with no asset; if reading
                            // fails, the asset holds zero bytes. The asset key is the watch face
                            // ID.
                            if (yourFile.exists()) {
                                byte[] buffer = new byte[0];
                                try {
                                    buffer = readFile.readFileToBytes(yourFile);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                Asset tempAsset = Asset.createFromBytes(buffer);
                                dataMap.getDataMap().putAsset(SyncUtil.this.watchFaceData.getID(), tempAsset);
                            }

                            PutDataRequest request = dataMap.asPutDataRequest();
                            PendingResult<DataApi.DataItemResult> pendingResult = Wearable.DataApi
                                    .putDataItem(SyncUtil.this.apiClient, request);

                            pendingResult.setResultCallback(new ResultCallback<DataApi.DataItemResult>() {
                                @Override
                                public void onResult(DataApi.DataItemResult dataItemResult) {
                                    // Called whatever the put result status, and the client is
                                    // disconnected only afterwards.
                                    if (SyncUtil.this.listener != null) {
                                        SyncUtil.this.listener.onComplete();
                                    }
                                    SyncUtil.this.apiClient.disconnect();
                                }
                            });
                        }
                    });
                }
            }
        });

        return null;
    }
}
