package com.ralvevan.facerrel;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Environment;
import android.support.wearable.activity.ConfirmationActivity;
import android.util.Log;

import com.ralvevan.facerrel.lib.sync.local.task.SendMessageTask;
import com.ralvevan.facerrel.lib.utils.files.UnCompress;
import com.ralvevan.facerrel.utils.WatchfaceDirUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Copies a bundled archive to external storage and unpacks it into the current watchface
 * directory.
 */
@Deprecated
public class AssetHelper {

    //Log Tag
    private static final String TAG = AssetHelper.class.getSimpleName();

    //Default Directory
    private static final String DEFAULT = "sync";

    //copyWatchFace: Copies the bundled watchface archive from Assets and unzips it into the watchface directory.
    public void copyWatchFace(Context context, AssetManager am, int watchfaceID, final UnCompress.OnCompleteListener mListener) {
        // First, check if the watchface directory exists.
        File folder = new File(Environment.getExternalStorageDirectory(), "Facer");
        // The result of mkdirs() is ignored; if it fails, the copy below throws and the failure
        // branch runs.
        if (!folder.exists()) {
            //Make the missing directories
            folder.mkdirs();
        }

        //Log It
        Log.d(TAG, "Copying into Facer/" + watchfaceID + "......");

        //Copy the archive
        try {
            //Copy the Watchface
            // The archive is always written to the same fixed name, whatever watchfaceID is, so
            // each call overwrites the last copy. watchfaceID is used only in logs.
            try (InputStream in = am.open("watchface.zip");
                 OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "/Facer/watchface_1.zip"))) {
                copyFile(in, out);
                out.flush();
            }
        } catch (IOException e) {
            Log.e(this.getClass().getSimpleName(), "Couldn't make a copy of Watchface [" + watchfaceID + "]; aborting with dialog (is the Storage Permission Denied?) Exception: ");
            e.printStackTrace();

            //Notify the user
            if(context != null) {
                //Show a dialog notifying the user of the failure
                Intent mShowDialog = new Intent(context, android.support.wearable.activity.ConfirmationActivity.class);
                // The dialog and the analytics are skipped when context is null.
                mShowDialog.putExtra(android.support.wearable.activity.ConfirmationActivity.EXTRA_MESSAGE, context.getString(R.string.storage_disabled_warning_dialog));
                mShowDialog.putExtra(android.support.wearable.activity.ConfirmationActivity.EXTRA_ANIMATION_TYPE, ConfirmationActivity.FAILURE_ANIMATION);
                // NEW_TASK lets a non-Activity context start the dialog.
                mShowDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mShowDialog);

                //Log the error for analytics
                JSONObject analyticsData = new JSONObject();
                try {
                    //Build Analytics JSON
                    analyticsData.put("action", "Watch Storage Failure");
                    analyticsData.put("failureReason", e.getClass().getSimpleName());
                    analyticsData.put("exceptionMessage", e.getMessage());

                    //Add information on the exception's cause, if there was one
                    Throwable cause = e.getCause();
                    // The cause fields are added only when the exception has a cause.
                    if (cause != null) {
                        analyticsData.put("causedByType", cause.getClass().getSimpleName());
                        analyticsData.put("causedByMessage", cause.getMessage());
                    }

                    //Send the Analytics
                    SendMessageTask<String> analyticsMessageSender = SendMessageTask.sendStringMessage(context, "/facer/ANALYTICS_STATE");
                    // Uses the same message path as AnalyticsSync.
                    analyticsMessageSender.execute(analyticsData.toString());
                } catch (JSONException e1) {
                    Log.w(this.getClass().getSimpleName(), "Encountered an exception while attempting to build analytics data; aborting, nothing will be sent.", e1);
                }
            }
        } finally {
            //Unzip the copied archive into the watchface directory
            UnCompress unzip = new UnCompress(Environment.getExternalStorageDirectory() + "/Facer/" + WatchfaceDirUtil.getWatchfaceDir(context) + "/", Environment.getExternalStorageDirectory() + "/Facer/watchface_1.zip", mListener);
            // Runs whether or not the copy succeeded; mListener is handed to UnCompress for
            // completion.
            unzip.unzip();
        }
    }

    /**
     * Copies in 1024-byte chunks until read() returns -1. Neither stream is closed here; the
     * caller closes them.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
