package com.ralvevan.facerrel.sync.local;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.support.wearable.activity.ConfirmationActivity;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;
import com.ralvevan.facerrel.AnalyticsSync;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment;
import com.ralvevan.facerrel.lib.file.FileWatchfaceCache;
import com.ralvevan.facerrel.lib.file.extraction.WatchfaceAssetExtractOperation;
import com.ralvevan.facerrel.lib.file.insertion.ByteFileInsertionProtocol;
import com.ralvevan.facerrel.lib.model.BatteryState;
import com.ralvevan.facerrel.lib.model.WatchStyle;
import com.ralvevan.facerrel.lib.model.WatchStyleFactory;
import com.ralvevan.facerrel.lib.sync.local.FacerSyncBehavior;
import com.ralvevan.facerrel.lib.sync.local.provenance.battery.BatteryDataSource;
import com.ralvevan.facerrel.lib.sync.local.provenance.settings.SyncedSettingsController;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.async.ManagedAsyncPreferenceState;
import com.ralvevan.facerrel.lib.sync.local.task.SendMessageTask;
import com.ralvevan.facerrel.lib.sync.local.util.CrashInfoHelper;
import com.ralvevan.facerrel.lib.sync.local.util.SyncConnectivityManager;
import com.ralvevan.facerrel.lib.sync.operations.ops.SendStringMessageOperation;
import org.apache.commons.io.IOUtils;
import com.ralvevan.facerrel.lib.utils.WatchStyleUtil;
import com.ralvevan.facerrel.lib.utils.async.SingleInstanceAsyncTaskWrapper;
import com.ralvevan.facerrel.lib.utils.async.WrappableTask;
import com.ralvevan.facerrel.lib.utils.files.LegacyWatchFaceData;
import com.ralvevan.facerrel.lib.utils.files.UnCompress;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import unnamed.WatchfaceStorage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WatchSyncBehavior extends FacerSyncBehavior to provide additional functionality consistent with
 * having a screen directly attached.
 *
 * For example, the watch updates its Battery State when requested and decompresses synced
 * watchface data.
 */
public class WatchSyncBehavior extends FacerSyncBehavior {

    public static final String ANALYTICS_ACTION_STORAGE_FAILURE = "Watch Storage Failure";
    public static final String ANALYTICS_ACTION_DECOMPRESION_ERROR = "Watchface Decompression Error";

    public static final String TAG = WatchSyncBehavior.class.getSimpleName();

    private static final String SHOULD_FORCE = "shouldForce";
    private static WatchSyncBehavior instance;
    /**
     * This field initializer reads the inherited context. Java runs instance initializers after
     * super(context) returns, so context is already set here.
     */
    private final DecompressionTaskBuilder decompressionTaskBuilder = new DecompressionTaskBuilder(context);
    /**
     * The wrapper builds a fresh task from the builder on each start. A task copies the builder's
     * vibrate flag when it is built, so a later flag change leaves a running task unchanged.
     */
    private final SingleInstanceAsyncTaskWrapper<DataMap,Void,Boolean> decompressionTask = new SingleInstanceAsyncTaskWrapper<DataMap,Void,Boolean>(decompressionTaskBuilder);

