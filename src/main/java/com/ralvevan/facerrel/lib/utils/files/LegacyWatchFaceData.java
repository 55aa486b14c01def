/*
 * Loads, edits and saves one watch face kept as a folder under external storage: description.json
 * holds its metadata, watchface.json holds its layer array, and watchface_settings.json holds its
 * settings. The constructors fill in the folder name and version and then call reload. reload
 * picks the folder, builds the File paths, parses the metadata into mWatchFaceData and the layers
 * into mWatchFace, and creates a fresh folder when it is missing. Metadata setters change
 * mWatchFaceData and rewrite description.json at once. Some of them then call reload again. Layer
 * methods work on mWatchFace in memory, and only setWatchFaceJSON and duplicateLayer write the
 * layers back to disk.
 */
package com.ralvevan.facerrel.lib.utils.files;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.ralvevan.facerrel.lib.Status;
import com.ralvevan.facerrel.lib.mLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * FRAGILE Parsing information for WatchFaces.
 */
public class LegacyWatchFaceData {

    //Constants
    private static final String TAG = LegacyWatchFaceData.class.getSimpleName();

    //Global Variables
    protected String LOGTAG = "LegacyWatchFaceData";

    /**
     * Layer array parsed from watchface.json. Its indexes are the layer IDs used by getLayerById,
     * setLayerById and getWatchFaceJSON.
     */
    protected JSONArray mWatchFace;
    /**
     * Folder paths are rebuilt by each reload, and drop and reload both set them to null first.
     */
    protected File mWatchFaceFontDir;
    protected File mWatchFaceImageDir;
    protected File mWatchFaceDir;
    /**
     * description.json: every metadata setter serialises the whole of mWatchFaceData back to this
     * file.
     */
    protected File mWatchFaceInfo;
    protected File mWatchFaceSettings;
    protected File mWatchFaceJson;
    /**
     * Parsed contents of description.json. It stays null if reload skipped a missing version 2
     * folder or drop was called.
     */
    protected JSONObject mWatchFaceData;
    protected String name;
    /**
     * A value of 2 makes reload use the featured-watchface folder and never create it. Any other
     * value uses the plain folder and creates it if it is missing.
     */
    protected int version;

    /**
     * The file helpers are created before the first reload, because reload reads and writes
     * through them.
     */
    protected WriteFile mWriteFile;
    protected ReadFile mReadFile;

    /**
     * Set by reload when description.json or watchface.json cannot be parsed. Nothing here sets it
     * back to false, so it stays true after later reloads.
     */
    protected boolean isCorrupted = false;

    /**
     * When set, getWatchFaceJSON returns only the layer at mSingleID instead of the whole array.
     */
    protected boolean mSingleLayer = false;
    protected int mSingleID = 0;

    /**
     * Callback that the three-argument setLayerById calls with this instance once it has stored
     * the layer.
     */
    public interface OnCompleteListener {
        void onComplete(LegacyWatchFaceData mData);
    }

    //WatchFace JSON Features
    private static final String FEATURE_ANIMATED = "animated";
    /**
     * Feature names that getFeatureList may add to its result, in the order animated, weather,
     * battery, date.
     */
    private static final String FEATURE_BATTERY = "battery";
    private static final String FEATURE_WEATHER = "weather";
    private static final String FEATURE_DATE = "date";

    /**
     * Constructor that loads nothing.
     *
     * @param m_watchFaceDir The location to the WatchFace you want to load data for.
     */
    public LegacyWatchFaceData(File m_watchFaceDir) {

    }

    /**
     * @param m_WatchFaceName The name of the WatchFace you want to load data for.
     */
    public LegacyWatchFaceData(String m_WatchFaceName) {
        // The name is also the folder name under the storage root, and getID returns it.
        name = m_WatchFaceName;
        mWriteFile = new WriteFile();
        mReadFile = new ReadFile();
        version = 0;

        // reload needs name, version and both file helpers, so it runs last.
        reload();
    }

    /**
     * @param m_WatchFaceName The name of the WatchFace you want to load data for.
     * @param version         The version of the WatchFace you want to load data for.
     */
    public LegacyWatchFaceData(String m_WatchFaceName, int version) {
        // version is assigned before reload because reload picks the folder from it, so a value of
        // 2 selects the featured folder.
        name = m_WatchFaceName;
        this.version = version;
        mWriteFile = new WriteFile();
        mReadFile = new ReadFile();

        // Loads at once, which may create the folder on disk if it is not there.
        reload();
    }

    /**
     * Check if this watchface is corrupted or not.
     *
     * @return true if the watchface is corrupted, false otherwise.
     */
    public boolean isCorrupted() {
        // True after a parse failure in any reload. The data then holds placeholders or an empty
        // layer array, not the saved content.
        return isCorrupted;
    }

    /**
     * Releases the references to the loaded data.
     */
    public void drop() {
        // Clears every loaded reference. A later reload rebuilds the paths and data from name and
        // version.
        mWatchFace = null;
        mWatchFaceData = null;
        mWatchFaceDir = null;
        mWatchFaceImageDir = null;
        mWatchFaceFontDir = null;
        mWatchFaceJson = null;
        mWatchFaceInfo = null;
        mWatchFaceSettings = null;
    }

    /**
     * Get certain ID from the arrays.
     *
     * @param ID of the layer to get
     */
    public void setSingleLayer(Integer ID) {
        // Only getWatchFaceJSON reads this setting. The ID is a zero-based index into mWatchFace.
        mSingleLayer = true;
        mSingleID = ID;
    }

    /**
     * Removes singleLayer boolean
     */
    public void unsetSingleLayer() {
        // Returns getWatchFaceJSON to handing out the full layer array.
        mSingleLayer = false;
        mSingleID = 0;
    }

