package com.ralvevan.facerrel.lib.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.WorkerThread;
import android.util.Base64;
import android.util.Log;
import android.util.LruCache;

import com.ralvevan.facerrel.lib.cache.watchface.WatchfaceDataExtractComponentOperation;
import com.ralvevan.facerrel.lib.file.extraction.StreamExtractionProtocol;
import com.ralvevan.facerrel.lib.file.extraction.StringStreamExtractionProtocol;
import com.ralvevan.facerrel.lib.file.extraction.ZipStreamExtractionProtocol;
import com.ralvevan.facerrel.lib.file.extraction.reader.StringReader;
import com.ralvevan.facerrel.lib.file.insertion.ByteFileInsertionProtocol;
import com.ralvevan.facerrel.lib.file.insertion.ZipStreamInsertionProtocol;
import com.ralvevan.facerrel.lib.file.rx.ZipExtractionObservableFactory;
import com.ralvevan.facerrel.lib.model.watchface.data.JsonWatchfaceData;
import com.ralvevan.facerrel.lib.model.watchface.file.FileWatchface;
import com.ralvevan.facerrel.lib.model.watchface.file.FileWatchfaceFactory;
import org.apache.commons.io.IOUtils;
import com.ralvevan.facerrel.lib.utils.MathUtils;

import io.reactivex.Observable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import unnamed.TypefaceManager;
import unnamed.WatchfaceStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A global cache of watchface information (for UI population) and, when available, its primary data
 * file (responsible for rendering the watchface).
 */
public class FileWatchfaceCache {

    /**
     * Static reference to this class's supported actions, so that components can 'subscribe' to
     * its support broadcasts.
     */
    public static final String ACTION_FILE_REMOVED = FileWatchfaceCache.class.getSimpleName() + ".FileRemovedFromCache";

    /**
     * The maximum number of metadata cache elements to retain.
     */
    private static final int MAX_META_CACHE_ELEMENTS = 25;

    /**
     * The maximum number of data cache elements to retain.
     */
    private static final int MAX_DATA_CACHE_ELEMENTS = 1;

    private static final String TAG = FileWatchfaceCache.class.getSimpleName();

    /**
     * The local cache for watchface metadata.
     */
    private final MetadataLruCache metaCache;

    /**
     * The local LRU cache for watchface data.
     */
    private final DataLruCache dataCache;

    /**
     * The application Context to use.
     */
    private final Context context;

    /**
     * This class' sole static instance
     */
    private static FileWatchfaceCache instance;

    /*
     * @returns an instance of this class, null if one could not be created
     */
    public static synchronized FileWatchfaceCache getInstance(Context context) {

        // Create instance, if necessary
        if (instance == null && context != null) {
            // The application context is kept rather than the caller's, so the process-wide
            // instance does not hold on to an Activity. A null context before the first creation
            // returns null. Once the instance exists, the context argument is ignored.
            instance = new FileWatchfaceCache(context.getApplicationContext());
        }

        // Return instance
        return instance;
    }

    /**
     * Initialize this cache.
     */
    private FileWatchfaceCache(Context appContext) {
        context = appContext;
        metaCache = new MetadataLruCache(context, MAX_META_CACHE_ELEMENTS);
        // sizeOf counts each entry as 1, so both limits are entry counts, not bytes. At most 25
        // metadata objects and exactly one parsed data object stay in memory. Example: with A's
        // data cached, fetching B's data evicts A, and entryRemoved recycles it.
        dataCache = new DataLruCache(context, MAX_DATA_CACHE_ELEMENTS);
    }

    /**
     * @param watchfaceID the ID of the watchface to look for in the filesystem
     * @return true if meta file for watchface with watchfaceID
     */
    public boolean hasMetaFileOnDisk(String watchfaceID) {
        WatchfaceStorage filesystemManager =
                WatchfaceStorage.getInstance(context);
        File metaFile = filesystemManager.metadataFile(watchfaceID);

        // A watchface counts as present if its meta file exists or its ID appears in the legacy
        // list.
        if(metaFile != null && metaFile.exists()) {
            return true;
        }
        else {
            List<String> legacyWatchfaceIDs =
                    filesystemManager.listLegacy(context, false);
            return legacyWatchfaceIDs.contains(watchfaceID);
        }
    }

    /*
     * @param watchfaceID UUID of the watchface that holds the watchface metadata
     * @returns watchface metadata for watchface with ID watchfaceID if it's in the cache,
     * null otherwise
     */
    public FileWatchface pollWatchfaceMeta(String watchfaceID) {
        // snapshot() returns a copy of the current entries. This lookup never calls create(),
        // never reads disk and does not mark the entry as recently used. A miss returns null even
        // if the watchface exists on disk.
        final Map<String, FileWatchface> currentLruState = metaCache.snapshot();
        return currentLruState.get(watchfaceID);
    }

    /*
     * @param watchfaceID UUID of the watchface to find and graph metadata for
     * @returns watchface metadata for watchface with ID watchfaceID if it exists
     * locally
     */
    @WorkerThread
    public FileWatchface fetchWatchfaceMeta(final String watchfaceID) {
        // On a miss LruCache.get calls create(), which reads files, hence the worker-thread
        // requirement. A null from create() is not stored, so a watchface that cannot be loaded is
        // looked up on disk again on every call. LruCache.get throws NullPointerException for a
        // null key, and this method passes the ID through unchecked.
        return metaCache.get(watchfaceID);
    }

