/*
 * Moves a single legacy watch face stored directly in the external "Facer" folder into its own
 * subfolder and writes a description.json there. The constructor runs the move at once, but only
 * if that base folder exists. upgrade() acts only while test.json is still at the top level, and
 * renaming it away makes later runs do nothing.
 */
package com.ralvevan.facerrel.utils;

import android.os.Environment;

import com.ralvevan.facerrel.lib.mLog;
import com.ralvevan.facerrel.lib.utils.files.WriteFile;

import java.io.File;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class to provide the upgrade of older version of Facer Rel. to newer versions.
 *
 */
public class UpgradeHelper
{

    private int mVersion = 0;

    private String LOGTAG = "UpgradeHelper";

    /**
     * If this folder is missing, the constructor skips the upgrade entirely.
     */
    private File mBase = new File(Environment.getExternalStorageDirectory(), "Facer");

    private WriteFile mWriteFile = new WriteFile();

    /**
     * Constructor
     *
     * @param version The current version.
     */
    public UpgradeHelper(int version)
    {

        mVersion = version;
        if(mBase.exists())
        {

            upgrade();
        }
    }


    /**
     * Moves the old WatchFace files into a new folder and writes a description JSON for it.
     */
    private void upgrade()
    {

        File mOldJson = new File(mBase, "test.json");
        File mOldPreview = new File(mBase, "preview.png");
        File mOldFonts = new File(mBase, "fonts");
        File mOldImages = new File(mBase, "images");

        // A random UUID gives the imported face its own folder name.
        File mUntitledDir = new File(mBase, UUID.randomUUID().toString());
        File mWatchFaceInfo = new File(mUntitledDir, "description.json");


        if (mOldJson.exists())
        {

            // The mkdir call runs inside the log statement, so removing this log line would stop
            // the folder from being created and every rename below would fail.
            mLog.d(LOGTAG, "Created Upgrade DIR:        " + Boolean.toString(mUntitledDir.mkdir()));
            mLog.d(LOGTAG, "Contains fonts DIR:         " + Boolean.toString(mOldFonts.exists()));
            mLog.d(LOGTAG, "Contains images DIR:        " + Boolean.toString(mOldImages.exists()));
            mLog.d(LOGTAG, "Contains preview file:      " + Boolean.toString(mOldPreview.exists()));
            // Each renameTo result is only logged, so a failed or missing item does not stop the
            // remaining moves.
            mLog.d(LOGTAG, "Renamed Watchface JSON:     " + Boolean.toString(mOldJson.renameTo(new File(mUntitledDir, "watchface.json"))));
            mLog.d(LOGTAG, "Renamed Font DIR:           " + Boolean.toString(mOldFonts.renameTo(new File(mUntitledDir, "fonts"))));
            mLog.d(LOGTAG, "Renamed Images DIR:         " + Boolean.toString(mOldImages.renameTo(new File(mUntitledDir, "images"))));
            mLog.d(LOGTAG, "Renamed Watchface preview:  " + Boolean.toString(mOldPreview.renameTo(new File(mUntitledDir, "preview.png"))));


            JSONObject mWatchFaceData = new JSONObject();
            try
            {
                mWatchFaceData.put("title", "Imported WatchFace");
                mWatchFaceData.put("id", "imported");
            } catch (JSONException e)
            {
                e.printStackTrace();
            }

            // description.json is written even if some of the renames above failed.
            mWriteFile.write(mWatchFaceInfo, mWatchFaceData.toString());

        }


    }
}
