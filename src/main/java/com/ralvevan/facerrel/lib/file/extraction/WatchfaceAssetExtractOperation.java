package com.ralvevan.facerrel.lib.file.extraction;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;

import com.ralvevan.facerrel.lib.file.FileWatchfaceCache;
import com.ralvevan.facerrel.lib.file.insertion.ByteFileInsertionProtocol;
import com.ralvevan.facerrel.lib.sync.local.FacerSyncBehavior;
import com.ralvevan.facerrel.lib.sync.operations.BaseOperation;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnCompleteListener;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnStartListener;
import com.ralvevan.facerrel.lib.sync.operations.ops.SendStringMessageOperation;
import org.apache.commons.io.IOUtils;
import com.ralvevan.facerrel.lib.utils.files.LegacyWatchFaceData;
import com.ralvevan.facerrel.lib.utils.files.UnCompress;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import unnamed.WatchfaceStorage;

import org.json.JSONObject;

/**
 * The WatchfaceAssetExtractOperation extracts (uncompresses) legacy watchface data from the app's
 * assets directory into the local storage of this device
 */
public class WatchfaceAssetExtractOperation extends BaseOperation<String, Boolean> {
    private static final String TAG = WatchfaceAssetExtractOperation.class.getSimpleName();

    /**
     * Raw watchface asset filename
     */
    public static final String ASSET_FILENAME = "watchface.zip";

    /**
     * Intent action broadcasted upon successful decompression (post-operation)
     */
    public static final String ACTION_RELOAD_WATCHFACE = "com.ralvevan.facerrel.RELOAD_WATCHFACE";

    /**
     * Analytics action value for tagging Watchface Decompression Errors
     */
    public static final String ANALYTICS_ACTION_DECOMPRESION_ERROR = "Watchface Decompression Error";

    /**
     * Analytics action value for tagging Watch Storage Failures
     */
    public static final String ANALYTICS_ACTION_STORAGE_FAILURE = "Watch Storage Failure";

    /**
     * The Application Context
     */
    private final Context context;

    /**
     * Instance filename to extract.
     */
    private final String filename;

    /**
     * Constructor
     *
     * @param context Application context.
     * @param sourceFilename The source filename.
     */
    public WatchfaceAssetExtractOperation(@NonNull Context context, String sourceFilename) {
        // Builds the operation without start or completion listeners.
        this(context, sourceFilename, null, null);

    }

    /**
     * Constructor
     *
     * @param context Application context; must not be null.
     */
    protected WatchfaceAssetExtractOperation(@NonNull Context context, String sourceFilename,
        OperationOnStartListener<String> onStartListener,
        OperationOnCompleteListener<String, Boolean> onCompleteListener) {
        super(onStartListener, onCompleteListener);

        // Store input fields
        this.context = context;
        this.filename = sourceFilename;
    }

    /*
        BEGIN OVERRIDDEN METHODS FROM BaseOperation
     */
    @Override
    protected Boolean doWork(String watchfaceID) throws Exception {
        // The watchfaceID only names the destination files. The asset that is read always comes
        // from the filename passed to the constructor.
        Boolean success = false;

        // Validate the provided watchfaceID
        if(watchfaceID != null && !watchfaceID.isEmpty()) {
            // Read the watchface asset into memory
            byte[] faceData = extractAsset(this.filename);

            // Save the watchface data to disk and uncompress it
            if (faceData == null || faceData.length < 1) {
                Log.e(TAG, "Watchface data invalid when extracting asset.");
            } else {
                // Success reflects whether the asset bytes were saved to disk. A failed unzip does
                // not change the returned value.
                success = saveToDisk(faceData, watchfaceID);
                if(success) {
                    // Unzipping is attempted only after the bytes were written to the temporary
                    // file.
                    uncompressFile(watchfaceID);
                }
            }
        } else {
            Log.e(TAG, "Invalid watchfaceID when attempting to extract watchface asset.");
        }

        return success;
    }
    /*
        END OVERRIDDEN METHODS FROM BaseOperation
     */