    /*
     * @param watchfaceID UUID of the watchface that holds the watchface data
     * @returns watchface data for watchface whose ID is watchfaceID if it is in the cache,
     * null otherwise
     */
    public JsonWatchfaceData pollWatchfaceData(String watchfaceID) {
        // Like pollWatchfaceMeta: reads only the in-memory copy and does no file I/O.
        final Map<String, JsonWatchfaceData> currentLruState = dataCache.snapshot();
        return currentLruState.get(watchfaceID);
    }

    /*
     * @param watchfaceID UUID of the watchface to find and graph data for
     * @returns watchface data for watchface with ID watchfaceID if it exists
     * locally
     */
    @WorkerThread
    public JsonWatchfaceData fetchWatchfaceData(String watchfaceID) {

        android.util.Log.e(getClass().getSimpleName(), "Attempting to load watchface data from cache for ID [" + watchfaceID + "]");

        // Make sure that watchfaceID is a valid indentifier
        if (watchfaceID == null) {
            // This check is required because LruCache.get throws NullPointerException for a null
            // key.
            return null;
        }

        // Get watchface data extracted locally
        JsonWatchfaceData data = dataCache.get(watchfaceID);

        // Return found data
        return data;
    }

    /**
     * Saves a watchface to the local cache directory (rather than the primary storage directory).
     *
     * @param watchfaceID       The watchface ID of the watchface to insert into the cache
     * @param watchfaceZipBytes The bytestream of the watchface .zip file contents.
     * @return True if saving was successful.
     */
    @WorkerThread
    public boolean saveWatchfaceZipToCache(String watchfaceID, byte[] watchfaceZipBytes) {
        boolean success = false;
        // Null or zero-length bytes, and null, empty or whitespace-only IDs, return false without
        // touching disk or the cache.
        if (watchfaceZipBytes != null && watchfaceZipBytes.length >= 1 && watchfaceID != null && !"".equals(watchfaceID.trim())) {
            WatchfaceStorage filesystemManager = WatchfaceStorage.getInstance(context);
            File watchfaceDataFile = filesystemManager.cacheDataFile(watchfaceID);
            ByteFileInsertionProtocol watchfaceDataInsertionProtocol = new ByteFileInsertionProtocol();
            success = watchfaceDataInsertionProtocol.insert(watchfaceZipBytes, watchfaceDataFile);
            // The parsed entry is dropped after the write so the next fetch re-reads the new zip
            // instead of returning the previous parse. It is removed whether or not the insert
            // succeeded. Removal does not recycle the old value (see entryRemoved).
            dataCache.remove(watchfaceID);
        }
        return success;
    }

    /**
     * Reads the entries of a legacy watchface zip; the extraction is subscribed to without any
     * consumer of the entries.
     *
     * @param watchfaceID       The watchface ID of the legacy watchface
     * @param watchfaceZipBytes The bytestream of the watchface .zip file contents.
     */
    @WorkerThread
    public void saveWatchfaceZipToCacheAsLegacy(String watchfaceID, byte[] watchfaceZipBytes) {
        // Same input rules as saveWatchfaceZipToCache: null or zero-length bytes or a blank ID do
        // nothing.
        if (watchfaceZipBytes != null && watchfaceZipBytes.length > 0 && watchfaceID != null && !"".equals(watchfaceID.trim())) {
            WatchfaceStorage filesystemManager = WatchfaceStorage.getInstance(context);
            filesystemManager.faceFile(watchfaceID);

            ZipExtractionObservableFactory zipExtractionObservableFactory = new ZipExtractionObservableFactory();
            // The archive is streamed from the byte array; no file is opened for reading.
            Observable<Pair<ZipEntry, InputStream>> readObservable = zipExtractionObservableFactory.createZipExtractionObservable(new ByteArrayInputStream(watchfaceZipBytes));

            readObservable.subscribe();
        }
    }

    /**
     * Deletes the watchface zip from watchface cache.
     *
     * @param watchfaceID The ID of the watchface whose zip to delete from the cache.
     * @return True if zip was deleted, or if zip never existed, false otherwise.
     */
    public boolean deleteWatchfaceZipFromCache(String watchfaceID) {
        // Null, empty or whitespace-only IDs return false and evict nothing.
        boolean success = false;
        if (watchfaceID != null && !"".equals(watchfaceID.trim())) {
            WatchfaceStorage filesystemManager = WatchfaceStorage.getInstance(context);

            // If there's no existing meta file, default success to true, to account for the
            // case where no watchface zip ever exists.
            if (!hasMetaFileOnDisk(watchfaceID)) {
                success = true;
            }

            // Each delete result is OR-ed in. The result is true when nothing was on disk, or when
            // at least one of the five locations was removed, even if the others failed. Example:
            // meta file deleted and data file delete fails gives true. If every existing file
            // fails to delete, the result is false.
            File watchfaceMetaFile = filesystemManager.metadataFile(watchfaceID);
            if (watchfaceMetaFile.exists())
                success |= deleteFile(watchfaceMetaFile, true);

            File watchfaceDataFile = filesystemManager.dataFile(watchfaceID);
            if (watchfaceDataFile.exists())
                success |= deleteFile(watchfaceDataFile, true);

            File cachedWatchfaceMetaFile = filesystemManager.cacheMetadataFile(watchfaceID);
            if (cachedWatchfaceMetaFile.exists())
                success |= deleteFile(cachedWatchfaceMetaFile, true);

            File cachedWatchfaceDataFile = filesystemManager.cacheDataFile(watchfaceID);
            if (cachedWatchfaceDataFile.exists())
                success |= deleteFile(cachedWatchfaceDataFile, true);

            File legacyWatchfaceFile = filesystemManager.faceFile(watchfaceID);
            if (legacyWatchfaceFile.exists())
                success |= deleteFile(legacyWatchfaceFile, true);

            // Runs whatever the file outcomes were, so no in-memory metadata or data outlives the
            // files it came from.
            evict(watchfaceID);
        }
        return success;
    }

