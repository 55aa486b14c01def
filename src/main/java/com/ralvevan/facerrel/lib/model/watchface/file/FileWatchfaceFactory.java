package com.ralvevan.facerrel.lib.model.watchface.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.file.FileWatchfaceCache;
import com.ralvevan.facerrel.lib.file.insertion.ByteFileInsertionProtocol;
import com.ralvevan.facerrel.lib.model.resource.ImageResourceFactory;
import com.ralvevan.facerrel.lib.model.resource.Resource;
import com.ralvevan.facerrel.lib.model.watchface.data.JsonWatchfaceData;
import com.ralvevan.facerrel.lib.utils.ColorUtils;

import unnamed.WatchfaceStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Factory Utility Class that builds and returns watchface objects from JSON and raw data.
 */
public class FileWatchfaceFactory {

    /**
     * Method that will build and return a {@link FileWatchface} from a JSON file that represents
     * the metadata associated with the given {@link FileWatchface}.
     * <p>
     * This method reads the watchface ID from the JSON field named "id".
     *
     * @param context  {@link Context}
     * @param metaJson JSON file that contains {@link FileWatchface}'s metadata.
     * @return {@link FileWatchface} built using the data object passed as parameter, or null if
     * creation fails entirely (output shouldn't be in an Exception state).
     */
    public static FileWatchface metaFromJson(@NonNull Context context, JSONObject metaJson) {
        return FileWatchfaceFactory.metaFromJson(context, metaJson, null);
    }