    /**
     * Attempts to extract the asset defined by the raw assetFileName String from the application's
     * assets directory, returning either the asset as a byte array or null if the asset could not
     * be extracted.
     *
     * @param assetFileName The asset filename and extension, including any subdirectories as a full
     *                      relative path from the /assets root, but without any leadling /'s.
     *                      e.g. to extract /assets/folder/file.ext, pass "folder/file.ext"
     * @return The asset as a byte[]
     */
    private byte[] extractAsset(String assetFileName) throws IOException {
        byte[] faceData = null;
        // AssetManager.open throws IOException for a missing asset. That exception leaves doWork
        // rather than producing a false result.
        InputStream assetInputStream = context.getAssets().open(assetFileName);
        if (assetInputStream != null) {
            try {
                // Loads the entire asset into memory before anything is written to disk.
                faceData = IOUtils.toByteArray(assetInputStream);
            } finally {
                assetInputStream.close();
            }
        }

        return faceData;
    }

    /**
     * Function to handle saving the watchface data to the FileWatchfaceCache.
     *
     * @param faceData Byte array containing the watchface data to save to the cache.
     * @param watchfaceID WatchfaceID string value.
     */
    private boolean saveDataToCache(byte[] faceData, String watchfaceID) {
        FileWatchfaceCache fileWatchfaceCache = FileWatchfaceCache.getInstance(this.context);
        if(fileWatchfaceCache != null) {
            fileWatchfaceCache.saveWatchfaceZipToCache(watchfaceID, faceData);
            return true;
        }
        Log.e(TAG, "FileWatchfaceCache not available.");
        return false;
    }


    /**
     * Attempts to persist the watchface data out to the temporary watchface file using
     * the ByteFile Insertion Protocol.
     *
     * @param faceData Byte array containing the watchface data to save to disk.
     * @return True for success; false otherwise.
     */
    private boolean saveToDisk(byte[] faceData, final String watchfaceID) {
        // Initialize dir success flag and build watchface dir path
        boolean dirSuccess = false;
        WatchfaceStorage filesystemManager = WatchfaceStorage.getInstance(this.context);
        // The zip bytes go to the temporary watchface file for this ID, the same path later handed
        // to UnCompress.
        final File fileDst =  filesystemManager.temporaryFaceFile(watchfaceID);

        // Ensure target file exists prior to writing
        if (!fileDst.exists()) {
            try {
                // Ensure target dir exists before writing (to avoid NPE's)
                File targetDir = fileDst.getParentFile();
                // A mkdirs failure is only logged. createNewFile then throws, which is caught
                // below and leaves dirSuccess false.
                if(targetDir != null && !targetDir.exists() && !targetDir.mkdirs()) {
                    Log.w(
                        WatchfaceAssetExtractOperation.class.getSimpleName(),
                        "Failed to create temporary watchface dirs for path [" +
                            targetDir.getAbsolutePath() + "]"
                        );
                }

                // Ensure target file exists before writing
                fileDst.createNewFile();
                dirSuccess = true;
            } catch(IOException e) {
                Log.e(TAG, "Error encountered during creation of files: " + e.getMessage());
            }
        } else {
            // An existing file counts as prepared.
            dirSuccess = true;
        }

        // Create a ByteFileInsertionProtocol
        ByteFileInsertionProtocol insertionProtocol = new ByteFileInsertionProtocol();

        // Insert the byte array into the file; the save only succeeds if the target file
        // was also prepared successfully.
        if (insertionProtocol.insert(faceData, fileDst) && dirSuccess) {
            Log.d(
                FacerSyncBehavior.class.getSimpleName(),
                "Watchface Data [" + watchfaceID + "] saved to disk successfully."
            );
            return true;
        }
        else {
            // The insert call runs before dirSuccess is checked, so a write is attempted even when
            // preparing the file failed. Either failure lands here.
            Log.e(FacerSyncBehavior.class.getSimpleName(),
                "Watchface Data [" + watchfaceID + "] could not be saved to disk; skipping.");

            // Build a JSONObject containing the failure data
            JSONObject jsonObject = new JSONObject();
            try {
                // The failure is reported as an analytics message on the "/facer/ANALYTICS_STATE"
                // path. Any exception while building or sending it is only logged, and the method
                // still returns false.
                jsonObject.put("action", ANALYTICS_ACTION_STORAGE_FAILURE);
                jsonObject.put("failureReason", "InsertionProtocol Failed to write data to disk " +
                        "for watchface [" + watchfaceID + "]");

                // Send the analytics message
                SendStringMessageOperation messageOperation = new SendStringMessageOperation(
                        context,
                        "/facer/ANALYTICS_STATE"
                );

                messageOperation.execute(jsonObject.toString());
            } catch (Exception e) {
                Log.w(
                        getClass().getSimpleName(),
                        "Encountered an exception while attempting to build " +
                                "analytics data; aborting, nothing will be sent.",
                        e
                );
            }
        }

        return false;
    }