    /**
     * Fetch the application WatchSyncBehavior instance.
     * @param context: Any context; its application context is used.
     * @return the shared instance, or null if none exists and context is null.
     */
    public static synchronized WatchSyncBehavior getInstance(Context context) {
        // With a null context this returns the existing instance, or null if none exists yet.
        if (instance == null && context != null) {
            // The application context is kept so that the singleton does not hold on to a caller's
            // Activity.
            instance = new WatchSyncBehavior(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Override superclass constructor to add watch-specific functionality.
     *
     * @param context: See behavior declaration for expected context type.
     */
    protected WatchSyncBehavior(Context context) {
        super(context);
    }

    @Override
    public void onWeatherStateReceived(final byte[] data) {
        super.onWeatherStateReceived(data);
    }

    /**
     * Watch devices should *always* send analytics data to the phone for distribution, but they
     * should *never* receive it. Overriding this method to log a warning in case this ever
     * accidentally occurs.
     */
    @Override
    public void onAnalyticsMessageReceived(final byte[] rawState) {
        // The message is dropped and super is not called.
        Log.w(getClass().getSimpleName(), "Analytics message received, not handling in WatchSyncBehavior");
    }

    @Override
    public void onBatteryStateRequested(final byte[] rawState) {
        //Perform default handling:
        super.onBatteryStateRequested(rawState);

        //Update battery state remotely:
        if(RenderEnvironment.getInstance().getRenderMode() != RenderEnvironment.RenderMode.AMBIENT){
            BatteryDataSource watchBatterySource = BatteryDataSource.getLocalInstance(context, BatteryState.DeviceType.WATCH);
            if(watchBatterySource != null){
                watchBatterySource.updateAsync();
            }
        }
    }

    @Override
    public void onWatchStyleChangeReceived(final byte[] rawState) {
        super.onWatchStyleChangeReceived(rawState);

        // A null or empty message gets only the default handling.
        if(rawState != null && rawState.length > 0){
            //Fetch the WatchStyle encoded in the message:
            JSONObject watchStyleData;
            try {
                // The bytes are decoded with the platform default charset.
                watchStyleData = new JSONObject(new String(rawState));
            } catch (JSONException e) {
                e.printStackTrace();
                // For malformed JSON the current WatchStyle is left unchanged.
                return;
            }
            final WatchStyle watchStyle = WatchStyleFactory.fromJSONObject(watchStyleData);

            //Set the WatchStyle:
            WatchStyleUtil.getInstance(context).onWatchStyleChangeReceived(watchStyle);
        }
    }

    /**
     * Override onPingReceived to properly handle pings from Phone to Watch, for which it waits for
     * a response. All Ping/Pong messages should have a JSON form with an "origin" descriptor. If
     * the ping was sent by the phone, the watch replies with the same message, its origin set to
     * the watch.
     *
     * @param rawMessage: See behavior declaration for expected encoding type.
     */
    @Override
    public void onPingReceived(final byte[] rawMessage) {
        final String dataString = new String(rawMessage);

        //Parse the message:
        try {
            final JSONObject dataJSON = new JSONObject(dataString);

            // getString throws JSONException when the origin field is missing, which ends handling
            // without a reply.
            final String origin = dataJSON.getString(SyncConnectivityManager.getORIGIN());
            // Only pings from the phone are answered, so a pong is never answered again.
            if(origin.equals(SyncConnectivityManager.getORIGIN_PHONE())) {

                //Ping received from phone, so respond back:
                final SendMessageTask<String> pongMessage = SendMessageTask.sendStringMessage(context, "/facer/PING_SYNC_PATH");
                // The ping object is reused, so every other field is echoed back unchanged and
                // only the origin is rewritten.
                dataJSON.put(SyncConnectivityManager.getORIGIN(), SyncConnectivityManager.getORIGIN_WATCH());
                pongMessage.execute(dataJSON.toString());
            }
        }
        catch(JSONException e){
            e.printStackTrace();
            return;
        }
    }

    @Override
    public void onAsyncPreferenceSync(final byte[] rawMessage){
        //Perform default handling:
        super.onAsyncPreferenceSync(rawMessage);

        //Decode message into a String:
        String dataString = new String(rawMessage);
        // Both values stay null if parsing fails, and the key check below then skips the update.
        String prefsKey = null, prefsValue = null;

        //Parse the JSON object:
        try {
            JSONObject dataJSON = new JSONObject(dataString);

            //Pull data from JSON
            prefsKey = ManagedAsyncPreferenceState.parsePreferenceKey(dataJSON);
            prefsValue = ManagedAsyncPreferenceState.parseValue(dataJSON);
        }
        catch(JSONException e){}

        try {
            // The hour mode is the only preference that gets watch-side handling here.
            if(prefsKey != null && "prefHourMode".equals(prefsKey)){
                try {
                    // valueOf throws IllegalArgumentException for any name that is not an HourMode
                    // constant.
                    SyncedSettingsController.setHourMode(context, SyncedSettingsController.HourMode.valueOf(prefsValue));
                }catch (IllegalArgumentException e){
                    Log.e(TAG, "Trying to sync hourmode with invalid preference.");
                }
            }
        }
        catch(IllegalArgumentException e){}
    }

    /**
     * See declaration javadoc.
     */
    @Override
    public void onWatchfaceSyncRequested(final byte[] rawMessage) {
        //Perform default handling:
        super.onWatchfaceSyncRequested(rawMessage);

        //Convert incoming message to String:
        final String dataString = rawMessage != null ? new String(rawMessage, Charset.defaultCharset()) : "null";

        //Parse the arguments (if any):
        JSONObject dataJSON;
        // The dialog stays hidden unless the request asks for it, and also when the request cannot
        // be parsed.
        boolean mShowSyncDialog = false;
        try{
            dataJSON = new JSONObject(dataString);

            //Read request ID, if it exists:
            if(dataJSON.has("requestID")) {
                dataJSON.getString("requestID");
            }

            //Load a boolean indicating whether or not to show the sync dialog, if it exists:
            if(dataJSON.has("shouldShowSyncDialog")) {
                mShowSyncDialog = dataJSON.getBoolean("shouldShowSyncDialog");
            }

            if(dataJSON.has("shouldVibrateOnCompletion")) {
                final boolean shouldVibrateOnCompletion = dataJSON.getBoolean("shouldVibrateOnCompletion");
                // The flag stays on the shared builder until a later request changes it. It
                // applies only to tasks built after this call.
                decompressionTaskBuilder.setShouldVibrateOnCompletion(shouldVibrateOnCompletion);
            }
        }
        catch(JSONException e){
            // A null message becomes the text "null", which is not a JSON object, so it also ends
            // up here with the defaults.
            Log.w(WatchSyncBehavior.class.getSimpleName(), "Unable to parse sync request options; using default behavior.");
        }

        //Start Sync Activity if necessary:
        if(mShowSyncDialog){
            Intent syncIntent = new Intent(context, SyncActivity.class);
            // NEW_TASK is required when starting an activity from the application context. Adding
            // CLEAR_TASK restarts any visible SyncActivity, and with it the 3 minute timeout.
            syncIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(syncIntent);
        }
    }

    /**
     * See declaration javadoc:
     */
    @Override
    public void onWatchfaceSyncReceived(final DataMap map) {
        //Perform default handling:
        super.onWatchfaceSyncReceived(map);

        //Execute the task:
        decompressionTask.start(map);
    }

    /**
     * Supplies a new DecompressionTask for each start. It carries the vibrate flag set by the most
     * recent sync request.
     */
    private static class DecompressionTaskBuilder implements SingleInstanceAsyncTaskWrapper.WrappableTaskBuilder<DataMap, Void, Boolean> {

        private final Context context;
        private boolean shouldVibrateOnCompletion = false;

        public DecompressionTaskBuilder(Context context) {
            this.context = context;
        }

        public void setShouldVibrateOnCompletion(boolean shouldVibrateOnCompletion) {
            this.shouldVibrateOnCompletion = shouldVibrateOnCompletion;
        }

        protected boolean shouldVibrateOnCompletion() {
            return shouldVibrateOnCompletion;
        }

        @Override
        public WrappableTask<DataMap, Void, Boolean> build() {

            return new DecompressionTask(context, shouldVibrateOnCompletion()) {
                @Override
                protected void onPostExecute(final Boolean wasSuccessful) {
                    // super already broadcasts ACTION_FINISH with a 15 second delay unless
                    // building its analytics fails. This second broadcast always goes out, and
                    // each one schedules its own finish.
                    super.onPostExecute(wasSuccessful);

                    //Hide the Sync Activity after a 15 second delay.
                    final Intent syncActivityFinishIntent = new Intent(SyncActivity.ACTION_FINISH);
                    // 15 seconds is 15000 ms.
                    syncActivityFinishIntent.putExtra(SyncActivity.EXTRA_FINISH_TIMEOUT, TimeUnit.SECONDS.toMillis(15));
                    context.sendBroadcast(syncActivityFinishIntent);
                }
            };
        }
    }

    /**
     * Fetches each watchface Asset in the DataMap, writes it to a temporary file and hands it to
     * UnCompress. The Boolean result covers only fetching and writing. Unzip failures are reported
     * through the UnCompress listener instead.
     */
    private static class DecompressionTask extends WrappableTask<DataMap, Void, Boolean>{

        private final Context context;
        private final boolean shouldVibrateOnCompletion;
        private Exception exception = null;
        private String failureReason = null;

        /**
         * Constructor encapsulates required constructor args.
         *
         * @param context must be a valid Context; either the Application or Activity context
         */
        public DecompressionTask(final Context context, final boolean shouldVibrateOnCompletion) {
            this.context = context;
            this.shouldVibrateOnCompletion = shouldVibrateOnCompletion;
        }

        @Override
        protected Boolean doInBackground(DataMap... params) {
            GoogleApiClient apiClientToRelease = null;
            try {
                //Wipe state:
                synchronized (this) {
                    // These fields are written on the worker thread and read by onPostExecute on
                    // the main thread, so both sides use the same lock.
                    this.exception = null;
                    this.failureReason = null;
                }

                Log.d(FacerSyncBehavior.class.getSimpleName(), "Starting new DecompressionTask");

                //Setup the filesystem manager:
                WatchfaceStorage mFM = WatchfaceStorage.getInstance(context);

                //Clear out the ZIP cache directory before saving data:
                File mZipCacheDir = mFM.zipCacheDir;
                if (!mZipCacheDir.exists()) {
                    mZipCacheDir.mkdirs();
                }
                // list() returns null when the path is not a readable directory. Only names ending
                // in .zip, in any case, are removed.
                if (mZipCacheDir.list() != null && mZipCacheDir.list().length > 0) {
                    for (String nextFile : mZipCacheDir.list()) {
                        if (nextFile.toLowerCase().endsWith(".zip")) {
                            new File(mZipCacheDir, nextFile).delete();
                        }
                    }
                }

                //Setup the GoogleApiClient Connection:
                final GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(context)
                        .addApi(Wearable.API)
                        .build();
                apiClientToRelease = mGoogleApiClient;

                //Connect synchronously so that DataMaps can be correctly closed
                final ConnectionResult connectionResult = mGoogleApiClient.blockingConnect();
                // blockingConnect has already waited on this worker thread. If it failed, nothing
                // new has been written, and only old .zip files were removed.
                if (!connectionResult.isSuccess()) {
                    //Inform debug log for UI feedback.
                    Log.e(FacerSyncBehavior.class.getSimpleName(), "Failed to connect to Google Message API [" + connectionResult.getErrorCode() + "], [" + connectionResult.getErrorMessage() + "]; aborting.");

                    synchronized (this) {
                        this.failureReason = "Could not connect to GoogleApiClient.";
                    }

                    return false;
                }

                //Assume success unless proven otherwise:
                boolean wasSuccessful = true;

                //Only the first DataMap is handled:
                if (params.length > 0) {
                    //Unpack the specified DataMap:
                    final DataMap dataMap = params[0];

                    //Iterate data items:
                    for (String key : dataMap.keySet()) {
                        // Each key is a watchface ID that maps to its Asset.
                        Log.d(FacerSyncBehavior.class.getSimpleName(), "Decompressing data for watchfaceID [" + key + "]");

                        //Store the watchface API ID in the crash handler:
                        CrashInfoHelper.setLastSyncedWatchfaceID(key);

                        //Get asset:
                        final Asset mAsset = dataMap.getAsset(key);

                        //Convert asset to byte array:
                        byte[] mZipBytes = null;
                        // getAssetInputStream throws IllegalArgumentException when getAsset
                        // returns null. The outer catch then aborts every remaining key.
                        InputStream assetInputStream = getAssetInputStream(mGoogleApiClient, mAsset);
                        try {
                            if (assetInputStream != null) {
                                mZipBytes = IOUtils.toByteArray(assetInputStream);
                            } else {
                                Log.w(FacerSyncBehavior.class.getSimpleName(), "An InputStream could not be constructed for the specified asset; skipping.");
                            }
                        } catch (IOException e) {
                            Log.w(FacerSyncBehavior.class.getSimpleName(), "Encountered an exception while attempting to extract watchface [" + key + "] data from Asset; skipping.", e);

                            // A failed read marks the task as failed, but the remaining keys are
                            // still processed.
                            wasSuccessful = false;
                            continue;
                        } finally {
                            IOUtils.closeQuietly(assetInputStream);
                        }

                        //Sanity check the extracted data:
                        if (mZipBytes == null || mZipBytes.length < 1) {
                            Log.w(FacerSyncBehavior.class.getSimpleName(), "Received face data was null; skipping.");

                            wasSuccessful = false;
                            continue;
                        }

                        //Write Watchface Data to disk:
                        Log.d(FacerSyncBehavior.class.getSimpleName(), "Saving watchface data [" + key + "] to local disk.");

                        //Build OperationProtocol parameters:
                        final File mTempFile = mFM.temporaryFaceFile(key);
                        try {
                            //Create watchface directory, if necessary:
                            File mWatchfaceDir = mTempFile.getParentFile();
                            if (mWatchfaceDir != null && !mWatchfaceDir.exists()) {
                                // A failed mkdirs is only logged. createNewFile below then throws
                                // IOException, which ends the whole task.
                                if (!mWatchfaceDir.mkdirs()) {
                                    Log.w(WatchfaceAssetExtractOperation.class.getSimpleName(), "Failed to create temporary watchface dirs for path [" + mWatchfaceDir.getAbsolutePath() + "]");
                                }
                            }

                            //Create file as necessary:
                            mTempFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Unlike the per-key skips, this aborts all remaining keys and leaves
                            // failureReason unchanged.
                            return false;
                        }

                        //Save data to disk:
                        final ByteFileInsertionProtocol mInsertionProtocol = new ByteFileInsertionProtocol();
                        if (mInsertionProtocol.insert(mZipBytes, mTempFile)) {
                            Log.d(FacerSyncBehavior.class.getSimpleName(), "Watchface Data [" + key + "] saved to disk successfully.");

                            //Evict from cache:
                            FileWatchfaceCache.getInstance(context).evict(key);

                            //Re-unzip:
                            final UnCompress unCompress = new UnCompress(
                                    mFM.faceFile(key).getAbsolutePath(),
                                    mFM.temporaryFaceFile(key).getAbsolutePath(),
                                    new UnCompress.OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            Log.d(FacerSyncBehavior.class.getSimpleName(), "UnCompress operation finished successfully for watchface data [" + key + "], notifying pajandrums.");

                                            //Vibrate once, if requested:
                                            if(shouldVibrateOnCompletion) {
                                                ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
                                            }

                                            //Make sure we write out the freshly unzipped wf as the current one.
                                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                                            // The "_tmp" suffix is stripped for the selection, so
                                            // key "abc_tmp" is stored as "abc".
                                            prefs.edit().putString("selected_watchface", key.replace("_tmp", "")).apply();

                                            final LegacyWatchFaceData data = new LegacyWatchFaceData(key.replace("_tmp", ""));
                                            data.setEditTime();

                                            final Intent reloadIntent = new Intent("com.ralvevan.facerrel.RELOAD_WATCHFACE");
                                            // The reload broadcast carries the raw key, including
                                            // any "_tmp" suffix.
                                            reloadIntent.putExtra("WatchfaceID", key);
                                            LocalBroadcastManager.getInstance(context).sendBroadcast(reloadIntent);

                                            //Evict the newly written preview image from the Picasso cache:
                                            final File watchfacePreviewFile = new File(mFM.faceFile(key), "preview.png");
                                            // The cache entry is dropped so that the next load
                                            // reads the new preview from disk instead of the stale
                                            // in-memory copy.
                                            Picasso.get().invalidate(watchfacePreviewFile);

                                            //Delete the temporary watchface file:
                                            final File currentWatchfaceDir = mFM.temporaryFaceFile(key);
                                            // Removes the temporary file written above once its
                                            // contents have been unpacked.
                                            currentWatchfaceDir.delete();
                                        }

                                        /**
                                         * See superclass declaration.
                                         *
                                         * Sends an analytics event for the failed decompression.
                                         */
                                        @Override
                                        public void onError() {
                                            // A decompression error does not change the task's
                                            // result. It is reported only through this analytics
                                            // message.
                                            JSONObject analyticsTracker = new JSONObject();
                                            try {
                                                analyticsTracker.put("action", ANALYTICS_ACTION_DECOMPRESION_ERROR);
                                                analyticsTracker.put("failureType", "Uncompress() Error");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            (new AnalyticsSync(mGoogleApiClient)).execute(analyticsTracker);
                                        }
                                    });
                            unCompress.unzip();
                        } else {
                            Log.w(FacerSyncBehavior.class.getSimpleName(), "Watchface Data [" + key + "] could not be saved to disk; skipping.");

                            //Show a warning dialog via a confirmation activity:
                            Intent warningIntent = new Intent(context, ConfirmationActivity.class);
                            warningIntent.putExtra(ConfirmationActivity.EXTRA_MESSAGE, context.getString(R.string.storage_disabled_warning_dialog));
                            warningIntent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, ConfirmationActivity.FAILURE_ANIMATION);
                            // NEW_TASK is needed because the context may be the application
                            // context.
                            warningIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(warningIntent);

                            //Collect Analytics Data and post to phone:
                            JSONObject analyticsTracker = new JSONObject();
                            try {
                                //Report error details:
                                analyticsTracker.put("action", ANALYTICS_ACTION_STORAGE_FAILURE);
                                analyticsTracker.put("failureReason", "InsertionProtocol Failed to write data to disk for watchface [" + key + "]");
                                // The message is sent inside the try, so a failure while sending
                                // is only logged and the key is still marked as failed.
                                new SendStringMessageOperation(context, "/facer/ANALYTICS_STATE").execute(analyticsTracker.toString());
                            } catch (Exception e) {
                                Log.w(getClass().getSimpleName(), "Encountered an exception while attempting to build analytics data; aborting, nothing will be sent.", e);
                            }

                            synchronized (this) {
                                // Each later failure overwrites this reason, so the last one is
                                // the one reported.
                                this.failureReason = "Could not save file to disk (Storage Permission may be Disabled)";
                            }

                            wasSuccessful = false;

                            continue;
                        }
                    }

                    // This is true only if no key failed. A DataMap with no keys also returns
                    // true.
                    return wasSuccessful;
                }

                // This is reached only when no DataMap argument was passed.
                synchronized (this) {
                    this.failureReason = "DataMap was empty.";
                }

                return false;
            } catch (Exception e) {
                // The exception is stored so that onPostExecute reports its type and message.
                Log.w(DecompressionTask.class.getSimpleName(), "Failed to decompress watchface due to Exception; aborting.", e);

                synchronized (this) {
                    this.exception = e;
                }

                return false;
            } finally {
                if (apiClientToRelease != null) {
                    apiClientToRelease.disconnect();
                }
            }
        }

        /**
         * See superclass javadoc.
         */
        @Override
        protected synchronized void onPreExecute() {
            //Call super implementation first:
            super.onPreExecute();

        }

        /**
         * Should be the last method to be notified once the decompression task completes.
         * This method is responsible for sending out the AnalyticTracker notification.
         *
         * @param wasSuccessful Boolean indicating if the sync was successful
         */
        @Override
        protected void onPostExecute(Boolean wasSuccessful) {
            //Call superclass implementation first:
            super.onPostExecute(wasSuccessful);

            // doInBackground always returns a non-null Boolean, so unboxing here cannot throw.
            if(!wasSuccessful) {
                //Construct analytics event for failure:
                JSONObject analyticsTracker = new JSONObject();
                try {
                    analyticsTracker.put("action", ANALYTICS_ACTION_DECOMPRESION_ERROR);

                    synchronized (this) {
                        if (exception != null) {
                            analyticsTracker.put("failureReason", exception.getClass().getSimpleName());
                            analyticsTracker.put("exceptionMessage", exception.getMessage());

                            //Inspect any nested cause of the exception:
                            Throwable nestedException = exception.getCause();
                            if (nestedException != null) {
                                analyticsTracker.put("causedByType", nestedException.getClass().getSimpleName());
                                analyticsTracker.put("causedByMessage", nestedException.getMessage());
                            }
                        } else {
                            // org.json's put removes the key when the value is null, so a null
                            // reason leaves failureReason out of the event.
                            analyticsTracker.put("failureReason", failureReason);
                        }
                    }
                } catch (JSONException e) {
                    Log.w(getClass().getSimpleName(), "Encountered an exception while attempting to build analytics data; aborting, nothing will be sent.", e);
                    // Returning here also skips the finish broadcast below. SyncActivity then
                    // closes on the builder subclass's broadcast or on its own 3 minute timeout.
                    return;
                }

                //Send the analytics event to the phone:
                final SendMessageTask<String> analyticsSync = SendMessageTask.sendStringMessage(context, "/facer/ANALYTICS_STATE");
                analyticsSync.execute(analyticsTracker.toString());
            }

            //Notify the sync activity that syncing has completed:
            final Intent syncActivityFinishIntent = new Intent(SyncActivity.ACTION_FINISH);
            syncActivityFinishIntent.putExtra(SyncActivity.EXTRA_FINISH_TIMEOUT, TimeUnit.SECONDS.toMillis(15));
            syncActivityFinishIntent.putExtra(SyncActivity.EXTRA_WAS_SUCCESSFUL, wasSuccessful);
            context.sendBroadcast(syncActivityFinishIntent);
        }

        /**
         * See superclass javadoc.
         */
        @Override
        protected void onCancelled() {
            //Call super implementation first:
            super.onCancelled();

        }

        /**
         * See superclass javadoc.
         */
        @Override
        protected void onCancelled(Boolean aBoolean) {
            //Call super implementation first:
            super.onCancelled(aBoolean);
        }

        public InputStream getAssetInputStream(GoogleApiClient apiClient, Asset asset) {
            // A null client or a null asset throws, even though the message names only the asset.
            if (apiClient == null || asset == null) {
                throw new IllegalArgumentException("Asset must be non-null");
            }

            // await blocks the calling thread until the descriptor is available, so this must run
            // off the main thread.
            final DataApi.GetFdForAssetResult result = Wearable.DataApi.getFdForAsset(apiClient, asset).await();
            return result.getInputStream();
        }
    }
}