    /**
     * Returns protection version number, if null it will return 0
     */
    public int getProtectionVersion() {
        int protectionVersion = 0;
        try {
            // Checking has first means a missing key returns 0 instead of going through the
            // exception path. It needs mWatchFaceData to be loaded.
            if (mWatchFaceData.has("protection_version")) {
                protectionVersion = mWatchFaceData.getInt("protection_version");
            }
        } catch (JSONException e) {
            //Nothing here
        }
        return protectionVersion;
    }

    /**
     * Sets protection version number
     */
    public void setProtectionVersion(int protection_version) {
        if (mWatchFaceData != null) {
            try {
                // Setting a protection version also marks the face as protected, so later
                // setWatchFaceJSON calls store the layers Base64-encoded.
                mWatchFaceData.put("protection_version", protection_version);
                mWatchFaceData.put("is_protected", true);
                // Saved straight away, without a reload, so the layers in mWatchFace are left as
                // they are.
                mWriteFile.write(mWatchFaceInfo, mWatchFaceData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Return if watchface can be exported. True by default.
     */
    public boolean canExport() {
        boolean exportable = true;
        try {
            // A missing can_export key keeps the default of true. A value that is not a boolean is
            // caught, and true is returned as well.
            if (mWatchFaceData.has("can_export")) {
                exportable = mWatchFaceData.getBoolean("can_export");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return exportable;
    }

    /**
     * Returns if watchface is protected. False by default.
     */
    public boolean isProtected() {
        boolean protectedFlag = false;
        try {
            // Drives how setWatchFaceJSON encodes the layers. A missing key means false, so layers
            // are written as plain JSON text.
            if (mWatchFaceData.has("is_protected")) {
                protectedFlag = mWatchFaceData.getBoolean("is_protected");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return protectedFlag;
    }

    /**
     * @return build version as String, 0 if null
     */
    public String getBuildString() {
        String buildString = "0";
        try {
            // A missing build key throws JSONException, which is caught so the "0" default is
            // returned.
            buildString = mWatchFaceData.getString("build");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildString;
    }

    /**
     * @return build version as Integer, 0 if null
     */
    public Integer getBuildInteger() {
        Integer buildInteger = 0;
        try {
            // Read from build_int, a separate key from the build string. Missing or not numeric
            // gives 0.
            buildInteger = mWatchFaceData.getInt("build_int");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildInteger;
    }

    /**
     * Set build number.
     */
    @SuppressWarnings("unused")
    public void setBuildNumber(Resources res) {
        if (mWatchFaceData != null) {
            try {
                // Stores the values Status returns as the version name and the version code. The
                // Resources argument is not used.
                mWatchFaceData.put("build", Status.getVersionNumber(null));
                mWatchFaceData.put("build_int", Status.getVersionCode(null));
                mWriteFile.write(mWatchFaceInfo, mWatchFaceData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the timestamp that will correspond to the time when the watchface was created.
     */
    public void setCreateTime() {
        if (mWatchFaceData != null) {
            try {
                //get rid of the seconds, we are only setting minutes
                long minutes = System.currentTimeMillis() / 1000 / 60;
                // Stored as whole minutes since the epoch. getCreateTime reads it back with
                // getInt, and minute counts this size fit in an int.
                mWatchFaceData.put("created_at", minutes);
                mWriteFile.write(mWatchFaceInfo, mWatchFaceData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the timestamp that will correspond to the time of the edit.
     */
    public void setEditTime() {
        if (mWatchFaceData != null) {
            try {
                //get rid of the seconds, we are only setting minutes
                long minutes = System.currentTimeMillis() / 1000 / 60;
                // Minute count that compare subtracts for its newest and oldest orders.
                mWatchFaceData.put("edited_at", minutes);
                mWriteFile.write(mWatchFaceInfo, mWatchFaceData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the creator watchface
     */
    public void setCreator() {
        if (mWatchFaceData != null) {
            try {
                // Always stores an empty string as the creator.
                mWatchFaceData.put("creator", "");
                mWriteFile.write(mWatchFaceInfo, mWatchFaceData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return Time edited in minutes, 0 if missing
     */
    public int getEditTime() {
        int editTime = 0;
        try {
            // Missing edited_at is caught and gives 0, so faces never edited sort as the oldest in
            // compare.
            editTime = mWatchFaceData.getInt("edited_at");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return editTime;
    }

    /**
     * @return Time created in minutes, 0 if missing
     */
    public int getCreateTime() {
        int createTime = 0;
        try {
            createTime = mWatchFaceData.getInt("created_at");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return createTime;
    }

    /**
     * @return Creator as String
     */
    public String getCreator() {
        // "err" comes back when creator is missing, which tells it apart from the empty string
        // that setCreator stores.
        String creator = "err";
        try {
            creator = mWatchFaceData.getString("creator");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return creator;
    }

    /**
     * @return the watch type this is designed for, -1 if unknown
     */
    public int getWatch() {
        int watch = -1;
        if (mWatchFaceData != null) {
            // The null check and the has check together return -1 for unloaded data and for a
            // missing key without any exception.
            if (mWatchFaceData.has("watch_type")) {
                try {
                    watch = mWatchFaceData.getInt("watch_type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return watch;
    }

    /**
     * Sets the watch type this is designed for.
     */
    public void setWatch(int device) {
        if (mWatchFaceData != null) {
            try {
                // The device code is stored as given; nothing here checks its range.
                mWatchFaceData.put("watch_type", device);
                mWriteFile.write(mWatchFaceInfo, mWatchFaceData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Get version of Project
     *
     * @return 2 for featured watchfaces, otherwise the version given at construction
     */
    @SuppressWarnings("unused")
    public int getVersion() {
        return version;
    }

    /**
     * Reloads the data
     */
    public void reload() {
        mWatchFace = null;
        mWatchFaceData = null;
        mWatchFaceDir = null;
        mWatchFaceImageDir = null;
        mWatchFaceFontDir = null;
        mWatchFaceJson = null;
        mWatchFaceInfo = null;
        mWatchFaceSettings = null;
        // Both paths sit under the external storage root, with Facer2/featuredWatchFaces/<name>
        // for version 2 and Facer/<name> for any other version.
        if (version == 2) {
            mWatchFaceDir = new File(Environment.getExternalStorageDirectory(), "Facer2/featuredWatchFaces/" + name);
        } else {
            mWatchFaceDir = new File(Environment.getExternalStorageDirectory(), "Facer/" + name);
        }
        // These paths are built even when the folder does not exist, so getters and delete have
        // File objects to work with.
        mWatchFaceFontDir = new File(mWatchFaceDir, "fonts");
        mWatchFaceImageDir = new File(mWatchFaceDir, "images");
        mWatchFaceJson = new File(mWatchFaceDir, "watchface.json");
        mWatchFaceInfo = new File(mWatchFaceDir, "description.json");
        mWatchFaceSettings = new File(mWatchFaceDir, "watchface_settings.json");
        // Existing folder: parse both JSON files. Missing folder: create it, but only for versions
        // other than 2.
        if (mWatchFaceDir.exists()) {
            try {
                // An unreadable or unparsable description.json lands in the catch, which marks the
                // face corrupted and falls back to placeholders.
                mWatchFaceData = new JSONObject(mReadFile.read(mWatchFaceInfo));
            } catch (JSONException e) {
                e.printStackTrace();
                isCorrupted = true;
                mWatchFaceData = new JSONObject();
                try {
                    // Placeholder metadata only: it lives in memory and is saved only when a later
                    // setter writes description.json.
                    mWatchFaceData.put("title", "New WatchFace");
                    mWatchFaceData.put("id", name);
                } catch (JSONException et) {
                    et.printStackTrace();
                }
            }

            // Read once and parsed in two ways below, because protected faces store Base64 and
            // unprotected ones store plain JSON text.
            final String watchfaceRawJson = mReadFile.read(mWatchFaceJson);
            try {
                //The watchface json should be a raw JSONArray blob, base64 encoded
                final String decodedWatchfaceRaw = new String(Base64.decode(watchfaceRawJson, 0), Charset.defaultCharset());
                mWatchFace = new JSONArray(decodedWatchfaceRaw);
            } catch (Exception e) {
                //If the above didn't work, try again in case the file wasn't actually base64-encoded
                try {
                    //Expected when the watchface json is just a raw JSONArray blob, not base64 encoded
                    mWatchFace = new JSONArray(watchfaceRawJson);
                } catch (Exception ex) {
                    //If the above also didn't work, give up and use an empty watchface.
                    Log.w(LegacyWatchFaceData.class.getSimpleName(), "Failed to decode Watchface Json after multiple attempts; aborting, watchface will not display.", e);
                    // Both attempts failed. An empty array keeps layer methods from meeting null,
                    // and the face has no layers to show.
                    isCorrupted = true;
                    mWatchFace = new JSONArray();
                }
            }
        } else {
            // For version 2 nothing is created, so mWatchFaceData and mWatchFace stay null and
            // only the null-guarded methods give defaults.
            if (version != 2) {
                mLog.d(LOGTAG, "WatchFace '" + name + "' did not exist, creating.");
                // mkdir makes only the last path level and returns false if it already exists or
                // the parent is missing. The results are just logged.
                mLog.d(LOGTAG, "Creating WatchFace dir:     " + mWatchFaceDir.mkdir());
                mLog.d(LOGTAG, "Creating Font dir:          " + mWatchFaceFontDir.mkdir());
                mLog.d(LOGTAG, "Creating Image dir:         " + mWatchFaceImageDir.mkdir());
                // No watchface.json is written here, so mWatchFace stays null until setLayerById
                // builds an array or a later reload finds the file.
                mWatchFaceData = new JSONObject();
                try {
                    mWatchFaceData.put("title", "New WatchFace");
                    mWatchFaceData.put("id", name);
                    // New faces start protected at protection version 0, so their first saved
                    // layer data is Base64-encoded.
                    mWatchFaceData.put("protection_version", 0);
                    mWatchFaceData.put("is_protected", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Writing description.json right away means the next reload takes the
                // existing-folder branch.
                mWriteFile.write(mWatchFaceInfo, mWatchFaceData.toString());
            }
        }
    }

    /**
     * Important method, sets the ID of the WatchFace
     */
    public void setId(String id) {
        try {
            // Changes only the id key in the metadata. The folder name and getID stay as they are,
            // so the reload below reads the same folder.
            mWatchFaceData.put("id", id);
            mWriteFile.write(mWatchFaceInfo, mWatchFaceData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // reload rereads both files from disk, so layer edits made in memory and not yet saved
        // through setWatchFaceJSON are lost.
        reload();
    }

    /**
     * Deletes this WatchFace
     */
    public void delete() {
        // The leading slash is taken as relative, so this is preview.png inside the watch face
        // folder.
        final File mPreview = new File(mWatchFaceDir, "/preview.png");
        mWatchFaceInfo.delete();
        mWatchFaceJson.delete();
        mWatchFaceSettings.delete();
        mPreview.delete();
        if (mWatchFaceImageDir != null && mWatchFaceImageDir.exists()) {
            // One level only: files directly inside images are removed, and a non-empty subfolder
            // in it would stay and keep the folder alive.
            for (final File mFile : mWatchFaceImageDir.listFiles()) {
                mFile.delete();
            }
            mWatchFaceImageDir.delete();
        }
        if (mWatchFaceFontDir != null && mWatchFaceFontDir.exists()) {
            for (final File mFile : mWatchFaceFontDir.listFiles()) {
                mFile.delete();
            }
            mWatchFaceFontDir.delete();
        }
        // File.delete removes a folder only when it is empty, so any file not handled above leaves
        // the folder in place. The File fields still point at the removed paths.
        mWatchFaceDir.delete();
    }

    /**
     * Sets the parent_id variable
     */
    public void setParentId(String parentId) {
        try {
            // Saves at once and then reloads, with the same loss of unsaved layer edits as setId.
            mWatchFaceData.put("parent_id", parentId);
            mWriteFile.write(mWatchFaceInfo, mWatchFaceData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reload();
    }

    /**
     * Returns if the WatchFace has a parent
     */
    public boolean hasParent() {
        // True when the key is present, whatever its value.
        return mWatchFaceData.has("parent_id");
    }

    /**
     * @return the parent ID String, "null" if root
     */
    public String getParentId() {
        String temp = "null";
        try {
            // A missing key leaves the literal string "null", not a Java null.
            temp = mWatchFaceData.getString("parent_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * @return the Settings of the current watchface file.
     */
    public JSONObject getWatchFaceSettings() {
        JSONObject settings;
        try {
            // Read from disk on every call, nothing is cached. Contents that do not parse as a
            // JSON object give null.
            settings = new JSONObject(mReadFile.read(mWatchFaceSettings));
        } catch (JSONException e) {
            Log.w(getClass().getSimpleName(), "Could not fetch settings data for current watchface; returning null.", e);
            settings = null;
        }
        return settings;
    }

    /**
     * Checks if this watchface has small cards for notifications.
     *
     * @return true if it has small notification cards.
     */
    public boolean hasSmallNotificationCards() {
        boolean small = false;
        JSONObject settings = getWatchFaceSettings();
        // A missing settings file or a missing card_height key both count as not small.
        if (settings != null && settings.has("card_height")) {
            try {
                // Only a card_height of exactly 0 means small cards; any other value, negative
                // ones included, leaves false.
                switch (settings.getInt("card_height")) {
                    case 0:
                        small = true;
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return small;
    }

    /**
     * @return the File location of the WatchFace
     */
    public File getWatchFaceDir() {
        return mWatchFaceDir;
    }

    /**
     * @return the File location of the WatchFace's Images
     */
    public File getWatchFaceImageDir() {
        return mWatchFaceImageDir;
    }

    /**
     * @return the File location of the WatchFace's Fonts
     */
    public File getWatchFaceFontDir() {
        return mWatchFaceFontDir;
    }

    /**
     * @return the Name of the WatchFace
     */
    public String getName() {
        String temp = "null";
        if (mWatchFaceData != null) {
            try {
                // Returns the title from the metadata, which may differ from the folder name that
                // getID returns.
                temp = mWatchFaceData.getString("title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    /**
     * Sets the Name of the WatchFace
     */
    public void setName(String newTitle) {
        try {
            mWatchFaceData.put("title", newTitle);
            mWriteFile.write(mWatchFaceInfo, mWatchFaceData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reload();
    }

    /**
     * @return the Description of the WatchFace
     */
    public String getDescription() {
        String temp = "";
        try {
            // When description is missing it returns "" and stores "" in memory only. That value
            // is saved the next time any setter writes description.json.
            temp = mWatchFaceData.getString("description");
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                mWatchFaceData.put("description", "");
            } catch (JSONException et) {
                et.printStackTrace();
            }
        }

        return temp;
    }

    /**
     * Sets the Description of the WatchFace
     */
    public void setDescription(String newDescription) {
        try {
            // Written and then reloaded, so layers in memory are replaced by what is on disk.
            mWatchFaceData.put("description", newDescription);
            mWriteFile.write(mWatchFaceInfo, mWatchFaceData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reload();
    }

    /**
     * @return the ID of the WatchFace
     */
    public String getID() {
        // The folder name given to the constructor, not the id key stored in description.json.
        return name;
    }

    /**
     * @return the WatchFace as a JSONArray
     */
    public JSONArray getWatchFaceJSON() {
        // Single-layer mode wraps the chosen layer in a new one-element array. The full array is
        // returned as the live object, so changing it changes this instance's layers.
        if (mSingleLayer) {
            try {
                JSONArray array = new JSONArray();
                mLog.d("WatchHelper", "Pulling ID " + mSingleID);
                // An index outside the array throws JSONException, which is caught, so the code
                // falls through and returns the whole array.
                array.put(mWatchFace.getJSONObject(mSingleID));
                return array;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mWatchFace;
    }

    /**
     * Sets the entire WatchFace from a JSONArray of Layers
     */
    public void setWatchFaceJSON(JSONArray mData) {
        // The metadata flag picks the encoding that reload tries first, so a face that became
        // protected is stored in Base64 from now on.
        if (isProtected()) {
            // Base64.DEFAULT wraps lines, which reload's decode with flag 0 accepts. Only the file
            // is written, and mWatchFace is not replaced by mData.
            String tempData = Base64.encodeToString(mData.toString().getBytes(), Base64.DEFAULT);
            mWriteFile.write(mWatchFaceJson, tempData);
        } else {
            mWriteFile.write(mWatchFaceJson, mData.toString());
        }
    }

    /**
     * @return the file of the preview image
     */
    public File getPreviewFile() {
        File mTemp = new File(mWatchFaceDir, "/preview.png");

        // If the preview is missing, an empty file is created so callers always get a path that
        // exists. getPreview cannot decode that empty file.
        if (!mTemp.exists()) {
            try {
                mTemp.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return mTemp;
    }

    /**
     * Sets the Creator's ImageUrl of the WatchFace
     */
    public void setAuthorImageUrl(String authorImageUrl) {
        try {
            mWatchFaceData.put("authorImageUrl", authorImageUrl);
            mWriteFile.write(mWatchFaceInfo, mWatchFaceData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reload();
    }

    /**
     * @return the Author's image URL
     */
    public String getAuthorImageUrl() {
        String temp = "";
        try {
            temp = mWatchFaceData.getString("authorImageUrl");
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                mWatchFaceData.put("authorImageUrl", "");
            } catch (JSONException et) {
                et.printStackTrace();
            }
        }

        return temp;
    }

    /**
     * @param ID of the layer to get
     * @return the Layer by ID
     */
    public JSONObject getLayerById(Integer ID) {
        // Falls back to an empty JSONObject when no layers are loaded or the index is not in the
        // array.
        mLog.d("LegacyWatchFaceData", "Getting Layer ID " + ID);
        JSONObject mTemp = new JSONObject();
        if (mWatchFace != null) {
            try {
                mTemp = mWatchFace.getJSONObject(ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mTemp;
    }

    /**
     * @param mNewLayer Layer's JSONObject to add to WatchFace
     */
    public void addLayer(JSONObject mNewLayer) {
        // Appends in memory only: no id key is set and nothing is saved until setWatchFaceJSON
        // runs.
        mWatchFace.put(mNewLayer);
    }

    /**
     * @param mNewLayer Duplicates the new layer to new ID
     */
    public void duplicateLayer(JSONObject mNewLayer) {
        try {
            JSONObject templayer = new JSONObject();
            // Shallow copy: top-level keys are copied, and nested objects or arrays are shared
            // with the source layer.
            Iterator<String> it = mNewLayer.keys();
            while (it.hasNext()) {
                String key = it.next();
                templayer.put(key, mNewLayer.get(key));
            }
            // The new id is the current layer count, which is also the index it gets. For example,
            // with 3 layers the copy gets id 3 at index 3.
            templayer.put("id", mWatchFace.length());
            mWatchFace.put(mWatchFace.length(), templayer);
            // Saves the whole layer array, including any unsaved edits made earlier.
            setWatchFaceJSON(mWatchFace);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param ID            ID of layer to replace
     * @param mNewLayerData New JSONObject data for the layer
     * @param mListener     Called when the layer has been set
     */
    public void setLayerById(Integer ID, JSONObject mNewLayerData, OnCompleteListener mListener) {
        mLog.d("LegacyWatchFaceData", "Setting Layer ID " + ID);
        mLog.d("LegacyWatchFaceData", "===New Data===");
        try {
            mLog.d("LegacyWatchFaceData", mNewLayerData.toString(3));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing layer array, as with a newly created face, is started empty here so the put
        // below can work.
        if (mWatchFace == null) {
            mWatchFace = new JSONArray();
        }
        if (mWatchFace != null) {
            try {
                // org.json pads the array with nulls when the ID is past the end. For example, ID
                // 5 in an empty array gives indexes 0 to 4 as null. A negative ID throws and is
                // caught. Nothing is written to disk.
                mWatchFace.put(ID, mNewLayerData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The listener is called even if the put failed, and it gets this instance.
        mListener.onComplete(this);
    }

    /**
     * @param ID            ID of layer to replace
     * @param mNewLayerData New JSONObject data for the layer
     */
    public void setLayerById(Integer ID, JSONObject mNewLayerData) {
        mLog.d("LegacyWatchFaceData", "Setting Layer ID " + ID);
        mLog.d("LegacyWatchFaceData", "===New Data===");
        try {
            mLog.d("LegacyWatchFaceData", mNewLayerData.toString(3));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Unlike the overload with a listener, this does not create the array when mWatchFace
            // is null. It is also held in memory only.
            mWatchFace.put(ID, mNewLayerData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return author of the WatchFace as String
     */
    public String getAuthor() {
        String temp = "";
        try {
            // The author is kept under the user key. Missing gives "".
            temp = mWatchFaceData.getString("user");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Set's watchface author ID
     */
    public void setAuthor(String authorId) {
        if (mWatchFaceData != null) {
            try {
                // Uses the same user key that getAuthor reads, and the null guard makes it do
                // nothing when no metadata is loaded.
                mWatchFaceData.put("user", authorId);
                mWriteFile.write(mWatchFaceInfo, mWatchFaceData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return Boolean from mWatchFaceData
     */
    public Boolean getIsBeta() {
        try {
            if (mWatchFaceData.has("is_beta")) {
                // A missing key or a value that is not a boolean both give false.
                return mWatchFaceData.getBoolean("is_beta");
            }
        } catch (JSONException e) {
            return false;
        }
        return false;
    }

    /**
     * Set's Watchface's is_beta variable
     */
    public void setIsBeta(boolean value) {
        if (mWatchFaceData != null) {
            try {
                // Only updates metadata when it is loaded, then saves at once without reloading.
                mWatchFaceData.put("is_beta", value);
                mWriteFile.write(mWatchFaceInfo, mWatchFaceData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return Array of FeatureLists
     */
    public List<String> getFeatureList() {
        final List<String> features = new ArrayList<>();
        try {
            if (mWatchFace != null) {

                // Feature detection is a plain substring search over the serialised layers, so a
                // tag counts wherever it appears, in any key or value of any layer.
                String tempString = mWatchFace.toString(0);

                boolean usesWeatherData = false;
                boolean usesBatteryData = false;
                boolean uses12HourTime = false;
                boolean uses24HourTime = false;
                boolean usesTodaysDate = false;
                boolean usesDeviceInfo = false;

                //Date & Time
                if (!uses12HourTime) {
                    // Within each group, every check runs only while the flag is still false, so
                    // the first tag found fixes the flag and the rest are skipped.
                    uses12HourTime = tempString.contains("#DK#");
                }
                if (!uses12HourTime) {
                    uses12HourTime = tempString.contains("#Dh#");
                }
                if (!uses12HourTime) {
                    uses12HourTime = tempString.contains("#DKZ#");
                }
                if (!uses12HourTime) {
                    uses12HourTime = tempString.contains("#DhZ#");
                }
                if (!uses12HourTime) {
                    uses12HourTime = tempString.contains("#DhZA#");
                }
                if (!uses12HourTime) {
                    uses12HourTime = tempString.contains("#DhZB#");
                }
                if (!uses12HourTime) {
                    uses12HourTime = tempString.contains("#DhoT#");
                }
                if (!uses12HourTime) {
                    uses12HourTime = tempString.contains("#DWFK#");
                }
                if (!uses12HourTime) {
                    uses12HourTime = tempString.contains("#DWFKS#");
                }
                if (!uses12HourTime) {
                    tempString.contains("#DhT#");
                }

                if (!uses24HourTime) {
                    uses24HourTime = tempString.contains("#DkT#");
                }
                if (!uses24HourTime) {
                    uses24HourTime = tempString.contains("#DWFHS#");
                }
                if (!uses24HourTime) {
                    uses24HourTime = tempString.contains("#DWFH#");
                }
                if (!uses24HourTime) {
                    uses24HourTime = tempString.contains("#DhoTb#");
                }
                if (!uses24HourTime) {
                    uses24HourTime = tempString.contains("#DkZ#");
                }
                if (!uses24HourTime) {
                    uses24HourTime = tempString.contains("#DHZ#");
                }
                if (!uses24HourTime) {
                    uses24HourTime = tempString.contains("#DH#");
                }
                if (!uses24HourTime) {
                    tempString.contains("#Dk#");
                }

                //Battery Info
                if (!usesBatteryData) {
                    // Any one of these tags adds battery. For example, a layer text holding #BLP#
                    // gives ["battery"] if no other group matches.
                    usesBatteryData = tempString.contains("#BLP#");
                }
                if (!usesBatteryData) {
                    usesBatteryData = tempString.contains("#BLN#");
                }
                if (!usesBatteryData) {
                    usesBatteryData = tempString.contains("#BTC#");
                }
                if (!usesBatteryData) {
                    usesBatteryData = tempString.contains("#BTI#");
                }
                if (!usesBatteryData) {
                    usesBatteryData = tempString.contains("#BTL#");
                }
                if (!usesBatteryData) {
                    usesBatteryData = tempString.contains("#BS#");
                }
                if (!usesBatteryData) {
                    usesBatteryData = tempString.contains("#BTCN#");
                }
                if (!usesBatteryData) {
                    usesBatteryData = tempString.contains("#BTIN#");
                }

                //Weather Info
                if (!usesWeatherData) {
                    // Weather tags: any match adds weather to the result.
                    usesWeatherData = tempString.contains("#WTH#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WTL#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WCT#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WCCI#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WCCID#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WCCT#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WCHN#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WCHP#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFAH#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFAL#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFACT#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFACI#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFACJ#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFBH#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFBL#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFBCT#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFBCI#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFBCJ#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFCH#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFCL#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFCCT#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFCCI#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFCCJ#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFDH#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFDL#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFDCT#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFDCI#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFDCJ#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFEH#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFEL#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFECT#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFECI#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFECJ#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFFH#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFFL#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFFCT#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFFCI#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFFCJ#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFGH#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFGL#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFGCT#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFGCI#");
                }
                if (!usesWeatherData) {
                    usesWeatherData = tempString.contains("#WFGCJ#");
                }

                //Date of The Month
                if (!usesTodaysDate) {
                    // Date tags: any match adds date.
                    usesTodaysDate = tempString.contains("#Dy#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#Dyy#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#Dyyyy#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#DM#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#DMM#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#DMMM#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#DMMMM#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#DW#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#Dw#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#DD#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#Dd#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#DE#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#DEE#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#DEEE#");
                }
                if (!usesTodaysDate) {
                    usesTodaysDate = tempString.contains("#DEEEE#");
                }

                //Other
                if (!usesTodaysDate) {
                    // This tag is counted towards the date flag as well.
                    usesTodaysDate = tempString.contains("#DF#");
                }
                if (!usesDeviceInfo) {
                    usesDeviceInfo = tempString.contains("#ZDEVICE#");
                }
                if (!usesDeviceInfo) {
                    tempString.contains("#ZMANU#");
                }

                // The animated check runs its own search on the layers, using the smooth-second
                // tags and the bracket pattern in usesHighFramerate.
                if (usesHighFramerate()) {
                    features.add(FEATURE_ANIMATED);
                }

                // Only these flags, together with animated above, decide what goes into the list.
                // The result order is fixed by the order of these checks.
                if (usesWeatherData) {
                    features.add(FEATURE_WEATHER);
                }
                if (usesBatteryData) {
                    features.add(FEATURE_BATTERY);
                }
                if (usesTodaysDate) {
                    features.add(FEATURE_DATE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return features;
    }

    /**
     * Set primary light color
     */
    public void setPrimaryLightColor(int color) {
        if (mWatchFaceData != null) {
            try {
                // Masking with 0xFFFFFF drops the alpha byte. For example, 0xFF336699 is stored as
                // "#336699".
                mWatchFaceData.put("primary_light_color", String.format("#%06X", (0xFFFFFF & color)));
                mWriteFile.write(mWatchFaceInfo, mWatchFaceData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return primary light color
     */
    public int getPrimaryLightColor() {
        int temp = 0xFFFFFFFF;
        try {
            // Older data may hold a raw int, so the stored type picks the parse. A missing key
            // makes get throw, which returns opaque white 0xFFFFFFFF.
            if (mWatchFaceData.get("primary_light_color") instanceof String) {
                temp = Color.parseColor(mWatchFaceData.getString("primary_light_color"));
            } else {
                // A stored int is returned with its alpha byte unchanged. A six-digit string
                // parsed above always comes back with alpha FF.
                temp = mWatchFaceData.getInt("primary_light_color");
            }
        } catch (JSONException | IllegalArgumentException e) {
            // An IllegalArgumentException from parseColor, for a badly formed colour string, also
            // gives the white default.
            e.printStackTrace();
        }

        return temp;
    }

    /**
     * @return primary light color as String
     */
    @SuppressWarnings("unused")
    public String getPrimaryLightColorString() {
        String temp = "#ffffff";
        try {
            // A string is returned exactly as stored, so its case and format may differ from
            // strings built by the setter.
            if (mWatchFaceData.get("primary_light_color") instanceof String) {
                temp = mWatchFaceData.getString("primary_light_color");
            } else {
                // An int is turned into six hex digits without alpha. For example, 0xFF000000
                // becomes "#000000".
                temp = String.format("#%06X", (0xFFFFFF & mWatchFaceData.getInt("primary_light_color")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return temp;
    }

    /**
     * Set primary color
     */
    public void setPrimaryColor(int color) {
        if (mWatchFaceData != null) {
            try {
                // Same mask and format as the light variant, under the primary_color key.
                mWatchFaceData.put("primary_color", String.format("#%06X", (0xFFFFFF & color)));
                mWriteFile.write(mWatchFaceInfo, mWatchFaceData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return primary color
     */
    public int getPrimaryColor() {
        int temp = 0xFFFFFFFF;
        try {
            // Same rules as getPrimaryLightColor: strings go through parseColor, ints are returned
            // as stored, and failures give opaque white.
            if (mWatchFaceData.get("primary_color") instanceof String) {
                temp = Color.parseColor(mWatchFaceData.getString("primary_color"));
            } else {
                temp = mWatchFaceData.getInt("primary_color");
            }
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        return temp;
    }

    /**
     * @return primary color as String
     */
    public String getPrimaryColorString() {
        String temp = "#ffffff";
        try {
            // Default "#ffffff". Only JSONException is caught here.
            if (mWatchFaceData.get("primary_color") instanceof String) {
                temp = mWatchFaceData.getString("primary_color");
            } else {
                temp = String.format("#%06X", (0xFFFFFF & mWatchFaceData.getInt("primary_color")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return temp;
    }

    /**
     * Set primary dark color
     */
    public void setPrimaryDarkColor(int color) {
        if (mWatchFaceData != null) {
            try {
                // Stored as "#RRGGBB" with the alpha dropped, under primary_dark_color.
                mWatchFaceData.put("primary_dark_color", String.format("#%06X", (0xFFFFFF & color)));
                mWriteFile.write(mWatchFaceInfo, mWatchFaceData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return primary dark color
     */
    public int getPrimaryDarkColor() {
        int temp = 0xFFFFFFFF;
        try {
            // String or int storage is handled as in the other colour getters, and failures give
            // 0xFFFFFFFF.
            if (mWatchFaceData.get("primary_dark_color") instanceof String) {
                temp = Color.parseColor(mWatchFaceData.getString("primary_dark_color"));
            } else {
                temp = mWatchFaceData.getInt("primary_dark_color");
            }
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        return temp;
    }

    /**
     * @return primary dark color as String
     */
    public String getPrimaryDarkColorString() {
        String temp = "#ffffff";
        try {
            if (mWatchFaceData.get("primary_dark_color") instanceof String) {
                temp = mWatchFaceData.getString("primary_dark_color");
            } else {
                temp = String.format("#%06X", (0xFFFFFF & mWatchFaceData.getInt("primary_dark_color")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return temp;
    }

    /**
     * Set secondary light color
     */
    public void setSecondaryLightColor(int color) {
        if (mWatchFaceData != null) {
            try {
                // Saves secondary_light_color in the same "#RRGGBB" form.
                mWatchFaceData.put("secondary_light_color", String.format("#%06X", (0xFFFFFF & color)));
                mWriteFile.write(mWatchFaceInfo, mWatchFaceData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return secondary light color
     */
    public int getSecondaryLightColor() {
        int temp = 0xFFFFFFFF;
        try {
            // A missing or malformed value gives opaque white.
            if (mWatchFaceData.get("secondary_light_color") instanceof String) {
                temp = Color.parseColor(mWatchFaceData.getString("secondary_light_color"));
            } else {
                temp = mWatchFaceData.getInt("secondary_light_color");
            }
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        return temp;
    }

    /**
     * @return secondary light color as String
     */
    public String getSecondaryLightColorString() {
        String temp = "#ffffff";
        try {
            if (mWatchFaceData.get("secondary_light_color") instanceof String) {
                temp = mWatchFaceData.getString("secondary_light_color");
            } else {
                temp = String.format("#%06X", (0xFFFFFF & mWatchFaceData.getInt("secondary_light_color")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return temp;
    }

    /**
     * Set secondary color
     */
    public void setSecondaryColor(int color) {
        if (mWatchFaceData != null) {
            try {
                // Saves secondary_color with the alpha dropped.
                mWatchFaceData.put("secondary_color", String.format("#%06X", (0xFFFFFF & color)));
                mWriteFile.write(mWatchFaceInfo, mWatchFaceData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return secondary color
     */
    public int getSecondaryColor() {
        int temp = 0xFFFFFFFF;
        try {
            // parseColor for strings and the int as stored otherwise, with the white default on
            // any caught failure.
            if (mWatchFaceData.get("secondary_color") instanceof String) {
                temp = Color.parseColor(mWatchFaceData.getString("secondary_color"));
            } else {
                temp = mWatchFaceData.getInt("secondary_color");
            }
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        return temp;
    }

    /**
     * @return secondary color as String
     */
    public String getSecondaryColorString() {
        String temp = "#ffffff";
        try {
            if (mWatchFaceData.get("secondary_color") instanceof String) {
                temp = mWatchFaceData.getString("secondary_color");
            } else {
                temp = String.format("#%06X", (0xFFFFFF & mWatchFaceData.getInt("secondary_color")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return temp;
    }

    /**
     * Set secondary dark color
     */
    public void setSecondaryDarkColor(int color) {
        if (mWatchFaceData != null) {
            try {
                // Saves secondary_dark_color in the same six-digit hex form.
                mWatchFaceData.put("secondary_dark_color", String.format("#%06X", (0xFFFFFF & color)));
                mWriteFile.write(mWatchFaceInfo, mWatchFaceData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return secondary dark color
     */
    public int getSecondaryDarkColor() {
        int temp = 0xFFFFFFFF;
        try {
            // Same two-type read as the other colour getters.
            if (mWatchFaceData.get("secondary_dark_color") instanceof String) {
                temp = Color.parseColor(mWatchFaceData.getString("secondary_dark_color"));
            } else {
                temp = mWatchFaceData.getInt("secondary_dark_color");
            }
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        return temp;
    }

    /**
     * @return secondary dark color as String
     */
    public String getSecondaryDarkColorString() {
        String temp = "#ffffff";
        try {
            if (mWatchFaceData.get("secondary_dark_color") instanceof String) {
                temp = mWatchFaceData.getString("secondary_dark_color");
            } else {
                temp = String.format("#%06X", (0xFFFFFF & mWatchFaceData.getInt("secondary_dark_color")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return temp;
    }

    /**
     * Sets the ParseID
     */
    @SuppressWarnings("unused")
    public void setParseID(String parseID) {
        try {
            // Written without a reload, so the layers in memory are kept.
            mWatchFaceData.put("parseID", parseID);
            mWriteFile.write(mWatchFaceInfo, mWatchFaceData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the ParseID from the description data
     */
    @SuppressWarnings("unused")
    public void removeParseID() {
        // Removing a key that is not there changes nothing, and description.json is rewritten
        // either way.
        mWatchFaceData.remove("parseID");
        mWriteFile.write(mWatchFaceInfo, mWatchFaceData.toString());
    }

    /**
     * @return the Parse ID as String
     */
    @SuppressWarnings("unused")
    public String getParseID() {
        String parseId;
        try {
            parseId = mWatchFaceData.getString("parseID");
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing parseID gives the literal string "null"; hasParseID tells the two cases
            // apart.
            parseId = "null";
        }
        return parseId;
    }

    /**
     * @return whether the watchfaceData has the ParseID
     */
    public boolean hasParseID() {
        return mWatchFaceData.has("parseID");
    }

    /**
     * @return preview as Bitmap
     */
    public Bitmap getPreview() {
        // decodeFile gives null when the file is missing or cannot be decoded, such as the empty
        // file getPreviewFile may create.
        return BitmapFactory.decodeFile(mWatchFaceDir.getPath() + "/preview.png");
    }

    /**
     * Checks if this watchface uses smooth seconds or parenthesised expressions.
     *
     * @return true if it needs a high framerate
     */
    public boolean usesHighFramerate() {
        // getFeatureList calls this only after checking that mWatchFace is not null.
        final String data = mWatchFace.toString();

        // Matches "(" followed by any run of characters that are not a colon or a line break, then
        // ")". For example, "(#DS# * 6)" matches and "(a:b)" does not.
        final Pattern mPattern = Pattern.compile("\\(([^:\\r\\n]*)\\)");
        final Matcher mMatcher = mPattern.matcher(data);

        // Either smooth-second tag, or one bracketed expression anywhere in the serialised layers,
        // counts as needing a high frame rate.
        return (
                data.contains("#DWFSS#") || data.contains("#DSMOOTH#")
        ) || (
                mMatcher.find()
        );
    }

    /**
     * Sort comparator chosen by a numeric mode string: 0 sorts by title, 1 by title in reverse, 2
     * puts the newest edits first, 3 puts the oldest first, and any other number sorts by title.
     */
    public int compare(LegacyWatchFaceData data, String mode) {

        // Integer.decode also accepts hex such as "0x2". Text that is not a number throws
        // NumberFormatException, which is not caught here.
        int mMode = Integer.decode(mode);
        switch (mMode) {
            case 0: //ALPHABETICAL
                // Titles are upper-cased first so that case does not change the order.
                return getName().toUpperCase().compareTo(data.getName().toUpperCase());
            case 1: //ALPHABETICAL - REVERSE
                return data.getName().toUpperCase().compareTo(getName().toUpperCase());
            case 2: //NEWEST
                // Edit times are in minutes. For example, 500 for the other face minus 400 for
                // this one gives 100, so the face edited later sorts first. Minute counts are
                // small enough that the subtraction does not overflow.
                return (data.getEditTime() - getEditTime());
            case 3: //OLDEST
                return (getEditTime() - data.getEditTime());
            default: //DEFAULT IF ERROR
                return getName().toUpperCase().compareTo(data.getName().toUpperCase());
        }

    }
}
