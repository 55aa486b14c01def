/*
 * Keeps a process-wide holder of two LruCaches for watch faces: descriptions (up to 25 entries)
 * and full face data (one entry). cacheFaceContent stores the raw archive bytes through
 * WatchfaceStorage, drops the cached face data for that id, wipes the single extraction directory
 * and unzips the archive into it, then records the id in lastCachedName. On a miss,
 * WatchfaceDataCache.create finds the face file and re-extracts it when lastCachedName does not
 * match. It then reads watchface.json, extracts typefaces and builds the model, with optional
 * theme and complication data. DescriptionCache.create reads description.json from the metadata
 * file or from two legacy directories. Because every extraction deletes the same directory first,
 * it only ever holds the contents of the last archive extracted.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.util.LruCache;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WatchfaceCache {
    /**
     * Created lazily by getInstance and shared by every caller afterwards.
     */
    public static WatchfaceCache instance;

    public final Context context;
    /**
     * Canonical app cache path plus "/dialstore/cached-face/", so it ends with a separator; left
     * null if canonicalizing the cache directory throws.
     */
    public final String cacheDirectory;
    /**
     * Id passed to the most recent cacheFaceContent call; the data cache compares it with a face
     * file's name to decide whether the extraction directory must be rebuilt.
     */
    public String lastCachedName;
    public final DescriptionCache descriptionCache;
    public final WatchfaceDataCache watchfaceCache;

    public WatchfaceCache(Context context) {
        this.context = context;
        this.descriptionCache = new DescriptionCache(context);
        this.watchfaceCache = new WatchfaceDataCache(context);

        File cacheDir = context.getCacheDir();
        String cacheDirPath = null;
        try {
            cacheDirPath = cacheDir.getCanonicalPath() + "/dialstore/cached-face/";
        } catch (IOException e) {
            Log.e(WatchfaceCache.class.getSimpleName(), "Exception while setting cache directory", e);
        }
        this.cacheDirectory = cacheDirPath;
    }

    /**
     * Deletes children before the parent because File.delete fails on a non-empty directory. Only
     * the top-level delete result is returned, so true does not prove every child was removed. A
     * null or missing file gives false.
     */
    public static boolean deleteRecursively(File f) {
        if (f != null && f.exists()) {
            if (f.isDirectory()) {
                File[] files = f.listFiles();

                if (files != null && files.length > 0) {
                    for (File file : files) {
                        deleteRecursively(file);
                    }
                }
            }

            return f.delete();
        }

        return false;
    }

    /**
     * Canonical paths resolve ".." and links, so an entry such as "../x" ends up outside dir and
     * fails the check. Appending the separator stops a sibling like "cached-face2/x" from passing
     * just because it shares the "cached-face" prefix.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * Synchronized so concurrent first calls build only one instance. The application context is
     * stored instead of the caller's. With a null context and no instance yet, this returns null.
     */
    public static synchronized WatchfaceCache getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new WatchfaceCache(context.getApplicationContext());
        }

        return instance;
    }

    public final void cacheFaceContent(String watchfaceId, byte[] content) {
        // Empty or missing content and a null or blank id return at once, leaving the storage
        // file, both caches and lastCachedName unchanged.
        if (content == null || content.length < 1 || watchfaceId == null || "".equals(watchfaceId.trim())) {
            return;
        }

        // First, write the content to the cached face file
        WatchfaceStorage storage = WatchfaceStorage.getInstance(context);
        // The raw bytes are kept in storage before extraction, so the data cache's create can
        // later read the same file back.
        File cachedFaceFile = storage.cacheDataFile(watchfaceId);
        new WatchfaceWriter().writeTo(content, cachedFaceFile);

        // Second, delete the metadata from the cache to force the model to be recreated
        watchfaceCache.remove(watchfaceId);

        // Third, extract the archive contents into the cache directory
        System.currentTimeMillis();

        try {
            ZipInputStream zipInputStream;
            ZipEntry ze;

            System.currentTimeMillis();
            File targetDir = new File(cacheDirectory);
            // The whole directory is wiped so files from a previously extracted face cannot mix
            // with this one.
            deleteRecursively(targetDir);
            System.currentTimeMillis();

            // The archive is read from memory, so content is passed through decryptIfEncrypted and
            // never reread from the file just written.
            byte[] decrypted = EncryptedBytesKt.decryptIfEncrypted(content);
            zipInputStream = new ZipInputStream(new ByteArrayInputStream(decrypted));
            while ((ze = zipInputStream.getNextEntry()) != null) {
                String fileName = ze.getName();
                boolean isDirectory = ze.isDirectory();

                // Directory entries only create the folder once it passes the containment check;
                // nothing is written for them.
                if (isDirectory) {
                    File fmd = new File(targetDir, fileName);
                    if (!isInsideDirectory(targetDir, fmd)) {
                        Log.w(WatchfaceCache.class.getSimpleName(), "Skipping archive entry outside of cache directory [" + fileName + "]");
                        zipInputStream.closeEntry();
                        continue;
                    }
                    WatchfaceStorage.ensureDirectory(fmd);
                    continue;
                }

                FileOutputStream fileOutputStream;

                // cacheDirectory already ends with a separator
                File outFile = new File(cacheDirectory + fileName);
                // File entries get the same containment check as directories before anything is
                // written; failing entries are logged and skipped, and the loop goes on.
                if (!isInsideDirectory(targetDir, outFile)) {
                    Log.w(WatchfaceCache.class.getSimpleName(), "Skipping archive entry outside of cache directory [" + fileName + "]");
                    zipInputStream.closeEntry();
                    continue;
                }
                // Parent folders are created here because an archive may list a file without an
                // earlier entry for its directory.
                WatchfaceStorage.ensureDirectory(outFile.getParentFile());
                fileOutputStream = new FileOutputStream(outFile);

                byte[] buffer = new byte[4096];
                int count;
                // ZipInputStream.read returns -1 at the end of the current entry, not the whole
                // archive, so each entry is copied in 4096-byte chunks until its own end.
                while ((count = zipInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, count);
                }

                fileOutputStream.close();
                zipInputStream.closeEntry();
            }

            zipInputStream.close();
        } catch (Exception ex) {
            Log.e(WatchfaceCache.class.getSimpleName(), "Could not extract face content into cache", ex);
        }

        System.currentTimeMillis();
        // Set even when extraction failed above, so a later create for this id will not trigger
        // re-extraction.
        this.lastCachedName = watchfaceId;
    }

    /**
     * With capacity 1 and the default per-entry size of 1, holding a second face's data evicts the
     * first.
     */
    public final class WatchfaceDataCache extends LruCache<String, WatchfaceData> {
        public final Context context;

        public WatchfaceDataCache(Context context) {
            super(1);

            this.context = context;
        }

        @Override
        public final void entryRemoved(boolean evicted, String key, WatchfaceData oldValue, WatchfaceData newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);

            if (evicted) {
                if (oldValue == null) {
                    return;
                }

                synchronized (oldValue) {
                    if (oldValue.bitmaps != null && oldValue.bitmaps.size() > 0) {
                        for (String id : oldValue.bitmaps.keySet()) {
                            Bitmap bitmap = oldValue.bitmaps.get(id);
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                        }

                        oldValue.bitmaps.clear();
                    }
                }
            }
        }

        @Override
        public final int sizeOf(String key, WatchfaceData value) {
            return super.sizeOf(key, value);
        }

        @Override
        public final WatchfaceData create(String key) {
            long start = System.nanoTime();

            WatchfaceStorage storage = WatchfaceStorage.getInstance(context);

            // The permanent data file wins; the cache copy written by cacheFaceContent is the
            // fallback.
            File f = storage.dataFile(key);
            if (!f.exists()) {
                f = storage.cacheDataFile(key);
            }

            long fileRefStart = System.nanoTime();
            f.exists();
            long fileRefEnd = System.nanoTime();
            boolean fileExists = f.exists();

            if (fileExists) {

                // Re-extraction is skipped only when lastCachedName equals the file's name.
                // Otherwise the whole file is read and passed through cacheFaceContent, which
                // rewrites the cache copy, clears this cache's entry and unzips into
                // cacheDirectory.
                if (WatchfaceCache.this.lastCachedName == null
                        || (WatchfaceCache.this.lastCachedName != null && !WatchfaceCache.this.lastCachedName.equals(f.getName()))) {

                    System.currentTimeMillis();
                    File cacheDir = new File(WatchfaceCache.this.cacheDirectory);
                    WatchfaceCache.deleteRecursively(cacheDir);
                    System.currentTimeMillis();

                    // Finally, extract the watchface content
                    try {
                        // Reads the entire archive into memory; an IOException here is logged and
                        // loading continues with whatever is already on disk.
                        byte[] contentBytes = StreamUtils.readBytes(new FileInputStream(f));
                        WatchfaceCache.this.cacheFaceContent(key, contentBytes);
                    } catch (IOException ex) {
                        Log.e(WatchfaceCache.class.getSimpleName(), "Could not extract watch face file to save it into zipcache", ex);
                    }
                }

                try {
                    String jsonRaw;
                    JSONArray optionsJson, themeJson = null, complicationJson = null;
                    WatchfaceData model;

                    // choose our deserializer to grab the right json data file
                    CachedZipLoader cachedZipLoader = new CachedZipLoader<>(new JsonDeserializer(), "watchface.json");
                    jsonRaw = f.exists()
                            ? (String) cachedZipLoader.loadFromCacheOrZip(new FileInputStream(f))
                            : null;

                    // Without the JSON no model can be built; nothing is cached, so the next get
                    // retries.
                    if (jsonRaw == null) {
                        Log.e(WatchfaceCache.class.getSimpleName(), "Failed to load watchface from Cache, could not construct jsonRaw from zip file.");
                        return null;
                    }
                    long jsonStart = System.nanoTime();
                    long jsonEnd = System.nanoTime();

                    // typefaces are only extracted once jsonRaw could be read from the zip file
                    System.nanoTime();
                    Log.w(WatchfaceDataCache.class.getSimpleName(), "Extracting typefaces for watchface [" + key + "]");
                    // Typefaces are extracted only after the JSON loaded, so a face with
                    // unreadable data leaves no extracted fonts behind.
                    if (f.exists()) {
                        TypefaceManager.extractFromArchive(context, f);
                    } else {
                        TypefaceManager.extractFromArchive(context, null);
                    }

                    long typefacesEnd = System.nanoTime();

                    long jsonOptStart = System.nanoTime();
                    // The options text is first parsed as a plain JSON array. If that fails, it is
                    // Base64-decoded as UTF-8 and parsed again. If the text is not valid Base64,
                    // the original JSONException is rethrown and caught below.
                    try {
                        optionsJson = new JSONArray(jsonRaw);
                    } catch (JSONException ex) {
                        String decodedRaw;
                        try {
                            decodedRaw = new String(Base64.decode(jsonRaw, Base64.DEFAULT), "UTF-8");
                        } catch (IllegalArgumentException badBase64) {
                            throw ex;
                        }
                        optionsJson = new JSONArray(decodedRaw);
                    }

                    long jsonOptEnd = System.nanoTime();

                    // Theme and complication data are optional: any failure is logged and the
                    // value stays null when handed to createWatchfaceModel.
                    try {
                        themeJson = (JSONArray) new DataExtractor(context, DataExtractor.Kind.THEME).extract(key);
                    } catch (Exception ex) {
                        Log.w(WatchfaceCache.class.getSimpleName(), "Could not extract theme data due to exception; ignoring.", ex);
                    }
                    long themeEnd = System.nanoTime();

                    try {
                        complicationJson = (JSONArray) new DataExtractor(context, DataExtractor.Kind.COMPLICATION).extract(key);
                    } catch (Exception ex) {
                        Log.w(WatchfaceCache.class.getSimpleName(), "Could not extract complication data due to exception; ignoring.", ex);
                    }

                    System.nanoTime();
                    model = WatchfaceUtils.createWatchfaceModel(key, optionsJson, themeJson, complicationJson);
                    long end = System.nanoTime();

                    // durations are computed but not reported anywhere
                    TimeUnit unit = TimeUnit.NANOSECONDS;
                    unit.toSeconds(fileRefStart - start);
                    unit.toSeconds(fileRefEnd - fileRefStart);
                    unit.toSeconds(jsonStart - fileRefEnd);
                    unit.toSeconds(jsonEnd - jsonStart);
                    unit.toSeconds(typefacesEnd - jsonEnd);
                    unit.toSeconds(jsonOptStart - typefacesEnd);
                    unit.toSeconds(jsonOptEnd - jsonOptStart);
                    unit.toSeconds(themeEnd - jsonOptEnd);
                    unit.toSeconds(end - themeEnd);
                    unit.toSeconds(end - start);

                    return model;
                } catch (FileNotFoundException ex) {
                    Log.w(WatchfaceDataCache.class.getSimpleName(), "Encountered a FileNotFoundException while attempting to open file [" + f.getAbsolutePath() + "]; aborting.", ex);
                    Log.e(WatchfaceCache.class.getSimpleName(), "Failed to return JsonWatchfaceData object from cache via zip file; check log for exceptions.");
                    return null;
                } catch (JSONException ex) {
                    Log.w(WatchfaceDataCache.class.getSimpleName(), "Encountered a JSONException while attempting to parse data from file [" + f.getAbsolutePath() + "]; aborting.", ex);
                    Log.e(WatchfaceCache.class.getSimpleName(), "Failed to return JsonWatchfaceData object from cache via zip file; check log for exceptions.");
                    return null;
                } catch (UnsupportedEncodingException ex) {
                    Log.w(WatchfaceDataCache.class.getSimpleName(), "Could not decode watchface JSON, an unexpected encoding type was present; aborting.", ex);
                    Log.e(WatchfaceCache.class.getSimpleName(), "Failed to return JsonWatchfaceData object from cache via zip file; check log for exceptions.");
                    return null;
                }
            } else {
                // Neither data file exists, so the face is looked up as a plain directory holding
                // an unzipped watchface.json.
                File legacyFaceBasePath = storage.legacyFaceDir(key);

                if (legacyFaceBasePath.exists() && legacyFaceBasePath.isDirectory()) {
                    File watchfaceFile = new File(legacyFaceBasePath, "watchface.json");
                    new File(legacyFaceBasePath, "options.json");
                    new File(legacyFaceBasePath, "complications.json");

                    if (watchfaceFile.exists()) {
                        // This path reads the JSON file straight from disk: no archive, no
                        // re-extraction and no typeface extraction. The options, theme and
                        // complication steps match the archive path.
                        StreamDeserializer<String> reader = new StringReader();

                        try {
                            String jsonRaw;
                            JSONArray optionsJson, themeJson = null, complicationJson = null;
                            WatchfaceData model;

                            jsonRaw = reader.read(new FileInputStream(watchfaceFile));

                            if (jsonRaw == null) {
                                Log.e(WatchfaceCache.class.getSimpleName(), "Failed to load watchface from Cache, could not construct jsonRaw from legacy file.");
                                return null;
                            }

                            System.nanoTime();
                            System.nanoTime();
                            System.nanoTime();
                            System.nanoTime();
                            System.nanoTime();
                            try {
                                optionsJson = new JSONArray(jsonRaw);
                            } catch (JSONException ex) {
                                String decodedRaw;
                                try {
                                    decodedRaw = new String(Base64.decode(jsonRaw, Base64.DEFAULT), "UTF-8");
                                } catch (IllegalArgumentException badBase64) {
                                    throw ex;
                                }
                                optionsJson = new JSONArray(decodedRaw);
                            }

                            System.nanoTime();

                            try {
                                themeJson = (JSONArray) new DataExtractor(context, DataExtractor.Kind.THEME).extract(key);
                            } catch (Exception ex) {
                                Log.w(WatchfaceCache.class.getSimpleName(), "Could not extract theme data due to exception; ignoring.", ex);
                            }

                            System.nanoTime();

                            try {
                                complicationJson = (JSONArray) new DataExtractor(context, DataExtractor.Kind.COMPLICATION).extract(key);
                            } catch (Exception ex) {
                                Log.w(WatchfaceCache.class.getSimpleName(), "Could not extract complication data due to exception; ignoring.", ex);
                            }

                            // The same model builder as the archive path, so both sources yield
                            // the same kind of object.
                            model = WatchfaceUtils.createWatchfaceModel(key, optionsJson, themeJson, complicationJson);
                            System.nanoTime();

                            return model;
                        } catch (FileNotFoundException ex) {
                            Log.w(WatchfaceDataCache.class.getSimpleName(), "Encountered a FileNotFoundException while attempting to open file [" + f.getAbsolutePath() + "]; aborting.", ex);
                            Log.e(WatchfaceCache.class.getSimpleName(), "Failed to return JsonWatchfaceData object from cache via legacy file; check log for exceptions.");
                            return null;
                        } catch (JSONException ex) {
                            Log.w(WatchfaceDataCache.class.getSimpleName(), "Encountered a JSONException while attempting to parse data from file [" + f.getAbsolutePath() + "]; aborting.", ex);
                            Log.e(WatchfaceCache.class.getSimpleName(), "Failed to return JsonWatchfaceData object from cache via legacy file; check log for exceptions.");
                            return null;
                        } catch (UnsupportedEncodingException ex) {
                            Log.w(WatchfaceDataCache.class.getSimpleName(), "Could not decode watchface JSON, an unexpected encoding type was present; aborting.", ex);
                            Log.e(WatchfaceCache.class.getSimpleName(), "Failed to return JsonWatchfaceData object from cache via legacy file; check log for exceptions.");
                            return null;
                        }
                    }
                }

                // Reached when the legacy directory or its watchface.json is missing; null leaves
                // nothing cached.
                Log.e(WatchfaceCache.class.getSimpleName(), "Failed to return JsonWatchfaceData object from cache; couldn't find anything at all.");
                return null;
            }
        }
    }

    /**
     * Holds up to 25 parsed descriptions and overrides no removal hook, so evicted entries are
     * simply dropped.
     */
    public final class DescriptionCache extends LruCache<String, WatchfaceInfo> {
        public final Context context;

        public DescriptionCache(Context context) {
            super(25);

            this.context = context;
        }

        @Override
        public final WatchfaceInfo create(String key) {
            WatchfaceStorage storage = WatchfaceStorage.getInstance(context);

            // The metadata file is preferred; cacheMetadataDir/key is the fallback.
            File f = storage.metadataFile(key);
            if (!f.exists()) {
                f = new File(storage.cacheMetadataDir, key);
            }

            f.exists();
            if (f.exists()) {
                String jsonRaw;
                JSONObject json;
                WatchfaceInfo model = null;

                try {
                    // Only the description.json entry is read, and its JSON is parsed as a single
                    // object rather than an array.
                    CachedZipLoader cachedZipLoader = new CachedZipLoader<>(new JsonDeserializer(), "description.json");
                    jsonRaw = f.exists()
                            ? (String) cachedZipLoader.loadFromCacheOrZip(new FileInputStream(f))
                            : null;

                    if (jsonRaw == null) {
                        return null;
                    }

                    // Plain JSON first, then Base64-decoded UTF-8 JSON, as in the data cache;
                    // invalid Base64 rethrows the original parse error.
                    try {
                        json = new JSONObject(jsonRaw);
                    } catch (JSONException ex) {
                        String decodedRaw;
                        try {
                            decodedRaw = new String(Base64.decode(jsonRaw, Base64.DEFAULT), "UTF-8");
                        } catch (IllegalArgumentException badBase64) {
                            throw ex;
                        }
                        json = new JSONObject(decodedRaw);
                    }

                    model = WatchfaceUtils.parseWatchface(context, json, key);
                } catch (FileNotFoundException ex) {
                    Log.w(DescriptionCache.class.getSimpleName(), "Encountered a FileNotFoundException while attempting to open file [" + f.getAbsolutePath() + "]; aborting.", ex);
                } catch (JSONException ex) {
                    Log.w(DescriptionCache.class.getSimpleName(), "Encountered a JSONException while attempting to parse data from file [" + f.getAbsolutePath() + "]; aborting.", ex);
                } catch (UnsupportedEncodingException ex) {
                    Log.w(DescriptionCache.class.getSimpleName(), "Could not decode watchface JSON, an unexpected encoding type was present; aborting.", ex);
                }

                return model;
            } else {
                // The first legacy location is the face's directory. If it holds description.json,
                // that result is returned even when null, and the second location is not tried.
                File legacyFaceBasePath = storage.legacyFaceDir(key);

                if (legacyFaceBasePath.exists() && legacyFaceBasePath.isDirectory()) {
                    File descriptionFile = new File(legacyFaceBasePath, "description.json");

                    if (descriptionFile.exists()) {
                        StreamDeserializer<String> reader = new StringReader();
                        JSONObject json;
                        WatchfaceInfo model = null;
                        String jsonRaw;

                        try {
                            jsonRaw = reader.read(new FileInputStream(descriptionFile));

                            if (jsonRaw == null) {
                                return null;
                            }

                            try {
                                json = new JSONObject(jsonRaw);
                            } catch (JSONException ex) {
                                String decodedRaw;
                                try {
                                    decodedRaw = new String(Base64.decode(jsonRaw, Base64.DEFAULT), "UTF-8");
                                } catch (IllegalArgumentException badBase64) {
                                    throw ex;
                                }
                                json = new JSONObject(decodedRaw);
                            }

                            model = WatchfaceUtils.parseWatchface(context, json, key);
                        } catch (FileNotFoundException ex) {
                            Log.w(DescriptionCache.class.getSimpleName(), "Encountered a FileNotFoundException while attempting to open file [" + f.getAbsolutePath() + "]; aborting.", ex);
                        } catch (JSONException ex) {
                            Log.w(DescriptionCache.class.getSimpleName(), "Encountered a JSONException while attempting to parse data from file [" + f.getAbsolutePath() + "]; aborting.", ex);
                        } catch (UnsupportedEncodingException ex) {
                            Log.w(DescriptionCache.class.getSimpleName(), "Could not decode watchface JSON, an unexpected encoding type was present; aborting.", ex);
                        }

                        return model;
                    }
                }

                // fall back to the second legacy location
                File legacyBasePath = new File(storage.legacyDir, key);
                // A missing directory or missing description.json in the second location ends the
                // lookup with null.
                if (!legacyBasePath.exists() || !legacyBasePath.isDirectory()) {
                    return null;
                }

                File legacyDescriptionFile = new File(legacyBasePath, "description.json");
                if (!legacyDescriptionFile.exists()) {
                    return null;
                }

                StreamDeserializer<String> reader = new StringReader();
                JSONObject json;
                WatchfaceInfo model = null;
                String jsonRaw;

                try {
                    jsonRaw = reader.read(new FileInputStream(legacyDescriptionFile));

                    if (jsonRaw == null) {
                        return null;
                    }

                    try {
                        json = new JSONObject(jsonRaw);
                    } catch (JSONException ex) {
                        String decodedRaw;
                        try {
                            decodedRaw = new String(Base64.decode(jsonRaw, Base64.DEFAULT), "UTF-8");
                        } catch (IllegalArgumentException badBase64) {
                            throw ex;
                        }
                        json = new JSONObject(decodedRaw);
                    }

                    // Same parse and Base64 fallback as the other two sources; a failure leaves
                    // model null, so nothing is cached and a later get retries.
                    model = WatchfaceUtils.parseWatchface(context, json, key);
                } catch (FileNotFoundException ex) {
                    Log.w(DescriptionCache.class.getSimpleName(), "Encountered a FileNotFoundException while attempting to open file [" + f.getAbsolutePath() + "]; aborting.", ex);
                } catch (JSONException ex) {
                    Log.w(DescriptionCache.class.getSimpleName(), "Encountered a JSONException while attempting to parse data from file [" + f.getAbsolutePath() + "]; aborting.", ex);
                } catch (UnsupportedEncodingException ex) {
                    Log.w(DescriptionCache.class.getSimpleName(), "Could not decode watchface JSON, an unexpected encoding type was present; aborting.", ex);
                }

                return model;
            }
        }
    }
}
