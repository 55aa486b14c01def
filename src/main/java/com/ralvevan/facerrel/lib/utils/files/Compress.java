package com.ralvevan.facerrel.lib.utils.files;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;

/**
 * This builds a zip of a watchface's files. Every constructor calls zip() at once on the calling
 * thread, and the listener fires when the archive has been written.
 */
@Deprecated
public class Compress {
    /**
     * This 2048-byte copy buffer is shared by every addFile call on this instance.
     */
    private static final int BUFFER = 2048;
    private byte bufferdata[] = new byte[BUFFER];
    private File _zipFile;
    private LegacyWatchFaceData data;
    private ZipOutputStream out;
    private BufferedInputStream origin;
    private List<String> mList; // Keep a list of the files included in the Zip, so that we don't include the same file twice
    private Boolean isExport = false;
    private Boolean mSync;
    private OnCompleteListener mListener;

    public interface OnCompleteListener {
        void onComplete();
    }

    /**
     * With no location, no export and no sync, the archive goes to /Facer/<name>.zip.
     */
    public Compress(LegacyWatchFaceData mLegacyWatchFaceData, OnCompleteListener mListener) {
        this.data = mLegacyWatchFaceData;
        this.mListener = mListener;
        this.mSync = false;
        zip();
    }

    /**
     * A given location skips the export, sync and save choice made in zip().
     */
    public Compress(LegacyWatchFaceData mLegacyWatchFaceData, OnCompleteListener mListener, File zipLocation) {
        this.data = mLegacyWatchFaceData;
        this.mListener = mListener;
        this.mSync = false;
        this._zipFile = zipLocation;
        zip();
    }

    /**
     * When true, the archive goes to /Download/<name>.face.
     */
    public Compress(LegacyWatchFaceData mLegacyWatchFaceData, OnCompleteListener mListener, Boolean isExport) {
        this.data = mLegacyWatchFaceData;
        this.mListener = mListener;
        this.mSync = false;
        this.isExport = isExport;
        zip();
    }

    /**
     * When true, the archive goes to /Facer/sync.zip and replaces any previous one.
     */
    public Compress(LegacyWatchFaceData mLegacyWatchFaceData, Boolean mSync, OnCompleteListener mListener) {
        this.data = mLegacyWatchFaceData;
        this.mListener = mListener;
        this.mSync = mSync;
        zip();
    }