    /**
     * Clears all local caches for the supplied watchfaceID.
     *
     * @param watchfaceID The ID of the watchface to evict.
     */
    public void evict(String watchfaceID) {
        // remove() does not count as eviction, so the removed data object is not recycled here.
        metaCache.remove(watchfaceID);
        dataCache.remove(watchfaceID);
    }

    /**
     * A helper method for performing file deletion as seamlessly as possible.
     *
     * @param file      The file to delete.
     * @param recursive If True, this file will be made more aggressive about the deletion process.
     *                  In the case of directories, setting this value to True will ensure that it
     *                  tries to delete all child files. If False, the method will simply return
     *                  false if any child files exist.
     * @return False if deletion was unsuccessful.
     */
    private boolean deleteFile(File file, boolean recursive) {
        boolean success = false;
        if (file != null && file.exists()) {
            if (file.isDirectory() && recursive) {
                File[] files = file.listFiles();
                // listFiles() returns null on an I/O error, and the children are then skipped.
                // File.delete() on a non-empty directory returns false, so with recursive false a
                // non-empty directory always reports failure.
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        deleteFile(f, true);
                    }
                }
            }
            // For a directory this succeeds only if every child was removed first. The children's
            // results are ignored, so one undeletable child makes this return false.
            success = file.delete();
        }
        return success;
    }

    /**
     * Fetch the Raw, unscathed bytes of a watchface given an ID.
     *
     * @param context The application Context to use
     * @param watchfaceID The ID of a watchface whose data is required to be fetched.
     * @return The WatchfaceRawBytes object
     */
    @WorkerThread
    public static WatchfaceRawBytes fetchRawData(Context context, String watchfaceID) {
        WatchfaceRawBytes result = null;
        if (watchfaceID != null && !"".equals(watchfaceID.trim())) {
            WatchfaceStorage filesystemManager = WatchfaceStorage.getInstance(context);
            File dataFile = filesystemManager.dataFile(watchfaceID);
            // The primary storage file wins over the cache directory copy. If neither exists,
            // FileInputStream throws FileNotFoundException, an IOException, which is logged and
            // yields null.
            if (!dataFile.exists()) {
                dataFile = filesystemManager.cacheDataFile(watchfaceID);
            }
            FileInputStream dataInputStream = null;
            try {
                // The whole data file is read into memory.
                dataInputStream = new FileInputStream(dataFile);
                byte[] rawBytes = IOUtils.toByteArray(dataInputStream);
                result = new WatchfaceRawBytes(watchfaceID, rawBytes);
            } catch (IOException e) {
                String message = "Unable to read bytes from disk for watchface [" + watchfaceID + "], aborting.";
                Log.w(FileWatchfaceCache.class.getSimpleName(), message, e);
            } finally {
                IOUtils.closeQuietly(dataInputStream);
            }
        }
        return result;
    }

    /**
     * Fetch the Raw, unscathed bytes of a legacy watchface given an ID.
     * <p>
     * NOTE: In reality, this is really just a "converted" [to .zip] file from data from the old
     * directory format.
     *
     * @param context The application Context to use
     * @param watchfaceID The ID of a legacy watchface whose data is required to be fetched.
     * @return The WatchfaceRawBytes object
     */
    @WorkerThread
    public static WatchfaceRawBytes fetchRawLegacyData(Context context, String watchfaceID) {

        WatchfaceRawBytes result = null;

        if (watchfaceID != null && !"".equals(watchfaceID.trim())) {

            WatchfaceStorage filesystemManager = WatchfaceStorage.getInstance(context);
            File legacyFile = filesystemManager.faceFile(watchfaceID);

            // Returns null when the legacy path is missing or is a plain file rather than a
            // directory.
            if (legacyFile.exists() && legacyFile.isDirectory()) {

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                ZipOutputStream zipOutputStream = new ZipOutputStream(byteArrayOutputStream);

                ZipStreamInsertionProtocol zipStreamInsertionProtocol = new ZipStreamInsertionProtocol();
                // Only one level of subdirectories is wrapped in beginDirectory/endDirectory.
                // Files inside a subdirectory go to insert() directly, and anything nested deeper
                // is passed to insert() as the File it is. The archive is rebuilt in memory on
                // every call and nothing is cached.
                for (File child : legacyFile.listFiles()) {
                    if (child.isDirectory()) {
                        zipStreamInsertionProtocol.beginDirectory(child.getName());
                        for (File directoryFile : child.listFiles()) {
                            zipStreamInsertionProtocol.insert(directoryFile, zipOutputStream);
                        }
                        zipStreamInsertionProtocol.endDirectory();
                    } else {
                        zipStreamInsertionProtocol.insert(child, zipOutputStream);
                    }
                }
                // The zip stream must be closed before toByteArray(). Closing finishes the last
                // entry and writes the zip's central directory; without that the bytes are not a
                // readable archive.
                IOUtils.closeQuietly(zipOutputStream);

                byte[] rawBytes = byteArrayOutputStream.toByteArray();
                result = new WatchfaceRawBytes(watchfaceID, rawBytes);
            }
        }

        return result;
    }

    /**
     * An LRU cache for watchface metadata.
     */
    private class MetadataLruCache extends LruCache<String, FileWatchface> {

        /**
         * The Context to use.
         */
        private final Context context;

        /**
         * Initializes the local LRU Cache (non-static).
         *
         * @param ctx      The Context to use
         * @param maxItems The maximum number of items to store in memory.
         */
        public MetadataLruCache(Context ctx, int maxItems) {
            // maxItems is an entry count, because sizeOf is not overridden here.
            super(maxItems);
            context = ctx;
        }

        @Override
        protected FileWatchface create(String key) {

            // Get the watchface ID that we're trying to create
            final String watchfaceID = key;

            // Retrieve data from the filesystem
            final WatchfaceStorage filesystemManager = WatchfaceStorage.getInstance(context);
            // Metadata sources are tried in this order: the primary meta file, the cached meta
            // file, description.json in the legacy directory, then description.json in the
            // pre-migration legacy directory. The first source found is the only one read. A
            // legacy directory without description.json falls through to the pre-migration one.
            File cacheFile = filesystemManager.metadataFile(watchfaceID);
            if (!cacheFile.exists()) {
                cacheFile = filesystemManager.cacheMetadataFile(watchfaceID);
            }

            // Check for asset possibility (only for individual, non-collection builds)
            boolean isWatchFromAsset = false;
            InputStream assetStream = null;
            if (!cacheFile.exists() && "release".contains("individual") && !"".toLowerCase().contains("collection")) {
                try {
                    assetStream = context.getResources().getAssets().open("watchface.zip");
                    isWatchFromAsset = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            // The FileWatchface instance to create
            FileWatchface watchface = null;

            // Check to see if we need to create a "Legacy-converted" to Watchface object
            if (!cacheFile.exists() && !isWatchFromAsset) {

                final File oldFile = filesystemManager.faceFile(watchfaceID);
                if (oldFile.exists() && oldFile.isDirectory()) {

                    File metaFile = new File(oldFile, "description.json");
                    if (metaFile.exists()) {

                        StreamExtractionProtocol<String> extractionProtocol = new StringStreamExtractionProtocol();
                        try {
                            // A null result means the file could not be read into a string, and no
                            // metadata is built.
                            String jsonRaw = extractionProtocol.extract(new FileInputStream(metaFile));
                            if (jsonRaw == null) {
                                return null;
                            }

                            Log.e(FileWatchfaceCache.class.getSimpleName(), "Building Watchface from Legacy JSON: " + jsonRaw);

                            // Construct a JSONObject to represent watchface even if it is stored as
                            // a Base64 string.
                            JSONObject watchJson;
                            // Plain JSON is tried first. On JSONException the text is treated as
                            // Base64 of UTF-8 JSON. If the decoded text is still not JSON, the
                            // second JSONException reaches the outer catch and null is returned.
                            // Text that is not Base64 either gives the first JSONException, so
                            // null too.
                            try {
                                watchJson = new JSONObject(jsonRaw);
                            } catch (JSONException e) {
                                String decodedJsonRaw;
                                try {
                                    decodedJsonRaw = new String(Base64.decode(jsonRaw, Base64.DEFAULT), "UTF-8");
                                } catch (IllegalArgumentException notBase64) {
                                    throw e;
                                }
                                watchJson = new JSONObject(decodedJsonRaw);
                            }

                            return FileWatchfaceFactory.metaFromJson(context, watchJson, watchfaceID);

                        } catch (FileNotFoundException e) {
                            Log.w(getClass().getSimpleName(), "Encountered a FileNotFoundException while attempting to open file [" + cacheFile.getAbsolutePath() + "]; aborting.", e);
                            return null;
                        } catch (JSONException e) {
                            Log.w(getClass().getSimpleName(), "Encountered a JSONException while attempting to parse data from file [" + cacheFile.getAbsolutePath() + "]; aborting.", e);
                            return null;
                        } catch (UnsupportedEncodingException e) {
                            Log.w(getClass().getSimpleName(), "Could not decode watchface JSON, an unexpected encoding type was present; aborting.", e);
                            return null;
                        }
                    }
                }

                // Checked only when the legacy directory gave nothing, either because it is
                // missing or because it has no description.json.
                final File preMigrationOldFile = new File(filesystemManager.externalLegacyDir, watchfaceID);
                if (preMigrationOldFile.exists() && preMigrationOldFile.isDirectory()) {

                    File metaFile = new File(preMigrationOldFile, "description.json");
                    if (metaFile.exists()) {

                        StreamExtractionProtocol<String> extractionProtocol = new StringStreamExtractionProtocol();
                        try {
                            String jsonRaw = extractionProtocol.extract(new FileInputStream(metaFile));
                            if (jsonRaw == null) {
                                return null;
                            }

                            Log.e(FileWatchfaceCache.class.getSimpleName(), "Building Watchface from Legacy JSON: " + jsonRaw);

                            // Construct a JSONObject to represent watchface even if it is stored as
                            // a Base64 string.
                            JSONObject watchJson;
                            try {
                                watchJson = new JSONObject(jsonRaw);
                            } catch (JSONException e) {
                                String decodedJsonRaw;
                                try {
                                    decodedJsonRaw = new String(Base64.decode(jsonRaw, Base64.DEFAULT), "UTF-8");
                                } catch (IllegalArgumentException notBase64) {
                                    throw e;
                                }
                                watchJson = new JSONObject(decodedJsonRaw);
                            }

                            return FileWatchfaceFactory.metaFromJson(context, watchJson, watchfaceID);

                        } catch (FileNotFoundException e) {
                            Log.w(getClass().getSimpleName(), "Encountered a FileNotFoundException while attempting to open file [" + cacheFile.getAbsolutePath() + "]; aborting.", e);
                            return null;
                        } catch (JSONException e) {
                            Log.w(getClass().getSimpleName(), "Encountered a JSONException while attempting to parse data from file [" + cacheFile.getAbsolutePath() + "]; aborting.", e);
                            return null;
                        } catch (UnsupportedEncodingException e) {
                            Log.w(getClass().getSimpleName(), "Could not decode watchface JSON, an unexpected encoding type was present; aborting.", e);
                            return null;
                        }
                    }
                }
            } else {

                // Only the description.json entry is read from the zip. A zip without that entry
                // gives a null jsonRaw and a null result.
                ZipStreamExtractionProtocol<String> extractionProtocol = new ZipStreamExtractionProtocol<>(new StringReader(), "description.json");
                try {

                    String jsonRaw = null;
                    if (isWatchFromAsset && assetStream != null) {
                        jsonRaw = extractionProtocol.extract(assetStream);
                    } else if (cacheFile.exists()) {
                        jsonRaw = extractionProtocol.extract(new FileInputStream(cacheFile));
                    }

                    // Null means the asset was unavailable, the file was absent or the entry was
                    // missing.
                    if (jsonRaw == null) {
                        return null;
                    }

                    Log.e(FileWatchfaceCache.class.getSimpleName(), "Building Watchface from JSON: " + jsonRaw);

                    // Construct a JSONObject to represent watchface object even if it is stored as
                    // a Base64 string.
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(jsonRaw);
                    } catch (JSONException e) {
                        String decodedJsonRaw;
                        try {
                            decodedJsonRaw = new String(Base64.decode(jsonRaw, Base64.DEFAULT), "UTF-8");
                        } catch (IllegalArgumentException notBase64) {
                            throw e;
                        }
                        jsonObject = new JSONObject(decodedJsonRaw);
                    }
                    return FileWatchfaceFactory.metaFromJson(context, jsonObject, watchfaceID);

                } catch (FileNotFoundException e) {
                    Log.w(getClass().getSimpleName(), "Encountered a FileNotFoundException while attempting to open file [" + cacheFile.getAbsolutePath() + "]; aborting.", e);
                    return null;
                } catch (JSONException e) {
                    Log.w(getClass().getSimpleName(), "Encountered a JSONException while attempting to parse data from file [" + cacheFile.getAbsolutePath() + "]; aborting.", e);
                    return null;
                } catch (UnsupportedEncodingException e) {
                    Log.w(getClass().getSimpleName(), "Could not decode watchface JSON, an unexpected encoding type was present; aborting.", e);
                    return null;
                }
            }

            // Reached only when no source was found. watchface is still null here, and null is not
            // cached.
            return watchface;
        }
    }

    /**
     * An LRU cache for watchface data.
     */
    private class DataLruCache extends LruCache<String, JsonWatchfaceData> {

        /**
         * The Context to use.
         */
        private final Context context;

        /**
         * Initializes the local LRU Cache (non-static).
         *
         * @param ctx      The Context to use
         * @param maxItems The maximum number of items to store in memory.
         */
        public DataLruCache(Context ctx, int maxItems) {
            super(maxItems);
            context = ctx;
        }

        @Override
        protected int sizeOf(String key, JsonWatchfaceData value) {
            // Keeps the default of 1 per entry, so maxItems limits the number of parsed
            // watchfaces, not memory.
            return super.sizeOf(key, value);
        }

        /**
         * create() runs outside the cache's lock, so two threads that miss the same ID can both
         * parse it. LruCache keeps whichever value was stored first and reports the other through
         * entryRemoved with evicted false, so that duplicate is not recycled.
         */
        @Override
        protected JsonWatchfaceData create(String key) {
            // DEBUG: START TIME TO RETRIEVE AND PARSE WATCHFACE DATA
            long start = System.nanoTime();

            // Get the watchface ID that we're trying to create
            final String watchfaceID = key;

            // Retrieve data from the filesystem
            final WatchfaceStorage filesystemManager = WatchfaceStorage.getInstance(context);
            Log.e(FileWatchfaceCache.class.getSimpleName(), "Attempting to get cached watchface for ID [" + watchfaceID + "]");

            // Data files are tried in the same order as in fetchRawData: primary data file first,
            // then the cached data file.
            File dataFile = filesystemManager.dataFile(watchfaceID);
            if (!dataFile.exists()) {
                dataFile = filesystemManager.cacheDataFile(watchfaceID);
            }
            // DEBUG: TIME TO RETRIEVE WATCHFACE DATA FILE
            long gotWatchData = System.nanoTime();

            // Check for asset possibility (only for individual, non-collection builds); the bundled
            // watchface.zip is copied out to the cache directory.
            boolean isWatchFromAssets = false;
            File assetFile = null;
            if (!dataFile.exists() && "release".contains("individual") && !"".toLowerCase().contains("collection")) {
                assetFile = new File(context.getCacheDir() + "/watchface.zip");
                try {
                    InputStream stream = context.getAssets().open("watchface.zip");
                    int size = stream.available();
                    byte[] buffer = new byte[size];
                    stream.read(buffer);
                    stream.close();
                    FileOutputStream fileOutputStream = new FileOutputStream(assetFile);
                    fileOutputStream.write(buffer);
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                isWatchFromAssets = true;
            }
            // DEBUG: TIME TO READ WATCHFACE DATA ASSET FILE (IF ASSET)
            long readWatchAsset = System.nanoTime();

            // The JsonWatchfaceData instance to create
            JsonWatchfaceData watchfaceData = null;

            // Bitmaps are not extracted here, so none are passed on or recycled
            HashMap<String, Bitmap> bitmaps = null;
            boolean confirmedBitmapExtraction = false;

            // The legacy branch is taken only when no zip data file exists.
            if (!dataFile.exists() && !isWatchFromAssets) {
                // Check for Legacy watchface formatting

                final File legacyWatchfaceFile = filesystemManager.faceFile(watchfaceID);
                if (legacyWatchfaceFile.exists() && legacyWatchfaceFile.isDirectory()) {

                    // Legacy watchface data is parsed from watchface.json in the legacy directory,
                    // not from description.json, which holds the metadata.
                    File metaFile = new File(legacyWatchfaceFile, "watchface.json");
                    File optionsFile = new File(legacyWatchfaceFile, "options.json");
                    File complicationsFile = new File(legacyWatchfaceFile, "complications.json");

                    if (metaFile.exists()) {

                        StreamExtractionProtocol<String> extractionProtocol = new StringStreamExtractionProtocol();
                        try {
                            // A null string ends the load with null; the pre-migration directory
                            // is not consulted for data.
                            String jsonRaw = extractionProtocol.extract(new FileInputStream(metaFile));
                            if (jsonRaw == null) {
                                Log.e(FileWatchfaceCache.class.getSimpleName(), "Failed to load watchface from Cache, could not construct jsonRaw from legacy file.");
                                return null;
                            }
                            long gotJsonRawtime = System.nanoTime();
                            long gotThemeRawtime = System.nanoTime();
                            System.nanoTime();
                            long extractTypefaceTime = System.nanoTime();
                            long gotBitmaps = System.nanoTime();

                            // Construct a JSONArray to represent watchface even if it is stored as
                            // a Base64 string.
                            JSONArray watchJson;
                            // Watchface data is a JSON array, unlike the metadata object. The same
                            // Base64 fallback applies, and a second JSONException ends in the
                            // catch below with a null result.
                            try {
                                watchJson = new JSONArray(jsonRaw);
                            } catch (JSONException e) {
                                String decodedJsonRaw;
                                try {
                                    decodedJsonRaw = new String(Base64.decode(jsonRaw, Base64.DEFAULT), "UTF-8");
                                } catch (IllegalArgumentException notBase64) {
                                    throw e;
                                }
                                watchJson = new JSONArray(decodedJsonRaw);
                            }
                            long decodedJsonTime = System.nanoTime();

                            // Parse theme and/or replace theme data with new theme data if any
                            // exists.
                            JSONArray optionsJsonArray = null;
                            // Any exception is swallowed here. A missing or broken theme leaves
                            // optionsJsonArray null and the watchface still builds.
                            try {
                                final WatchfaceDataExtractComponentOperation watchfaceDataExtractComponentOperation =
                                        new WatchfaceDataExtractComponentOperation(context, WatchfaceDataExtractComponentOperation.WatchfaceComponent.THEME);
                                optionsJsonArray = watchfaceDataExtractComponentOperation.execute(watchfaceID);
                            } catch (Exception e2) {
                                Log.w(FileWatchfaceCache.class.getSimpleName(), "Could not extract theme data due to exception; ignoring.", e2);
                            }
                            long decodedThemeTime = System.nanoTime();

                            // Parse complications and/or replace complications data with new
                            // complications data if any exists.
                            JSONArray complicationsJsonArray = null;
                            // Same as the theme: a complication failure leaves
                            // complicationsJsonArray null without stopping the build.
                            try {
                                final WatchfaceDataExtractComponentOperation watchfaceDataExtractComponentOperation =
                                        new WatchfaceDataExtractComponentOperation(context, WatchfaceDataExtractComponentOperation.WatchfaceComponent.COMPLICATION);
                                complicationsJsonArray = watchfaceDataExtractComponentOperation.execute(watchfaceID);
                            } catch (Exception e2) {
                                Log.w(FileWatchfaceCache.class.getSimpleName(), "Could not extract complication data due to exception; ignoring.", e2);
                            }

                            // Build the watchface data.
                            watchfaceData = FileWatchfaceFactory.dataFromJson(watchfaceID, watchJson, optionsJsonArray, complicationsJsonArray, null);
                            long totalJsonConversionnTime = System.nanoTime();

                            // DEBUGGING TIME STAMPS
                            Log.e(FileWatchfaceCache.class.getSimpleName(), " ::: EXTRACT LEGACY WATCHFACE DATA :::");
                            Log.e(FileWatchfaceCache.class.getSimpleName(), " : Prepared for extraction in [" + ((gotWatchData - start) / MathUtils.NANOS_PER_SECOND.doubleValue()) + " s]");
                            Log.e(FileWatchfaceCache.class.getSimpleName(), " : Read from Asset in [" + ((readWatchAsset - gotWatchData) / MathUtils.NANOS_PER_SECOND.doubleValue()) + " s] (this should be small in most cases)");
                            Log.e(FileWatchfaceCache.class.getSimpleName(), " : Read Watch Raw JSON in [" + ((gotJsonRawtime - readWatchAsset) / MathUtils.NANOS_PER_SECOND.doubleValue()) + " s]");
                            Log.e(FileWatchfaceCache.class.getSimpleName(), " : Read Theme Raw JSON in [" + ((gotThemeRawtime - gotJsonRawtime) / MathUtils.NANOS_PER_SECOND.doubleValue()) + " s]");
                            Log.e(FileWatchfaceCache.class.getSimpleName(), " : Extracted Typefaces in [" + ((extractTypefaceTime - gotThemeRawtime) / MathUtils.NANOS_PER_SECOND.doubleValue()) + " s]");
                            Log.e(FileWatchfaceCache.class.getSimpleName(), " : Extracted Bitmaps in [" + ((gotBitmaps - extractTypefaceTime) / MathUtils.NANOS_PER_SECOND.doubleValue()) + " s]");
                            Log.e(FileWatchfaceCache.class.getSimpleName(), " : Decoded Watch JSON in [" + ((decodedJsonTime - gotBitmaps) / MathUtils.NANOS_PER_SECOND.doubleValue()) + " s]");
                            Log.e(FileWatchfaceCache.class.getSimpleName(), " : Decoded Theme JSON in [" + ((decodedThemeTime - decodedJsonTime) / MathUtils.NANOS_PER_SECOND.doubleValue()) + " s]");
                            Log.e(FileWatchfaceCache.class.getSimpleName(), " : Built JsonWatchfaceData object in [" + ((totalJsonConversionnTime - decodedThemeTime) / MathUtils.NANOS_PER_SECOND.doubleValue()) + " s]");
                            Log.e(FileWatchfaceCache.class.getSimpleName(), " ::: WATCHFACE LEGACY DATA EXTRACTED IN [" + ((totalJsonConversionnTime - start) / MathUtils.NANOS_PER_SECOND.doubleValue()) + " s] :::");

                            return watchfaceData;

                        } catch (FileNotFoundException e) {
                            Log.w(getClass().getSimpleName(), "Encountered a FileNotFoundException while attempting to open file [" + dataFile.getAbsolutePath() + "]; aborting.", e);
                        } catch (JSONException e) {
                            Log.w(getClass().getSimpleName(), "Encountered a JSONException while attempting to parse data from file [" + dataFile.getAbsolutePath() + "]; aborting.", e);
                        } catch (UnsupportedEncodingException e) {
                            Log.w(getClass().getSimpleName(), "Could not decode watchface JSON, an unexpected encoding type was present; aborting.", e);
                        }

                        // Recycle needed bitmaps, where applicable.
                        if (confirmedBitmapExtraction && bitmaps != null && bitmaps.size() > 0) {
                            for (String bitmapKey : bitmaps.keySet()) {
                                bitmaps.get(bitmapKey).recycle();
                            }
                            bitmaps.clear();
                        }

                        // Return fail if this components extraction above returned null or class exception
                        Log.e(FileWatchfaceCache.class.getSimpleName(), "Failed to return JsonWatchfaceData object from cache via legacy file; check log for exceptions.");
                        return null;
                    }
                }

                // Return fail if neither a data file nor a legacy file could be found
                Log.e(FileWatchfaceCache.class.getSimpleName(), "Failed to return JsonWatchfaceData object from cache; couldn't find anything at all (Android is being retarded).");
                // Reached when there is no data file and no legacy directory containing
                // watchface.json.
                return null;
            } else {

                // Try to return data
                try {

                    // Only the watchface.json entry is read from the zip. A zip without it makes
                    // jsonRaw null and create() returns null.
                    ZipStreamExtractionProtocol<String> extractionProtocol = new ZipStreamExtractionProtocol<>(new StringReader(), "watchface.json");
                    String jsonRaw = null;
                    if (dataFile.exists()) {
                        jsonRaw = extractionProtocol.extract(new FileInputStream(dataFile));
                    } else if (assetFile != null && assetFile.exists()) {
                        jsonRaw = extractionProtocol.extract(new FileInputStream(assetFile));
                    }

                    if (jsonRaw == null) {
                        Log.e(FileWatchfaceCache.class.getSimpleName(), "Failed to load watchface from Cache, could not construct jsonRaw from zip file.");
                        return null;
                    }
                    long gotJsonRawtime = System.nanoTime();
                    long gotThemeRawtime = System.nanoTime();
                    final long decodeStartTime = System.nanoTime();

                    // Extract the Typeface.
                    Log.w(getClass().getSimpleName(), String.format("Extracting typefaces for watchface [%1$s]", watchfaceID));
                    // Typefaces are extracted from the zip file itself, and only after
                    // watchface.json was found. A zip with no watchface.json therefore leaves its
                    // typefaces unextracted. The bundled copy is used only when the data file is
                    // absent.
                    if (dataFile != null && dataFile.exists()) {
                        TypefaceManager.extractFromArchive(context, dataFile);
                    } else {
                        TypefaceManager.extractFromArchive(context, assetFile);
                    }
                    long extractTypefaceTime = System.nanoTime();
                    long gotBitmaps = System.nanoTime();

                    // Construct a JSONArray to represent watchface even if it is stored as
                    // a Base64 string.
                    JSONArray watchJson;
                    try {
                        watchJson = new JSONArray(jsonRaw);
                    } catch (JSONException e) {
                        String decodedJsonRaw;
                        try {
                            decodedJsonRaw = new String(Base64.decode(jsonRaw, Base64.DEFAULT), "UTF-8");
                        } catch (IllegalArgumentException notBase64) {
                            throw e;
                        }
                        watchJson = new JSONArray(decodedJsonRaw);
                    }
                    long decodedJsonTime = System.nanoTime();

                    // Parse theme and/or replace theme data with new theme data if any
                    // exists.
                    JSONArray optionsJsonArray = null;
                    // Theme and complication data are fetched by watchface ID through
                    // WatchfaceDataExtractComponentOperation rather than parsed from this zip
                    // here. A failure leaves the array null.
                    try {
                        final WatchfaceDataExtractComponentOperation watchfaceDataExtractComponentOperation =
                                new WatchfaceDataExtractComponentOperation(context, WatchfaceDataExtractComponentOperation.WatchfaceComponent.THEME);
                        optionsJsonArray = watchfaceDataExtractComponentOperation.execute(watchfaceID);
                    } catch (Exception e) {
                        Log.w(FileWatchfaceCache.class.getSimpleName(), "Could not extract theme data due to exception; ignoring.", e);
                    }
                    long decodedThemeTime = System.nanoTime();

                    // Parse complications and/or replace complications data with new
                    // complications data if any exists.
                    JSONArray complicationsJsonArray = null;
                    try {
                        final WatchfaceDataExtractComponentOperation watchfaceDataExtractComponentOperation =
                                new WatchfaceDataExtractComponentOperation(context, WatchfaceDataExtractComponentOperation.WatchfaceComponent.COMPLICATION);
                        complicationsJsonArray = watchfaceDataExtractComponentOperation.execute(watchfaceID);
                    } catch (Exception e) {
                        Log.w(FileWatchfaceCache.class.getSimpleName(), "Could not extract complication data due to exception; ignoring.", e);
                    }

                    // Build the watchface data.
                    long startBuildObjectTime = System.nanoTime();
                    watchfaceData = FileWatchfaceFactory.dataFromJson(watchfaceID, watchJson, optionsJsonArray, complicationsJsonArray, bitmaps);
                    long totalJsonConversionnTime = System.nanoTime();

                    // DEBUGGING TIME STAMPS
                    Log.e(FileWatchfaceCache.class.getSimpleName(), " ::: EXTRACT WATCHFACE DATA :::");
                    Log.e(FileWatchfaceCache.class.getSimpleName(), " : Prepared for extraction in [" + ((gotWatchData - start) / MathUtils.NANOS_PER_SECOND.doubleValue()) + " s]");
                    Log.e(FileWatchfaceCache.class.getSimpleName(), " : Read from Asset in [" + ((readWatchAsset - gotWatchData) / MathUtils.NANOS_PER_SECOND.doubleValue()) + " s] (this should be small in most cases)");
                    Log.e(FileWatchfaceCache.class.getSimpleName(), " : Read Watch Raw JSON in [" + ((gotJsonRawtime - readWatchAsset) / MathUtils.NANOS_PER_SECOND.doubleValue()) + " s]");
                    Log.e(FileWatchfaceCache.class.getSimpleName(), " : Read Theme Raw JSON in [" + ((gotThemeRawtime - gotJsonRawtime) / MathUtils.NANOS_PER_SECOND.doubleValue()) + " s]");
                    Log.e(FileWatchfaceCache.class.getSimpleName(), " : Extracted Typefaces in [" + ((extractTypefaceTime - gotThemeRawtime) / MathUtils.NANOS_PER_SECOND.doubleValue()) + " s]");
                    Log.e(FileWatchfaceCache.class.getSimpleName(), " : Extracted Bitmaps in [" + ((gotBitmaps - extractTypefaceTime) / MathUtils.NANOS_PER_SECOND.doubleValue()) + " s]");
                    Log.e(FileWatchfaceCache.class.getSimpleName(), " : Decoded Watch JSON in [" + ((decodedJsonTime - gotBitmaps) / MathUtils.NANOS_PER_SECOND.doubleValue()) + " s]");
                    Log.e(FileWatchfaceCache.class.getSimpleName(), " : Decoded Theme JSON in [" + ((decodedThemeTime - decodedJsonTime) / MathUtils.NANOS_PER_SECOND.doubleValue()) + " s]");
                    Log.e(FileWatchfaceCache.class.getSimpleName(), " : Built JsonWatchfaceData object in [" + ((totalJsonConversionnTime - decodedThemeTime) / MathUtils.NANOS_PER_SECOND.doubleValue()) + " s]");
                    Log.e(FileWatchfaceCache.class.getSimpleName(), " ::: WATCHFACE DATA EXTRACTED IN [" + ((totalJsonConversionnTime - start) / MathUtils.NANOS_PER_SECOND.doubleValue()) + " s] :::");

                    // Returning non-null makes LruCache store this object, evicting and recycling
                    // the previous one because the capacity is one.
                    return watchfaceData;

                } catch (FileNotFoundException e) {
                    Log.w(getClass().getSimpleName(), "Encountered a FileNotFoundException while attempting to open file [" + dataFile.getAbsolutePath() + "]; aborting.", e);
                } catch (JSONException e) {
                    Log.w(getClass().getSimpleName(), "Encountered a JSONException while attempting to parse data from file [" + dataFile.getAbsolutePath() + "]; aborting.", e);
                } catch (UnsupportedEncodingException e) {
                    Log.w(getClass().getSimpleName(), "Could not decode watchface JSON, an unexpected encoding type was present; aborting.", e);
                }

                // Recycle needed bitmaps, where applicable.
                if (confirmedBitmapExtraction && bitmaps != null && bitmaps.size() > 0) {
                    for (String bitmapKey : bitmaps.keySet()) {
                        bitmaps.get(bitmapKey).recycle();
                    }
                    bitmaps.clear();
                }

                // Return fail if this components extraction above returned null or class exception
                Log.e(FileWatchfaceCache.class.getSimpleName(), "Failed to return JsonWatchfaceData object from cache via zip file; check log for exceptions.");
                // Null is not stored, so the next get() for this ID parses from disk again.
                return null;
            }
        }

        @Override
        protected void entryRemoved(boolean evicted, String key, JsonWatchfaceData oldValue, JsonWatchfaceData newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);

            Log.e(FileWatchfaceCache.class.getSimpleName(), "entryRemoved() was called; evicted [" + (evicted ? "true" : "false") + "], watchfaceID [" + key + "], previous value [" + (oldValue != null ? "exists" : "null") + "], new value [" + (newValue != null ? "exists" : "null") + "]");

            // Only capacity evictions recycle the old value. remove(), called from evict() and
            // saveWatchfaceZipToCache(), and replacing a value both arrive here with evicted
            // false, so those objects are dropped without recycle(). Because the cache holds one
            // entry, fetching a second watchface evicts and recycles the first. A caller must not
            // keep using a JsonWatchfaceData after data for another ID has been fetched.
            if (evicted) {
                if (oldValue != null) {
                    // oldValue is null only if the cache was handed a null, which LruCache does
                    // not store; the check is defensive.
                    oldValue.recycle();
                }
            }
        }
    }
}