    /**
     * Funtion to initiate UnCompress class to be able to decompress the zipped legacy watchface
     * into its required files.
     */
    private void uncompressFile(final String watchfaceID) {
        // Runs only after saveToDisk succeeded. The outcome is reported solely through the
        // listener below.
        final WatchfaceStorage filesystemManager = WatchfaceStorage.getInstance(this.context);

        // Unzip the legacy file to the temporary target location
        UnCompress unCompress = new UnCompress(
                filesystemManager.faceFile(watchfaceID).getAbsolutePath(),
                filesystemManager.temporaryFaceFile(watchfaceID).getAbsolutePath(),
                new UnCompress.OnCompleteListener() {

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "UnCompress operation finished successfully for watchface data [" +
                                watchfaceID + "], notifying pajandrums.");
                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                        // "_tmp" is stripped, so the stored selection and edit time use the final
                        // ID. The broadcast below still carries the unstripped ID.
                        pref.edit().putString("selected_watchface", watchfaceID.replace("_tmp", "")).apply();
                        LegacyWatchFaceData tmp = new LegacyWatchFaceData(watchfaceID.replace("_tmp", ""));
                        tmp.setEditTime();

                        Intent intent = new Intent(ACTION_RELOAD_WATCHFACE);
                        intent.putExtra("WatchfaceID", watchfaceID);
                        // LocalBroadcastManager delivers only to receivers registered inside this
                        // app process.
                        LocalBroadcastManager.getInstance(WatchfaceAssetExtractOperation.this.context).sendBroadcast(intent);

                        // Delete the _temp watchface
                        File tmpFaceFile = filesystemManager.temporaryFaceFile(watchfaceID);
                        // The delete result is ignored, so a failed delete leaves the temporary
                        // file in place.
                        tmpFaceFile.delete();
                    }

                    // On error, only analytics is sent. No reload broadcast goes out, the selected
                    // watchface preference is unchanged, and the temporary file is kept.
                    // Exceptions while sending are logged and swallowed.
                    @Override
                    public void onError() {
                        // Build a JSONObject containing the failure data
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("action", ANALYTICS_ACTION_DECOMPRESION_ERROR);
                            jsonObject.put("failureType", "Uncompress() Error");

                            // Send the analytics message
                            SendStringMessageOperation messageOperation = new SendStringMessageOperation(
                                    context,
                                    "/facer/ANALYTICS_STATE"
                            );

                            messageOperation.execute(jsonObject.toString());
                        } catch (Exception e) {
                            Log.w(
                                    getClass().getSimpleName(),
                                    "Encountered an exception while attempting to build " +
                                            "analytics data; aborting, nothing will be sent.",
                                    e
                            );
                        }
                    }
                }
        );

        // doWork's return value does not depend on this result, since uncompressFile returns
        // nothing.
        unCompress.unzip();
    }

}
