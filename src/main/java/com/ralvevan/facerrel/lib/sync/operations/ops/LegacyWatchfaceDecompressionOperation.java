package com.ralvevan.facerrel.lib.sync.operations.ops;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import androidx.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.sync.local.FacerSyncBehavior;
import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnCompleteListener;
import com.ralvevan.facerrel.lib.sync.operations.listener.OperationOnStartListener;
import com.ralvevan.facerrel.lib.utils.files.UnCompress;

import java.io.File;

import unnamed.WatchfaceStorage;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Extracts a temporary watchface archive into the legacy watchface location and then stores that
 * watchface as the selected one.
 */
@Deprecated
public class LegacyWatchfaceDecompressionOperation extends ContextBoundOperation<String, Boolean> {

    /**
     * Whether or not this operation should trigger a vibrate for the completion callback.
     */
    private boolean shouldVibrateOnCompletion = false;

    /**
     * Constructor
     *
     * @param context
     */
    public LegacyWatchfaceDecompressionOperation(@NonNull final Context context) {
        super(context);
    }

    /**
     * Constructor
     *
     * @param context
     * @param onStartListener
     * @param onCompleteListener
     */
    public LegacyWatchfaceDecompressionOperation(@NonNull final Context context, final OperationOnStartListener<String> onStartListener, final OperationOnCompleteListener<String, Boolean> onCompleteListener) {
        super(context, onStartListener, onCompleteListener);
    }

    /**
     * Sets whether or not this operation should trigger a vibration when the decompression
     * process completes.
     *
     * @param shouldVibrateOnCompletion whether or not to vibrate on completion.
     */
    public synchronized void vibrateOnCompletion(final boolean shouldVibrateOnCompletion) {
        // Synchronized together with the getter, so a value set on one thread is seen by the
        // thread running doWork.
        this.shouldVibrateOnCompletion = shouldVibrateOnCompletion;
    }

    /**
     * Returns whether or not this operation has been configured to vibrate on completion.
     *
     * @return
     */
    protected synchronized boolean shouldVibrateOnCompletion() {
        return this.shouldVibrateOnCompletion;
    }

    /**
     * Returns false when the context is gone or extraction does not report success. The same
     * watchfaceID names both the temporary source file and the destination.
     */
    @Override
    protected Boolean doWork(final String watchfaceID) throws Exception {
        // Save result locally.
        final Boolean result;

        // Get a handle to our context.
        final Context context = this.getContext();

        // Validate context.
        if (context == null) {
            result = false;
        } else {
            // Mutable AtomicBoolean to pass information out of these callbacks.
            final AtomicBoolean wasSuccessful = new AtomicBoolean();

            // Create a filesystem manager to help handle all I/O.
            final WatchfaceStorage filesystemManager = WatchfaceStorage.getInstance(context);

            // Get a handle to the source.
            final File sourceFile = filesystemManager.temporaryFaceFile(watchfaceID);

            // Get a handle to our destination.
            final File destFile = filesystemManager.faceFile(watchfaceID);

            /**
             * Use UnCompress to extract the temporary file into the destination.
             */
            final UnCompress mUncompress = new UnCompress(destFile.getAbsolutePath(), sourceFile.getAbsolutePath(), new UnCompress.OnCompleteListener() {
                @Override
                public void onComplete() {
                    Log.d(FacerSyncBehavior.class.getSimpleName(), "UnCompress operation finished successfully for watchface data [" + watchfaceID + "], notifying pajandrums.");

                    // Read through the synchronized getter because this callback may run on a
                    // different thread from the one that called the setter.
                    final boolean shouldVibrate = shouldVibrateOnCompletion();
                    if (shouldVibrate) {
                        // Trigger a quick vibrate.
                        final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        // Vibrates for 200 milliseconds.
                        vibrator.vibrate(200);
                    }

                    // Set the selected watchface.
                    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    // Every "_tmp" is removed from the stored ID; for example, "abc_tmp" is stored
                    // as "abc".
                    prefs.edit().putString("selected_watchface", watchfaceID.replace("_tmp", "")).apply();

                    // Remove the temporary watchface file.
                    sourceFile.delete();

                    // Notify this thread of the success.
                    wasSuccessful.set(true);
                }

                // Reports failure, and the temporary source file is left in place.
                @Override
                public void onError() {
                    // Notify this thread of the failure
                    wasSuccessful.set(false);
                }
            });

            // Attempt to unzip the archive on this thread.
            mUncompress.unzip();

            // Fetch the result.
            result = wasSuccessful.get();
        }

        // The result is read right after unzip() returns, so only a callback that has fired by
        // then counts. If none has, the AtomicBoolean's initial false is returned.
        return result;
    }
}