    /**
     * Method that will build and return a {@link FileWatchface} from a JSON file that represents
     * the metadata associated with the given {@link FileWatchface}.
     * <p>
     * If the parameter watchfaceID is not null, then we'll force this ID to be used to instantiate
     * the FileWatchface, otherwise we'll read the field in the JSON file named "id".
     *
     * @param context     {@link Context}
     * @param metaJson    JSON file that contains {@link FileWatchface}'s metadata.
     * @param watchfaceID The watchface ID to use for the FileWatchface instance, or null if the
     *                    value in the JSON should be used.
     * @return {@link FileWatchface} built using the data object passed as parameter, or null if
     * creation fails entirely (output shouldn't be in an Exception state).
     */
    public static FileWatchface metaFromJson(@NonNull Context context,
                                             JSONObject metaJson, String watchfaceID) {
        FileWatchface watchface = null;

        if (metaJson == null) {
            return watchface;
        }

        try {
            Log.d(FileWatchfaceFactory.class.getSimpleName(), "Building Watchface from JSON :" + metaJson.toString(2));

            // A caller-supplied ID takes precedence over "id". Without one, "id" and "title" are
            // the only fields read with getString, so a missing value throws and sends parsing to
            // the legacy path.
            if (watchfaceID == null) {
                watchfaceID = metaJson.getString("id");
            }
            final String build = metaJson.optString("build");
            final int buildInt = metaJson.optInt("buildInt");

            // The raw "created" long goes to the constructor as is. The Date objects come from
            // "createdAt" and "updatedAt" instead. A missing key yields 0, so the Date is the
            // epoch rather than null, unlike the legacy parser.
            final long createdLong = metaJson.optLong("created");
            final long legacyCreatedLong = metaJson.optLong("createdAt");
            final Date created = new Date(legacyCreatedLong);
            final long legacyModifiedLong = metaJson.optLong("updatedAt");
            final Date modified = new Date(legacyModifiedLong);

            final boolean isBeta = metaJson.optBoolean("isBeta", false);
            final boolean isProtected = metaJson.optBoolean("isProtected", false);
            final int watchType = metaJson.optInt("watchType");
            final String status = metaJson.optString("status");
            final String title = metaJson.getString("title");
            final String description = metaJson.optString("description");
            final String authorID = metaJson.optString("user");

            final List<String> features = new ArrayList<>();
            // optJSONArray gives null for a missing or non-array value, so the list stays empty. A
            // JSONException from getString inside the loop still aborts and falls back to legacy
            // parsing.
            final JSONArray jsonFeatures = metaJson.optJSONArray("features");
            if (jsonFeatures != null) {
                for (int i = 0; i < jsonFeatures.length(); i++) {
                    features.add(jsonFeatures.getString(i));
                }
            }

            final List<String> tags = new ArrayList<>();
            final JSONArray userTags = metaJson.optJSONArray("userTags");
            if (userTags != null) {
                for (int i = 0; i < userTags.length(); i++) {
                    tags.add(userTags.getString(i));
                }
            }

            final List<String> categories = new ArrayList<>();
            final JSONArray jsonCategories = metaJson.optJSONArray("categories");
            if (jsonCategories != null) {
                for (int i = 0; i < jsonCategories.length(); i++) {
                    categories.add(jsonCategories.getString(i));
                }
            }

            final String faceDataUrl = metaJson.optString("file");

            ///////////////////////////////////////////////////////////////////////////////////////////////
            // Try to extract the preview from the watchface or local cache, otherwise use the url ref.
            //
            final File cachedPreviewFile = extractPreviewToCache(context, watchfaceID);
            final WatchfaceStorage fileManager = WatchfaceStorage.getInstance(context);
            final File legacyPreview = new File(fileManager.faceFile(watchfaceID), "preview.png");
            final File preMigrationPreview = new File(new File(fileManager.externalLegacyDir, watchfaceID), "preview.png");
            Resource<Bitmap> previewImage = null;
            // Preview precedence is the legacy directory, then the pre-migration directory, then
            // the copy extracted from the data file, then the remote URL. Extraction has already
            // run above, so the cache file may be written even when a legacy preview wins.
            if(legacyPreview.exists()) {
                previewImage = ImageResourceFactory.fromFile(legacyPreview);
            } else if(preMigrationPreview.exists()) {
                previewImage = ImageResourceFactory.fromFile(preMigrationPreview);
            } else if(cachedPreviewFile != null) {
                previewImage = ImageResourceFactory.fromFile(cachedPreviewFile);
            } else {
                final String previewURL = metaJson.optString("preview");
                // optString returns an empty string rather than null for a missing key, so an
                // absent "preview" still reaches fromURLString.
                if(previewURL != null) {
                    previewImage = ImageResourceFactory.fromURLString(previewURL);
                }
            }
            //////////////////////////////////////////////////////////////////////////////////////
            final int vibrantPrimaryColor = getColor(metaJson, "primaryColor");
            final int vibrantDarkColor = getColor(metaJson, "primaryDarkColor");
            final int vibrantLightColor = getColor(metaJson, "primaryLightColor");
            final int mutedPrimaryColor = getColor(metaJson, "secondaryColor");
            final int mutedDarkColor = getColor(metaJson, "secondaryDarkColor");
            final int mutedLightColor = getColor(metaJson, "secondaryLightColor");

            // The has() check makes a missing "lock" mean unlocked. A present but non-boolean
            // value throws and triggers the legacy fallback.
            final boolean isLocked = metaJson.has("lock") && metaJson.getBoolean("lock");
            final String platform = "android";
            final int shortCode = 0;
            final int legacyID = 0;
            final int percentage = 0;

            watchface = new FileWatchface(watchfaceID, build, buildInt, createdLong, created, modified, isBeta, isProtected, watchType, status, title, description, authorID, null, null, features, tags, categories, faceDataUrl, previewImage, vibrantPrimaryColor, vibrantDarkColor, vibrantLightColor, mutedPrimaryColor, mutedDarkColor, mutedLightColor, isLocked, null, platform, shortCode, legacyID, percentage);

            // set legacy watch type
            int legacyWatchType = metaJson.optInt("watch_type");
            watchface.setLegacyWatchType(legacyWatchType);

        } catch (JSONException e) {
            // The legacy parser expects snake_case keys and requires "build" and "build_int". If
            // it also fails, the caller gets null.
            Log.d(FileWatchfaceFactory.class.getSimpleName(), "Encountered an unexpected JSONException while attempting to parse JSONObject; falling back to legacy parsing.", e);
            watchface = FileWatchfaceFactory.metaFromLegacyJson(context, metaJson, watchfaceID);
        }

        return watchface;
    }