    /**
     * Helper method to append a file to the Zip file.
     *
     * @param path - A String representing the file's absolute path, e.g. "/Users/JohnDoe/watchface.json"
     * @param endpath - A String representing the file's intended path in the target .zip (e.g. "watchface.json")
     */
    private void addFile(final String path, final String endpath){
        // If the mList already contains the file, don't include the duplicate
        if(!mList.contains(path)) {
            // Duplicates are detected by source path. An image hash used by several elements is
            // therefore stored once, while two different paths sharing one entry name make
            // putNextEntry throw ZipException.
            FileInputStream FIS = null;
            try {
                // Open the file for reading:
                FIS = new FileInputStream(path);

                //Get a BufferedInputStream for the file:
                origin = new BufferedInputStream(FIS, BUFFER);

                // Initialize a ZipEntry object with the files intended name (in the target .zip)
                final ZipEntry mEntry = new ZipEntry(endpath);

                // Add this file to the running list of included files:
                mList.add(path);

                // Prep the output stream:
                out.putNextEntry(mEntry);

                // Transfer the buffered bytes to the .zip file until there isn't anything left to transfer:
                int count;
                // putNextEntry closes the previous entry, so entries need no explicit close. The
                // last read may return fewer than BUFFER bytes, and only count bytes are written.
                while ((count = origin.read(bufferdata, 0, BUFFER)) != -1) {
                    this.out.write(bufferdata, 0, count);
                }

                // Close the BufferedInputStream:
                origin.close();

            } catch (final FileNotFoundException e1) {
                // A missing file is not recorded in mList and is left out, while the remaining
                // files are still added.
                e1.printStackTrace();
            } catch (final ZipException e1) {
                e1.printStackTrace();
            } catch (final IOException e1) {
                e1.printStackTrace();
            } finally {
                if (FIS != null) {
                    try {
                        FIS.close();
                    } catch (final IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Helper method to populate a ZIP archive with the required files.
     *
     * Unless a location was given, the archive is written to /Download/{{filename}}.face when exporting, to
     * /Facer/sync.zip when syncing, or to /Facer/{{filename}}.zip otherwise.
     */
    public void zip(){
        //Initialize a file list:
        mList = new ArrayList<>();

        //Go to each file and add to Zip:
        try {
            // Set the destination of the archive - an export to the /Download directory, a sync archive, or a save to the
            // app-specific directory /Facer
            if(_zipFile == null) {
                // The export flag is checked before the sync flag, so it wins when both are set.
                if(isExport) {
                    _zipFile = new File(Environment.getExternalStorageDirectory(), "/Download/" + data.getName() + ".face");
                } else if (mSync) {
                    _zipFile = new File(Environment.getExternalStorageDirectory(), "/Facer/sync.zip");
                    if (_zipFile.exists()) {
                        // The previous sync archive is removed before the new one is written.
                        _zipFile.delete();
                    }
                } else {
                    _zipFile = new File(Environment.getExternalStorageDirectory(), "/Facer/" + data.getName() + ".zip");
                }
            }

            //Initialize the BufferedInputStream reader:
            origin = null;

            if(_zipFile != null) {
                //Initialize the ZipOutStream to write the new Archive:
                final FileOutputStream dest = new FileOutputStream(_zipFile);
                // Every file goes through this one stream, and closing it writes the zip's central
                // directory. An archive left unclosed cannot be read.
                out = new ZipOutputStream(new BufferedOutputStream(dest));

                //Add in watchface files:
                addFile(data.getWatchFaceDir().getPath() + "/watchface.json", "watchface.json");
                // Each fixed file is optional; an absent one is skipped in addFile.
                addFile(data.getWatchFaceDir().getPath() + "/watchface_settings.json", "watchface_settings.json");
                addFile(data.getWatchFaceDir().getPath() + "/preview.png", "preview.png");
                addFile(data.getWatchFaceDir().getPath() + "/share_preview.png", "share_preview.png");
                addFile(data.getWatchFaceDir().getPath() + "/description.json", "description.json");

                //Retrieve the WatchFaceJSON array:
                final JSONArray mJSON = data.getWatchFaceJSON();

                //Add each image associated with the watchface JSON, and each font (if present)
                String mTempName, mTempPath, font_hash;
                // A malformed element throws JSONException, which ends the loop and lands in the
                // outer catch.
                for(int i = 0; i < mJSON.length(); i++){
                    //Handle image elements:
                    if(mJSON.getJSONObject(i).getString("type").equals("image")){
                        mTempName = mJSON.getJSONObject(i).getString("hash");
                        mTempPath = data.getWatchFaceImageDir().getPath() + "/" + mTempName;
                        // Images are stored under images/ using the hash as the file name.
                        addFile(mTempPath, "images/" + mTempName);
                    }
                    //Handle dynamic elements:
                    else if(mJSON.getJSONObject(i).getString("type").equals("dynamic_image")){
                        //Handle a dynamic image with a "round" photo:
                        if(mJSON.getJSONObject(i).has("hash_round")) {
                            // A dynamic image can reference up to four variants, and each key that
                            // is present adds one file.
                            mTempName = mJSON.getJSONObject(i).getString("hash_round");
                            mTempPath = data.getWatchFaceImageDir().getPath() + "/" + mTempName;
                            addFile(mTempPath, "images/" + mTempName);
                        }
                        //Handle a dynamic image with a "round ambient" photo:
                        if(mJSON.getJSONObject(i).has("hash_round_ambient")) {
                            mTempName = mJSON.getJSONObject(i).getString("hash_round_ambient");
                            mTempPath = data.getWatchFaceImageDir().getPath() + "/" + mTempName;
                            addFile(mTempPath, "images/" + mTempName);
                        }
                        //Handle a dynamic image with a "square" photo:
                        if(mJSON.getJSONObject(i).has("hash_square")) {
                            mTempName = mJSON.getJSONObject(i).getString("hash_square");
                            mTempPath = data.getWatchFaceImageDir().getPath() + "/" + mTempName;
                            addFile(mTempPath, "images/" + mTempName);
                        }
                        //Handle a dynamic image with a "square ambient" photo:
                        if(mJSON.getJSONObject(i).has("hash_square_ambient")) {
                            mTempName = mJSON.getJSONObject(i).getString("hash_square_ambient");
                            mTempPath = data.getWatchFaceImageDir().getPath() + "/" + mTempName;
                            addFile(mTempPath, "images/" + mTempName);
                        }
                    }
                    //Handle text elements:
                    else if(mJSON.getJSONObject(i).getString("type").equals("text") && mJSON.getJSONObject(i).has("font_hash")) {
                        // font_hash is tested first, so a text element that has it never reaches
                        // the new_font_name or font_family branches.
                        mTempName = mJSON.getJSONObject(i).getString("font_hash");

                        // Handle a text field that is using a custom (i.e. user-uploaded) font:
                        mTempPath = "";
                        if (new File(mTempPath).exists()) {
                            addFile(mTempPath, "fonts/" + mTempName);
                        } else if (new File(data.getWatchFaceFontDir() + "/" + mTempName).exists()) {
                            // A font is archived only when it exists in the font directory;
                            // otherwise it is silently left out.
                            addFile(data.getWatchFaceFontDir() + "/" + mTempName, "fonts/" + mTempName);
                        }

                    } else if(mJSON.getJSONObject(i).getString("type").equals("text") && mJSON.getJSONObject(i).has("new_font_name")) {
                        mTempName = mJSON.getJSONObject(i).getString("new_font_name");

                        // Handle a text field that is using a custom font referenced by its "new_font_name" key:
                        mTempPath = "";
                        if (new File(mTempPath).exists()) {
                            addFile(mTempPath, "fonts/" + mTempName);
                        } else if (new File(data.getWatchFaceFontDir() + "/" + mTempName).exists()) {
                            addFile(data.getWatchFaceFontDir() + "/" + mTempName, "fonts/" + mTempName);
                        }
                    }
                    else if(mJSON.getJSONObject(i).getString("type").equals("text") && mJSON.getJSONObject(i).has("font_family")) {
                        // Handle a text field that is using a stock Roboto font:
                        final boolean isBold = mJSON.getJSONObject(i).has("bold") ? mJSON.getJSONObject(i).getBoolean("bold") : false;
                        // A missing bold or italic flag counts as false.
                        final boolean isitalic = mJSON.getJSONObject(i).has("italic") ? mJSON.getJSONObject(i).getBoolean("italic") : false;

                        // For example, font_family 5 with bold true and italic false selects
                        // RobotoCondensed-Bold.ttf, which is stored as
                        // fonts/RobotoCondensed-Bold.ttf.
                        switch(mJSON.getJSONObject(i).getInt("font_family")) {
                            case 0:
                                // Families 0 to 2 honour only the italic flag.
                                font_hash = isitalic ? "Roboto-ThinItalic.ttf" : "Roboto-Thin.ttf";
                                break;
                            case 1:
                                font_hash = isitalic ? "Roboto-LightItalic.ttf" : "Roboto-Light.ttf";
                                break;
                            case 2:
                                font_hash = isitalic ? "RobotoCondensed-LightItalic.ttf" : "RobotoCondensed-Light.ttf";
                                break;
                            case 4:
                                // Families 4, 6 and 7 ignore both flags.
                                font_hash = "Roboto-Black.ttf";
                                break;
                            case 5:
                                if(isitalic && isBold) {
                                    font_hash = "RobotoCondensed-BoldItalic.ttf";
                                }
                                else if(isitalic) {
                                    font_hash = "RobotoCondensed-Italic.ttf";
                                }
                                else if(isBold) {
                                    font_hash = "RobotoCondensed-Bold.ttf";
                                }
                                else {
                                    font_hash = "RobotoCondensed-Regular.ttf";
                                }
                                break;
                            case 6:
                                font_hash = "RobotoSlab-Thin.ttf";
                                break;
                            case 7:
                                font_hash = "RobotoSlab-Light.ttf";
                                break;
                            case 8:
                                // Family 8 honours only the bold flag.
                                font_hash = isBold ? "RobotoSlab-Bold.ttf" : "RobotoSlab-Regular.ttf";
                                break;
                            default:
                                // The default covers family 3 and any other unlisted value.
                                if(isitalic && isBold) {
                                    font_hash = "Roboto-BoldItalic.ttf";
                                }
                                else if(isitalic) {
                                    font_hash = "Roboto-Italic.ttf";
                                }
                                else if(isBold) {
                                    font_hash = "Roboto-Bold.ttf";
                                }
                                else {
                                    font_hash = "Roboto-Regular.ttf";
                                }
                        }

                        // Stock font file names double as entry names under fonts/.
                        mTempName = font_hash;

                        // Handle a text field that is using a stock Roboto font (original format):
                        mTempPath = "";
                        if (new File(mTempPath).exists()) {
                            addFile(mTempPath, "fonts/" + mTempName);
                        } else if (new File(data.getWatchFaceFontDir() + "/" + mTempName).exists()) {
                            addFile(data.getWatchFaceFontDir() + "/" + mTempName, "fonts/" + mTempName);
                        }
                    }

                }

                //Close the ZipOutStream:
                out.close();
            }

        } catch (final Exception e) {
            // Any error that reaches here leaves the archive incomplete, so completion is not reported.
            e.printStackTrace();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // This runs only when the archive was fully written.
        mListener.onComplete();
    }
}
