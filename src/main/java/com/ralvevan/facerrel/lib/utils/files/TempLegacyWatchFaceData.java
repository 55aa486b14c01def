/*
 * Gives a read-only view of a watch face stored in a directory. reload() loads description.json
 * into mWatchFaceData, then reads the layer array from watchface.json, Base64-decoding it first
 * when the metadata marks the face protected. Most getters read keys from mWatchFaceData and fall
 * back to a fixed default when a key is missing. The setters and the layer-editing methods have
 * empty bodies, so nothing is written back. Only the File constructor yields a usable instance,
 * because the String constructors throw after calling super.
 */
package com.ralvevan.facerrel.lib.utils.files;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import com.ralvevan.facerrel.lib.mLog;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TempLegacyWatchFaceData extends LegacyWatchFaceData {

    /**
     * Calls the base constructor and then always throws, so the base constructor's work still runs
     * before construction fails.
     */
    public TempLegacyWatchFaceData(String mDirectory) throws Exception {
        super(mDirectory);
        throw new Exception("TempLegacyWatchFaceData should only use (File) constructor.");
    }

    /**
     * Sets the directory and the reader before reload(), which needs both to build the file paths
     * and parse them. Data is loaded here and again only when reload() is called.
     */
    public TempLegacyWatchFaceData(File mDirectory) {
        super(mDirectory);
        mWatchFaceDir = mDirectory;
        mReadFile = new ReadFile();
        reload();
    }

    public TempLegacyWatchFaceData(String mDirectory, int versionCode) throws Exception {
        super(mDirectory, versionCode);
        throw new Exception("TempLegacyWatchFaceData should only use (File) constructor.");
    }

    /**
     * Always false, whatever isCorrupted flag reload() set, so callers never see this instance as
     * corrupted.
     */
    @Override
    public boolean isCorrupted() {
        return false;
    }

    @Override
    public void drop() { }

    @Override
    public void setSingleLayer(Integer mID) { }

    @Override
    public void unsetSingleLayer() { }

    @Override
    public int getProtectionVersion() {
        // Returns 0 when the key is absent or its value is not an int, because the empty catch
        // swallows the parse error.
        int mTemp = 0;
        try {
            if (mWatchFaceData.has("protection_version")) {
                mTemp = mWatchFaceData.getInt("protection_version");
            }
        } catch (JSONException e) {

        }

        return mTemp;
    }

    @Override
    public void setProtectionVersion(int protection_version) {
        //NOOP
    }

    @Override
    public boolean canExport() {
        return false;
    }

    @Override
    public boolean isProtected() {
        boolean mTemp = false;
        try {
            // The null check matters because reload() calls this right after a failed description
            // parse leaves mWatchFaceData null. The face is then treated as unprotected.
            if (mWatchFaceData != null && mWatchFaceData.has("is_protected")) {
                mTemp = mWatchFaceData.getBoolean("is_protected");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mTemp;
    }

    @Override
    public String getBuildString() {
        String mTemp = "0";
        try {
            // Without a "build" key the exception is logged and "0" is returned. getBuildInteger
            // likewise yields 0 for a missing "build_int".
            mTemp = mWatchFaceData.getString("build");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mTemp;
    }

    @Override
    public Integer getBuildInteger() {
        Integer mTemp = 0;
        try {
            mTemp = mWatchFaceData.getInt("build_int");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mTemp;    }

    @Override
    public void setBuildNumber(Resources mResources) { }

    @Override
    public void setCreateTime() { }

    @Override
    public void setEditTime() { }

    @Override
    public void setCreator() { }

    @Override
    public int getEditTime() {
        int mTemp = 0;
        try {
            mTemp = mWatchFaceData.getInt("edited_at");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mTemp;
    }

    @Override
    public int getCreateTime() {
        int mTemp = 0;
        try {
            mTemp = mWatchFaceData.getInt("created_at");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mTemp;
    }

    @Override
    public String getCreator() {
        // "err" marks a missing creator, unlike the "null" text used by getName, getAuthor and
        // getParentId.
        String mTemp = "err";
        try {
            mTemp = mWatchFaceData.getString("creator");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mTemp;
    }

    @Override
    public int getWatch() {
        // -1 means either no watch type is recorded or the metadata failed to load.
        int mTemp = -1;
        if (mWatchFaceData != null && mWatchFaceData.has("watch_type")) {
            try {
                mTemp = mWatchFaceData.getInt("watch_type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mTemp;
    }

    @Override
    public void setWatch(int device) { }

    @Override
    public int getVersion() {
        return this.version;
    }

    @Override
    public void reload() {
        // Clears every cached reference first, so a failed load leaves nulls rather than data from
        // an earlier reload.
        mWatchFace = null;
        mWatchFaceData = null;
        mWatchFaceImageDir = null;
        mWatchFaceFontDir = null;
        mWatchFaceJson = null;
        mWatchFaceInfo = null;
        mWatchFaceSettings = null;

        mWatchFaceFontDir = new File(mWatchFaceDir, "fonts");
        mWatchFaceImageDir = new File(mWatchFaceDir, "images");
        mWatchFaceJson = new File(mWatchFaceDir, "watchface.json");
        mWatchFaceInfo = new File(mWatchFaceDir, "description.json");
        mWatchFaceSettings = new File(mWatchFaceDir, "watchface_settings.json");

        // If the directory is missing, all data fields stay null, including mWatchFace.
        if (mWatchFaceDir.exists()) {
            try {
                // Metadata must load before the layer file, because isProtected() reads it to
                // choose the decoding path.
                mWatchFaceData = new JSONObject(mReadFile.read(mWatchFaceInfo));
            } catch (JSONException e) {
                e.printStackTrace();
                this.isCorrupted = true;
            }

            try {
                // Protected faces store the layer array as Base64 of UTF-8 JSON text. Unprotected
                // faces store the JSON array directly.
                if (isProtected()) {
                    String mTempData = mReadFile.read(mWatchFaceJson);
                    try {
                        String mTempDataDecrypt = new String(Base64.decode(mTempData, Base64.DEFAULT), "UTF-8");

                        mWatchFace = new JSONArray(mTempDataDecrypt);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        this.isCorrupted = true;
                        try {
                            mWatchFace = new JSONArray(mReadFile.read(mWatchFaceJson));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            this.isCorrupted = true;
                        }
                    } catch (IllegalArgumentException e) {
                        this.isCorrupted = true;
                        if (mWatchFaceJson.exists()) {
                            mWatchFace = new JSONArray(mReadFile.read(mWatchFaceJson));
                        }
                    }
                } else {
                    mWatchFace = new JSONArray(mReadFile.read(mWatchFaceJson));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.isCorrupted = true;
                mWatchFace = new JSONArray();
            }
        }
    }

    @Override
    public void setId(String id) {

    }

    @Override
    public void delete() { }

    @Override
    public void setParentId(String ID) { }

    @Override
    public boolean hasParent() {
        // Checks presence only, so a "parent_id" holding JSON null still counts as a parent.
        return mWatchFaceData.has("parent_id");
    }

    @Override
    public String getParentId() {
        String mTemp = "null";
        try {
            mTemp = mWatchFaceData.getString("parent_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mTemp;
    }

    /**
     * Reads the file from disk on every call without caching it. Content that does not parse
     * yields an empty object.
     */
    @Override
    public JSONObject getWatchFaceSettings() {
        JSONObject temp;
        try {
            temp = new JSONObject(mReadFile.read(mWatchFaceSettings));
        } catch (JSONException e) {
            temp = new JSONObject();
        }
        return temp;
    }

    @Override
    public boolean hasSmallNotificationCards() {
        boolean temp = false;

        // A card_height of 0 means small cards. Any other value, a missing key or settings that do
        // not parse give false. The settings file is read twice on this path.
        if (getWatchFaceSettings().has("card_height")) {
            try {
                switch (getWatchFaceSettings().getInt("card_height")) {
                    case 0:
                        temp = true;
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    @Override
    public File getWatchFaceDir() {
        return mWatchFaceDir;
    }

    @Override
    public File getWatchFaceImageDir() {
        return mWatchFaceImageDir;
    }

    @Override
    public File getWatchFaceFontDir() {
        return mWatchFaceFontDir;
    }

    @Override
    public String getName() {
        String mTemp = "null";
        try {
            mTemp = mWatchFaceData.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mTemp;
    }

    @Override
    public void setName(String newTitle) { }

    @Override
    public String getDescription() {
        String mTemp = "No description set.";
        try {
            mTemp = mWatchFaceData.getString("desc");
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                // After a miss, this stores an empty description. The first call then returns "No
                // description set." and later calls return "" until reload().
                mWatchFaceData.put("desc", "");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return mTemp;
    }

    @Override
    public void setDescription(String newDescription) { }

    @Override
    public String getID() {
        String mTemp;
        try {
            // Returns a null reference rather than placeholder text when the id is missing.
            mTemp = mWatchFaceData.getString("id");
        } catch (JSONException e) {
            e.printStackTrace();
            mTemp = null;
        }
        return mTemp;
    }

    @Override
    public JSONArray getWatchFaceJSON() {
        JSONArray mTemp;
        // In single-layer mode this returns a new one-element array holding the layer at index
        // mSingleID. If that index is missing, the exception is logged and the full array is
        // returned instead. The full array is the cached instance itself, not a copy.
        if (mSingleLayer) {
            try {
                mTemp = new JSONArray();
                mLog.d("WatchHelper", "Pulling ID " + mSingleID);
                mTemp.put(mWatchFace.getJSONObject(mSingleID));
                return mTemp;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        mTemp = mWatchFace;
        return mTemp;
    }

    @Override
    public void setWatchFaceJSON(JSONArray mData) { }

    @Override
    public File getPreviewFile() {
        // Creates an empty preview.png when it is absent, so the returned File exists unless
        // creation fails. getPreview on such an empty file gets null from BitmapFactory.
        File mTemp = new File(mWatchFaceDir, "/preview.png");
        if (!mTemp.exists()) {
            try {
                mTemp.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mTemp;
    }

    @Override
    public JSONObject getLayerById(Integer ID) {
        mLog.d("LegacyWatchFaceData", "Getting Layer ID " + ID);
        JSONObject mTemp = new JSONObject();
        // mWatchFace is null when the directory did not exist. An out-of-range index is logged and
        // an empty object is returned.
        if(mWatchFace != null) {
            try {
                mTemp = mWatchFace.getJSONObject(ID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mTemp;
    }

    @Override
    public void addLayer(JSONObject mNewLayer) { }

    @Override
    public void duplicateLayer(JSONObject mNewLayer) { }

    @Override
    public void setLayerById(Integer ID, JSONObject mNewLayerData, OnCompleteListener mListener) { }

    @Override
    public void setLayerById(Integer ID, JSONObject mNewLayerData) { }

    @Override
    public String getAuthor () {
        String mTemp = "null";
        try {
            mTemp = mWatchFaceData.getString("author");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mTemp;
    }

    @Override
    public Boolean getIsBeta() {
        try {
            // Only a present value that getBoolean accepts can give true. A missing key or any
            // other value gives false.
            return mWatchFaceData.has("is_beta") ? mWatchFaceData.getBoolean("is_beta") : false;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public void setIsBeta(boolean value) { }

    @Override
    public void setPrimaryLightColor(int newColor) { }

    @Override
    public int getPrimaryLightColor() {
        int temp = -1;
        try {
            // A color may be stored as a string such as "#336699", parsed by Color.parseColor, or
            // as an ARGB int. An unknown color string makes parseColor throw
            // IllegalArgumentException, and the result stays -1, which as an ARGB int is opaque
            // white.
            if (mWatchFaceData.get("primary_light_color") instanceof String) {
                temp = Color.parseColor(mWatchFaceData.getString("primary_light_color"));
            } else {
                temp = mWatchFaceData.getInt("primary_light_color");
            }
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return temp;
    }

    @Override
    public String getPrimaryLightColorString() {
        String temp;

        try {
            if (mWatchFaceData.get("primary_light_color") instanceof String) {
                temp = mWatchFaceData.getString("primary_light_color");
            } else {
                // Masking with 0xFFFFFF drops alpha, so the int 0xFF336699 becomes "#336699". A
                // missing key falls back to "#ffffff".
                temp = String.format("#%06X", (0xFFFFFF & mWatchFaceData.getInt("primary_light_color")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            temp = "#ffffff";
        }

        return temp;
    }

    @Override
    public void setPrimaryColor(int newColor) { }

    @Override
    public int getPrimaryColor() {
        int temp = -1;
        try {
            // Same string-or-int handling as getPrimaryLightColor, with -1 for a missing key or an
            // unparseable string.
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

    @Override
    public String getPrimaryColorString() {
        String temp;

        try {
            if (mWatchFaceData.get("primary_color") instanceof String) {
                temp = mWatchFaceData.getString("primary_color");
            } else {
                // Same masking as getPrimaryLightColorString: alpha is dropped and six upper-case
                // hex digits remain.
                temp = String.format("#%06X", (0xFFFFFF & mWatchFaceData.getInt("primary_color")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            temp = "#ffffff";
        }

        return temp;
    }

    @Override
    public void setPrimaryDarkColor(int newColor) { }

    @Override
    public int getPrimaryDarkColor() {
        int temp = -1;
        try {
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

    @Override
    public String getPrimaryDarkColorString() {
        String temp;

        try {
            if (mWatchFaceData.get("primary_dark_color") instanceof String) {
                temp = mWatchFaceData.getString("primary_dark_color");
            } else {
                temp = String.format("#%06X", (0xFFFFFF & mWatchFaceData.getInt("primary_dark_color")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            temp = "#ffffff";
        }

        return temp;
    }

    @Override
    public void setSecondaryLightColor(int newColor) { }

    @Override
    public int getSecondaryLightColor() {
        int temp = -1;
        try {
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

    @Override
    public String getSecondaryLightColorString() {
        String temp;

        try {
            if (mWatchFaceData.get("secondary_light_color") instanceof String) {
                temp = mWatchFaceData.getString("secondary_light_color");
            } else {
                temp = String.format("#%06X", (0xFFFFFF & mWatchFaceData.getInt("secondary_light_color")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            temp = "#ffffff";
        }

        return temp;
    }

    @Override
    public void setSecondaryColor(int newColor) { }

    @Override
    public int getSecondaryColor() {
        // Like the primary colors, a missing "secondary_color" key or a bad string yields -1
        // rather than an exception.
        int temp = -1;
        try {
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

    @Override
    public String getSecondaryColorString() {
        String temp;

        try {
            if (mWatchFaceData.get("secondary_color") instanceof String) {
                temp = mWatchFaceData.getString("secondary_color");
            } else {
                temp = String.format("#%06X", (0xFFFFFF & mWatchFaceData.getInt("secondary_color")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            temp = "#ffffff";
        }

        return temp;
    }

    @Override
    public void setSecondaryDarkColor(int newColor) { }

    @Override
    public int getSecondaryDarkColor() {
        int temp = -1;
        try {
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

    @Override
    public String getSecondaryDarkColorString() {
        String temp;

        try {
            if (mWatchFaceData.get("secondary_dark_color") instanceof String) {
                temp = mWatchFaceData.getString("secondary_dark_color");
            } else {
                temp = String.format("#%06X", (0xFFFFFF & mWatchFaceData.getInt("secondary_dark_color")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            temp = "#ffffff";
        }

        return temp;
    }

    @Override
    public void setParseID(String parseID) { }

    @Override
    public void removeParseID() { }

    @Override
    public String getParseID() {
        String temp;
        try {
            temp = mWatchFaceData.getString("parseID");
        } catch (JSONException e) {
            e.printStackTrace();
            // Returns the text "null", not a null reference, when parseID is absent. hasParseID
            // checks presence only.
            temp = "null";
        }
        return temp;
    }

    @Override
    public boolean hasParseID() {
        return mWatchFaceData.has("parseID");
    }

    @Override
    public Bitmap getPreview() {
        // BitmapFactory.decodeFile returns null when preview.png is missing or cannot be decoded.
        return BitmapFactory.decodeFile(mWatchFaceDir.getPath() + "/preview.png");
    }

    @Override
    public boolean usesHighFramerate() {
        String data = mWatchFace.toString();
        // Matches parentheses whose contents hold no colon or line break, such as "(abc)" but not
        // "(a:b)". It scans the whole serialized layer array, so such text in any field of any
        // layer counts.
        Pattern mPattern = Pattern.compile("\\(([^:\\r\\n]*)\\)");
        Matcher mMatcher = mPattern.matcher(data);
        return data.contains("#DWFSS#") || data.contains("#DSMOOTH#") || mMatcher.find();
    }

    @Override
    public int compare(LegacyWatchFaceData mFullWF, String mMode) {

        // Integer.decode accepts decimal, "0x" hex or leading-zero octal text. Non-numeric mode
        // text throws NumberFormatException to the caller.
        int mMode_Parsed = Integer.decode(mMode);
        int mCompareResult;

        switch (mMode_Parsed) {
            // Unknown modes fall through to case 0. Names are compared case-insensitively by
            // upper-casing both sides.
            default:
            case 0: // Name A-Z
                mCompareResult = getName().toUpperCase().compareTo(mFullWF.getName().toUpperCase());
                break;
            case 1: // Name Z-A
                mCompareResult = mFullWF.getName().toUpperCase().compareTo(getName().toUpperCase());
                break;
            case 2:
                // Mode 2 puts the most recently edited first. With this face edited at 100 and the
                // other at 200, the result is 100, so this face sorts after. Mode 3 reverses that
                // order.
                mCompareResult = mFullWF.getEditTime() - getEditTime();
                break;
            case 3:
                mCompareResult = getEditTime() - mFullWF.getEditTime();
                break;
        }

        return mCompareResult;
    }
}