    /**
     * Extracts the preview .png from the watchface's data file into the preview cache directory.
     *
     * @param context     {@link Context}
     * @param watchfaceID ID of the watchface whose preview should be extracted
     * @return the cached preview file, or null if none could be extracted
     */
    private static File extractPreviewToCache(@NonNull Context context, String watchfaceID) {

        final WatchfaceStorage manager = WatchfaceStorage.getInstance(context);
        final File watchfaceFile = manager.dataFile(watchfaceID);

        // A missing data file or a blank ID means no extraction and a null result.
        if (!watchfaceFile.exists() || (watchfaceID == null || "".equals(watchfaceID.trim()))) {
            return null;
        }

        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(new FileInputStream(watchfaceFile));
            ZipEntry zipEntry;

            while ((zipEntry = zis.getNextEntry()) != null) {
                // The match is a substring test on the entry path, so nested entries such as
                // "dir/preview.png" also match. The first matching entry decides the result.
                boolean isPng = zipEntry.getName().contains("preview.png");
                if (!isPng) {
                    continue;
                }

                final File previewFile = new File(manager.previewDir, watchfaceID + ".png");
                // The cache is keyed only by watchface ID. An existing file is returned as is,
                // even if the data file has since changed.
                if (previewFile.exists()) {
                    return previewFile;
                }

                final File parentDir = previewFile.getParentFile();
                if (parentDir != null && !parentDir.exists()) {
                    parentDir.mkdirs();
                }
                previewFile.createNewFile();

                FileOutputStream stream = new FileOutputStream(previewFile);
                try {
                    byte[] buffer = new byte[16384];
                    int read;
                    // ZipInputStream.read returns -1 at the end of the current entry, so only the
                    // preview entry's bytes are copied.
                    while ((read = zis.read(buffer, 0, buffer.length)) != -1) {
                        stream.write(buffer, 0, read);
                    }
                    stream.flush();
                } catch (final IOException e) {
                    Log.w(FileWatchfaceFactory.class.getSimpleName(), "Encountered an unexpected IOException while attempting to read InputStream; aborting.", e);
                    previewFile.delete();
                    // keep scanning the remaining entries
                    continue;
                } finally {
                    try {
                        stream.close();
                    } catch (final IOException e) {
                    }
                }

                // The first entry copied without an IOException ends the scan.
                return previewFile;
            }
        } catch (IOException e) {
            Log.w("FileWatchfaceFactory", "Encountered an IOException while attempting to unzip an InputStream; aborting.", e);
        } finally {
            try {
                if (zis != null) {
                    // Closing the ZipInputStream also closes the underlying FileInputStream.
                    zis.close();
                }
            } catch (IOException ioe) {
            }
        }
        return null;
    }


    /**
     * Helper method to handle the old-style, String-based color values.
     *
     * @param json   JSONObject containing a color to parse
     * @param colour Name of the color field to resolve
     * @return Integer color, {@link ColorUtils#COLOR_INT_BLACK} if the field is missing, or 0 if
     * it can't be parsed
     */
    private static int getColor(JSONObject json, String colour) {
        // A missing key yields black, while a present value that cannot be read yields 0. Callers
        // can therefore tell the two cases apart.
        if (!json.has(colour)) {
            return ColorUtils.COLOR_INT_BLACK;
        }
        int color;
        try {
            // A JSON number is used as is; otherwise a hex string is tried, and the integer form is
            // only read if reading it as a string throws a JSONException.
            final Object value = json.get(colour);
            color = (value instanceof Number) ? ((Number) value).intValue() : ColorUtils.fromHexString(json.getString(colour));
        } catch (JSONException ex) {
            try {
                color = json.getInt(colour);
            } catch (JSONException ex2) {
                color = 0;
            }
        }
        return color;
    }


    /**
     * Builds a {@link JsonWatchfaceData} from the watchface's data, theme and complication JSON
     * and its bitmaps.
     *
     * @param watchfaceID       Watchface ID
     * @param jsonData          Watchface data JSON
     * @param themeJson         Theme JSON
     * @param complicationsJson Complication JSON
     * @param bitmaps           Bitmaps keyed by ID, or null
     * @return the built {@link JsonWatchfaceData}
     */
    public static JsonWatchfaceData dataFromJson(final String watchfaceID, final JSONArray jsonData, final JSONArray themeJson, final JSONArray complicationsJson, final HashMap<String, Bitmap> bitmaps) {
        // The stored ID has ":draft" removed, so "abc:draft" and "abc" produce data with the same
        // ID.
        final JsonWatchfaceData watchfaceData = new JsonWatchfaceData(sanatizeWatchfaceID(watchfaceID));
        watchfaceData.setJsonData(jsonData);
        watchfaceData.setThemeJson(themeJson);
        watchfaceData.setComplicationJson(complicationsJson);
        // With null or empty bitmaps the data carries no bitmaps. Null values inside the map are
        // passed to addBitmap unchanged.
        if (bitmaps != null && bitmaps.size() > 0) {
            for (final String backgroundId : bitmaps.keySet()) {
                watchfaceData.addBitmap(backgroundId, bitmaps.get(backgroundId));
            }
        }
        return watchfaceData;
    }


    //
    // ------------ Legacy Conversion Methods ------------
    //

    /**
     * Legacy method that will build and return a {@link FileWatchface} from a JSON file that
     * represents the metadata associated with the given {@link FileWatchface}.
     * <p>
     * This method reads the watchface ID from the JSON field named "id".
     *
     * @param context  {@link Context}
     * @param metaJson JSON file that contains {@link FileWatchface}'s metadata.
     * @return {@link FileWatchface} built using the data object passed as parameter, or null if
     * creation fails entirely (output shouldn't be in an Exception state).
     */
    @Deprecated
    public static FileWatchface metaFromLegacyJson(@NonNull Context context,
                                                          JSONObject metaJson) {
        return metaFromLegacyJson(context, metaJson, null);
    }

    /**
     * Legacy method that will build and return a {@link FileWatchface} from a JSON file that
     * represents the metadata associated with the given {@link FileWatchface}.
     * <p>
     * If the parameter watchfaceID is not null, then we'll force this ID to be used to instantiate
     * the FileWatchface, otherwise we'll read the field in the JSON file named "id".
     *
     * @param context     {@link Context}
     * @param metaJson    JSON file that contains {@link FileWatchface}'s metadata.
     * @param watchfaceID The watchface ID to use for the FileWatchface instance, or null if the
     *                    value in the JSON should be used.
     * @return {@link FileWatchface} built using the data object passed as parameter, or null if
     * creation fails entirely (output shouldn't be in an Exception state).
     */
    @Deprecated
    public static FileWatchface metaFromLegacyJson(@NonNull Context context,
                                                          JSONObject metaJson,
                                                          String watchfaceID) {
        FileWatchface watchface = null;

        if (metaJson == null) {
            return watchface;
        }

        try {

            // As in metaFromJson, a supplied ID overrides "id". Here "build", "build_int" and
            // "title" are also required, and any missing one makes the method return null.
            if (watchfaceID == null) {
                watchfaceID = metaJson.getString("id");
            }
            final String build = metaJson.getString("build");
            final int buildInt = metaJson.getInt("build_int");

            // A value of 0 or below leaves the Date null, but the raw long is still passed to the
            // constructor.
            final long legacyCreatedLong = metaJson.optLong("created_at", 0L);
            Date created = null;
            if (legacyCreatedLong > 0) {
                created = new Date(legacyCreatedLong);
            }

            final long editedLong = metaJson.optLong("edited_at", 0L);
            Date modified = null;
            if (editedLong > 0) {
                modified = new Date(editedLong);
            }

            final boolean isBeta = metaJson.optBoolean("is_beta", false);
            final boolean isProtected = metaJson.optBoolean("is_protected", false);
            final int watchType = metaJson.optInt("watch_type", 0);
            final String status = "";
            final String title = metaJson.getString("title");
            final String description = metaJson.optString("description", "");
            final String authorID = metaJson.optString("user", "");

            final List<String> features = new ArrayList<>();
            if (metaJson.has("features")) {
                final JSONArray jsonFeatures = metaJson.getJSONArray("features");
                for (int i = 0; i < jsonFeatures.length(); i++) {
                    features.add(jsonFeatures.getString(i));
                }
            }

            final List<String> tags = new ArrayList<>();
            if (metaJson.has("userTags")) {
                final JSONArray userTags = metaJson.optJSONArray("userTags");
                for (int i = 0; userTags != null && i < userTags.length(); i++) {
                    tags.add(userTags.getString(i));
                }
            }

            final List<String> categories = new ArrayList<>();
            if (metaJson.has("categories")) {
                final JSONArray jsonCategories = metaJson.optJSONArray("categories");
                for (int i = 0; jsonCategories != null && i < jsonCategories.length(); i++) {
                    categories.add(jsonCategories.getString(i));
                }
            }

            // The legacy format carries no data URL, so the face data URL is always empty on this
            // path.
            final String faceDataUrl = "";

            ///////////////////////////////////////////////////////////////////////////////////////////////
            final WatchfaceStorage fileManager = WatchfaceStorage.getInstance(context);
            final File legacyPreview = new File(fileManager.faceFile(watchfaceID), "preview.png");
            // Only the legacy directory is consulted for the preview. There is no cache,
            // pre-migration or URL fallback here.
            final Resource<Bitmap> previewImage = ImageResourceFactory.fromFile(legacyPreview);
            //////////////////////////////////////////////////////////////////////////////////////

            final int vibrantPrimaryColor = ColorUtils.fromHexString(metaJson.optString("primary_color", "#000000"));
            // Each missing colour defaults to "#000000" before parsing, so missing colours come
            // out black as in getColor.
            final int vibrantDarkColor = ColorUtils.fromHexString(metaJson.optString("primary_dark_color", "#000000"));
            final int vibrantLightColor = ColorUtils.fromHexString(metaJson.optString("primary_light_color", "#000000"));
            final int mutedPrimaryColor = ColorUtils.fromHexString(metaJson.optString("secondary_color", "#000000"));
            final int mutedDarkColor = ColorUtils.fromHexString(metaJson.optString("secondary_dark_color", "#000000"));
            final int mutedLightColor = ColorUtils.fromHexString(metaJson.optString("secondary_light_color", "#000000"));
            final boolean isLocked = metaJson.has("lock") && metaJson.getBoolean("lock");
            final String platform = "android";
            final int shortCode = 0;
            final int legacyID = 0;
            final int percentage = 0;

            watchface = new FileWatchface(watchfaceID, build, buildInt, legacyCreatedLong, created, modified, isBeta, isProtected, watchType, status, title, description, authorID, null, null, features, tags, categories, faceDataUrl, previewImage, vibrantPrimaryColor, vibrantDarkColor, vibrantLightColor, mutedPrimaryColor, mutedDarkColor, mutedLightColor, isLocked, null, platform, shortCode, legacyID, percentage);

        } catch (JSONException e) {
            // Unlike metaFromJson there is no further fallback, and null is returned.
            Log.d(FileWatchfaceFactory.class.getSimpleName(), "Encountered an unexpected JSONException while attempting to parse JSONObject from Legacy JSON; aborting.", e);
        }

        return watchface;
    }

    /**
     * Strips the ":draft" marker from a watchface ID.
     *
     * @param watchfaceID Original Watchface ID
     * @return Sanatized Watchface ID
     */
    protected static String sanatizeWatchfaceID(String watchfaceID) {
        // Every occurrence is removed, not just a trailing one. For example, "x:draft" becomes
        // "x".
        return (watchfaceID != null) ? watchfaceID.replace(":draft", "") : null;
    }

    /**
     * Attempts to import a {@link FileWatchface} using a raw byte array.
     *
     * @param context     Context
     * @param watchfaceID ID of the watchface to import
     * @param faceData    Byte Array containing the watchface's bytes
     * @return true if the watchface's meta file is on disk after the import
     */
    public static boolean importFromByteArray(Context context, String watchfaceID, byte[] faceData) {
        boolean result = false;
        // Null or empty data returns false before anything on disk is touched.
        if (faceData == null || faceData.length < 1) {
            return result;
        }

        // A blank ID returns false. This check must stay before getWatchfaceDataFile, which builds
        // its path from the ID.
        if (watchfaceID == null || "".equals(watchfaceID.trim())) {
            return result;
        }


        final WatchfaceStorage manager = WatchfaceStorage.getInstance(context);
        final File watchfaceFile = manager.dataFile(watchfaceID);

        try {
            // The parent directories and an empty target file are created before insertion, so the
            // protocol writes into an existing file.
            if (watchfaceFile.exists() == false) {
                if (watchfaceFile.isDirectory()) {
                    watchfaceFile.delete();
                }
                watchfaceFile.getParentFile().mkdirs();
                watchfaceFile.createNewFile();
            }

        } catch (IOException ex) {
            Log.w(FileWatchfaceFactory.class.getSimpleName(), "Unable to add data to file for watchface [" + watchfaceID + "], a new data file could not be created; aborting.", ex);
            return result; // ---- BAIL (the data file could not be created)
        }

        ByteFileInsertionProtocol insertionProtocol = new ByteFileInsertionProtocol();
        // The insert outcome is not checked here. Success is judged only by the meta-file check
        // below.
        insertionProtocol.insert(faceData, watchfaceFile);

        // The list fetch runs before the meta check, so the check sees the filesystem state after
        // the refresh.
        manager.listMetadata(context);

        // The result reports whether the cache finds a meta file for this ID. It does not report
        // whether the bytes were written.
        result = FileWatchfaceCache.getInstance(context).hasMetaFileOnDisk(watchfaceID);
        return result;
    }
}
