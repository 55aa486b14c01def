package com.ralvevan.facerrel.lib.typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;

import com.ralvevan.facerrel.lib.file.FileWatchfaceCache;
import com.ralvevan.facerrel.lib.utils.MathUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.WatchfaceStorage;

/**
 * Utility which is responsible for tracking WatchFace typefaces; since typefaces are a shared
 * resource and may be used by multiple WatchFaces during a single application session, we perform
 * centralized loading and caching to avoid the need to repeatedly load them.
 */
public class TypefaceManager {

    /**
     * Mutable singleton instance of the TypefaceManager shared across the Activity
     */
    private static TypefaceManager instance;

    /**
     * Public getter to access the singleton instance of the manager.
     */
    public static synchronized TypefaceManager getInstance() {
        // Lazy creation runs under the class lock, so concurrent first calls get one shared
        // instance.
        if (TypefaceManager.instance == null) {
            TypefaceManager.instance = new TypefaceManager();
        }
        return TypefaceManager.instance;
    }

    /**
     * The list of currently loaded typefaces, keyed by the sanitized typeface ID
     */
    final private HashMap<String, Typeface> typefaces = new HashMap<>();

    /**
     * Private constructor; use {@link #getInstance()}.
     */
    private TypefaceManager() {
        super();
    }

    /**
     * Perform an existence check for a Typeface with the given name, cached on disk.  If the
     * typeface is loaded in-memory, return immediately, otherwise search the filesystem.
     */
    public boolean hasTypefaceOnDisk(@NonNull Context context, String typefaceName) {
        boolean result = false;

        // A null, empty or whitespace-only name is never found.
        if (typefaceName != null && !"".equals(typefaceName.trim())) {

            // A name that is already a key of the in-memory map counts as found without touching
            // the disk. Public storage is checked before private storage.
            boolean loaded;
            synchronized (this) {
                loaded = typefaces.containsKey(typefaceName);
            }
            if (loaded) {
                Log.e(TypefaceManager.class.getSimpleName(), "Pre-Loaded Typeface found for [" + typefaceName + "]");
                return true;
            }

            result = this.hasPublicTypefaceOnDisk(context, typefaceName) || this.hasPrivateTypefaceOnDisk(context, typefaceName);
        }
        return result;
    }


    /**
     * Perform an existence check for a Public Typeface with the given name.
     */
    public boolean hasPublicTypefaceOnDisk(@NonNull Context context, String typefaceName) {
        boolean result = false;
        if (typefaceName != null && !"".equals(typefaceName.trim())) {
            String sanatizedName = TypefaceManager.sanatizeTypefaceName(typefaceName);
            WatchfaceStorage filesystemManager = WatchfaceStorage.getInstance(context);
            List<String> typefacesOnDisk = filesystemManager.listPublicTypefaces(context, false);

            if (typefacesOnDisk == null || typefacesOnDisk.isEmpty()) {
                return false;
            }

            for (String t : typefacesOnDisk) {
                // Both sides are sanitized, so "Roboto.TTF" on disk matches a request for
                // "roboto". A null or empty listing means not found.
                if (sanatizedName.equals(TypefaceManager.sanatizeTypefaceName(t))) {
                    Log.e(TypefaceManager.class.getSimpleName(), "Public Typeface [" + t + "] found for [" + typefaceName + "]");
                    return true;
                }
            }
        }
        return result;
    }

    /**
     * Perform an existence check for a Private Typeface with the given name.
     */
    public boolean hasPrivateTypefaceOnDisk(@NonNull Context context, String typefaceName) {
        boolean result = false;
        if (typefaceName != null && !"".equals(typefaceName.trim())) {
            String sanatizedName = TypefaceManager.sanatizeTypefaceName(typefaceName);
            WatchfaceStorage filesystemManager = WatchfaceStorage.getInstance(context);
            List<String> typefacesOnDisk = filesystemManager.listPrivateTypefaces(context, false);

            if (typefacesOnDisk == null || typefacesOnDisk.isEmpty()) {
                return false;
            }

            for (String t : typefacesOnDisk) {
                // Both sides are sanitized, so differently cased or suffixed names of the same
                // font match. A null or empty listing means not found.
                if (sanatizedName.equals(TypefaceManager.sanatizeTypefaceName(t))) {
                    Log.e(TypefaceManager.class.getSimpleName(), "Private Typeface [" + t + "] found for [" + typefaceName + "]");
                    return true;
                }
            }
        }
        return result;
    }

    /**
     * Exposes a getter to fetch a reference to a Typeface with the given name; if given name is 'null',
     * returns immediately.
     */
    public Typeface fetchTypeface(@NonNull Context context, String typefaceName) {
        Typeface result = null;
        // Unlike the existence checks, the name is not trimmed here, so a whitespace-only name
        // still goes through the lookup.
        if (typefaceName != null && !"".equals(typefaceName)) {
            result = this.getTypeface(typefaceName);

            if (result == null) {
                String typefaceID = TypefaceManager.sanatizeTypefaceName(typefaceName);
                WatchfaceStorage filesystemManager = WatchfaceStorage.getInstance(context);
                List<String> publicTypefacesOnDisk = filesystemManager.listPublicTypefaces(context, true);

                for (String tf : publicTypefacesOnDisk) {
                    String publicTypefaceID = TypefaceManager.sanatizeTypefaceName(tf);
                    if (!publicTypefaceID.equals(typefaceID)) {
                        continue;
                    }

                    try {
                        File typefaceFile = new File(filesystemManager.publicTypefaceDir, tf);
                        if (typefaceFile == null || !typefaceFile.exists()) {
                            continue;
                        }

                        // The map is a plain HashMap that the synchronized methods also use, so
                        // writes lock the same monitor. The break leaves the loop after the first
                        // loaded match.
                        synchronized (this) {
                            this.typefaces.put(typefaceID, Typeface.createFromFile(typefaceFile));
                            break;
                        }
                    } catch (Exception e) {
                        Log.w(TypefaceManager.class.getSimpleName(), "Encountered an unexpected exception while attempting to load public typeface with id [" + typefaceID + "]; aborting.", e);
                        // Any exception while loading ends the lookup with null, and the other
                        // list is not tried.
                        return null;
                    }
                }

                // The private list is scanned even after a public file was loaded. A private file
                // with the same ID therefore replaces the public entry in the map.
                List<String> privateTypefacesOnDisk = filesystemManager.listPrivateTypefaces(context, true);

                for (String tf : privateTypefacesOnDisk) {
                    String privateTypefaceID = TypefaceManager.sanatizeTypefaceName(tf);
                    if (!privateTypefaceID.equals(typefaceID)) {
                        continue;
                    }

                    try {
                        File typefaceFile = new File(filesystemManager.privateTypefaceDir, typefaceID);
                        if (typefaceFile == null || !typefaceFile.exists()) {
                            continue;
                        }

                        synchronized (this) {
                            this.typefaces.put(typefaceID, Typeface.createFromFile(typefaceFile));
                            break;
                        }
                    } catch (Exception e) {
                        Log.w(TypefaceManager.class.getSimpleName(), "Encountered an unexpected exception while attempting to load private typeface with id [" + typefaceID + "]; skipping.", e);
                        return null;
                    }
                }

                // The result is read back from the map rather than from the loop. When no file
                // matched or existed, this returns null.
                result = this.getTypeface(typefaceName);
            }
        }

        return result;
    }

    /**
     * Completely clear the typeface cache.  This will cause the typefaces, when used again, to be
     * pulled fresh from disk.
     */
    public synchronized void clearCache() {
        this.typefaces.clear();
    }

    /**
     * Remove a single typeface from the in-memory cache, if present.
     */
    public synchronized void removeTypeface(String filename) {
        // The filename is sanitized first, so "Roboto.ttf" removes the entry cached as "roboto".
        String typefaceID = TypefaceManager.sanatizeTypefaceName(filename);
        if (this.typefaces.containsKey(typefaceID)) {
            this.typefaces.remove(typefaceID);
        }
    }

    /**
     * Add a new public Typeface with the given filename and byte array contents.  If writing the
     * raw bytes fails, retries with the Base64-decoded bytes.
     *
     * @param applicationContext    the delegate application Context
     * @param typefaceFilename      the filename of the typeface to be added
     * @param typefaceBytes         the byte array of the typeface.
     */
    public boolean addPublicTypeface(Context applicationContext, String typefaceFilename, byte[] typefaceBytes) {
        boolean result = true;

        WatchfaceStorage filesystemManager = WatchfaceStorage.getInstance(applicationContext);
        File parentDirectory = filesystemManager.publicTypefaceDir;
        File outputFile = new File(filesystemManager.publicTypefaceDir, typefaceFilename);

        try {
            this.addTypeface(typefaceFilename, typefaceBytes, parentDirectory, outputFile);
        } catch (RuntimeException re) {
            Log.w(TypefaceManager.class.getSimpleName(), "RuntimeException encountered when attempting to add a typeface [" + typefaceFilename + "]; retrying with decryption.", re);
            try {
                // A RuntimeException from the first write or check leads to one retry with the
                // bytes Base64-decoded. Input that is not valid Base64 makes decode throw
                // IllegalArgumentException, which the inner catch turns into a false return. The
                // method returns true if either attempt completes without throwing.
                byte[] decryptedBytes = Base64.decode(typefaceBytes, Base64.DEFAULT);
                this.addTypeface(typefaceFilename, decryptedBytes, parentDirectory, outputFile);
            } catch (RuntimeException re2) {
                Log.e(TypefaceManager.class.getSimpleName(), "RuntimeException encountered when attempting to add a decrypted typeface [" + typefaceFilename + "]; aborting, font will not be shown.", re2);
                result = false;
            }
        }

        return result;
    }

    /**
     * Add a new private Typeface with the given filename and byte array contents.  If writing the
     * raw bytes fails, retries with the Base64-decoded bytes.
     *
     * @param applicationContext    the delegate application Context
     * @param typefaceFilename      the filename of the typeface to be added
     * @param typefaceBytes         the byte array of the typeface.
     */
    public boolean addPrivateTypeface(Context applicationContext, String typefaceFilename, byte[] typefaceBytes) {
        boolean result = true;

        WatchfaceStorage filesystemManager = WatchfaceStorage.getInstance(applicationContext);
        File parentDirectory = filesystemManager.privateTypefaceDir;
        File outputFile = new File(filesystemManager.privateTypefaceDir, typefaceFilename);


        try {
            this.addTypeface(typefaceFilename, typefaceBytes, parentDirectory, outputFile);
        } catch (RuntimeException re) {
            Log.w(TypefaceManager.class.getSimpleName(), "RuntimeException encountered when attempting to add a typeface [" + typefaceFilename + "]; retrying with decryption.", re);
            // A RuntimeException from the first write or check leads to one retry with the bytes
            // Base64-decoded into the same output file. Input that is not valid Base64 throws here
            // and leads to a false return.
            try {
                byte[] decryptedBytes = Base64.decode(typefaceBytes, Base64.DEFAULT);
                this.addTypeface(typefaceFilename, decryptedBytes, parentDirectory, outputFile);
            } catch (RuntimeException re2) {
                Log.e(TypefaceManager.class.getSimpleName(), "RuntimeException encountered when attempting to add a decrypted typeface [" + typefaceFilename + "]; aborting, font will not be shown.", re2);
                result = false;
            }
        }

        return result;
    }

    /**
     * Writes the typeface bytes to the output file, then verifies them by creating a Typeface from
     * the file; an invalid font surfaces as a RuntimeException.
     */
    protected void addTypeface(String typefaceFilename, byte[] typefaceBytes, File parentDirectory, File outputFile) {
        FileOutputStream out = null;

        try {
            if (!parentDirectory.exists()) {
                // Missing parent directories are created before the file, since createNewFile
                // fails without them.
                parentDirectory.mkdirs();
            }

            if (!outputFile.exists()) {
                outputFile.createNewFile();
            }

            out = new FileOutputStream(outputFile);
            out.write(typefaceBytes);
            out.flush();
        } catch (IOException e) {
            // A write failure is only logged. The check below still runs against whatever the file
            // holds.
            Log.w(TypefaceManager.class.getSimpleName(), "Encountered an IOException while attempting to write typeface bytes to disk for typefaceID [" + typefaceFilename + "]; aborting.", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // NOP
                }
            }
        }

        // This Typeface is created only to check the written bytes and is then discarded, not
        // cached. An unreadable font throws a RuntimeException here, which makes the add methods
        // retry with Base64-decoded bytes. The rejected file stays on disk, and the retry
        // overwrites it because FileOutputStream truncates an existing file.
        Typeface.createFromFile(outputFile);
    }

    /**
     * Helper method to sanitize the typeface filename; exposed because it may be used by
     * external classes to ensure consistency.
     *
     * @param input the typeface to be sanatized.
     * @return a sanatized typeface name.
     */
    public static String sanatizeTypefaceName(String input) {
        if (input == null) {
            return null;
        }

        // Every cache key and every disk comparison goes through this mapping, so changing it
        // changes which stored files match which names. Example: "Fonts/Roboto_Bold.TTF" becomes
        // "fonts/roboto_bold", and "._Dosis.ttf" becomes "dosis". A null input returns null rather
        // than throwing.
        return input.toLowerCase()
                .replace(".ttf", "")
                .replace("_ttf", "")
                .replace("._", "");
    }

    /**
     * @return a copy of the IDs of all typefaces currently loaded in memory
     */
    public synchronized List<String> getLoadedTypefaceIDs() {
        // The keys are copied under the lock, so callers can iterate the list without holding it
        // while the map changes.
        ArrayList<String> list = new ArrayList<String>();
        for (String typefaceID : this.typefaces.keySet()) {
            list.add(typefaceID);
        }
        return list;
    }

    /**
     * Returns the in-memory Typeface for the given name, or null if it is not loaded.
     */
    public synchronized Typeface getTypeface(String typefaceFilename) {
        Typeface result;
        // The name is sanitized before the lookup, so "Roboto.TTF" and "roboto" find the same
        // entry. A null name yields null.
        String typefaceID = TypefaceManager.sanatizeTypefaceName(typefaceFilename);
        result = this.typefaces.get(typefaceID);

        if (result == null) {
            Log.w(TypefaceManager.class.getSimpleName(), "Unable to load typeface for [" + typefaceID + "]");
        } else {
            Log.v(TypefaceManager.class.getSimpleName(), "Successfully loaded typeface [" + typefaceID + "]");
        }

        return result;
    }

    /**
     * Utility method which returns true if the given filename corresponds to a Typeface,
     * false otherwise.
     */
    protected static boolean isTypefaceFilename(String filename) {
        // Matching ignores case. A "dosis_" substring counts anywhere in the name, not only as a
        // suffix. A null filename throws.
        String sanitizedFilename = filename.toLowerCase();
        if (sanitizedFilename.endsWith(".ttf") || sanitizedFilename.endsWith("_ttf") || sanitizedFilename.contains("dosis_")) {
            return true;
        }

        Log.v(TypefaceManager.class.getSimpleName(), "Filename was not recognized as belonging to a Typeface: [" + sanitizedFilename + "]");
        return false;
    }

    /**
     * Extracts the typefaces contained in the given zipped WatchfaceData file into private storage.
     *
     * @return the extracted typeface IDs, or null if no file was given
     */
    public static List<String> extractDataTypefaces(Context context, @Nullable File watchfaceDataFile) {
        long start = System.nanoTime();
        Map<String, Long> extractSpeedMap = new HashMap<>();
        TypefaceManager typefaceManager = TypefaceManager.getInstance();
        ArrayList<String> list = new ArrayList<>();
        ZipInputStream ins = null;

        try {

            // No file means no stream, and the method returns null rather than an empty list.
            if (watchfaceDataFile != null) {
                ins = new ZipInputStream(new FileInputStream(watchfaceDataFile));
            }

            if (ins == null) {
                return null;
            }

            // This is a snapshot taken once before the loop. Fonts loaded into memory while
            // extracting are not seen by the check below.
            List<String> loadedFontIDs = typefaceManager.getLoadedTypefaceIDs();
            Log.d(TypefaceManager.class.getSimpleName(), "Extracting Typefaces from ZipInputStream for File [" + watchfaceDataFile.getName() + "]...");

            ZipEntry entry;
            while ((entry = ins.getNextEntry()) != null) {
                long entryStart = System.nanoTime();

                if (TypefaceManager.isTypefaceFilename(entry.getName())) {
                    Log.d(TypefaceManager.class.getSimpleName(), " :: Extracting [" + entry.getName() + "]");

                    // Be careful to sanitize the filename to remove nested parent directories;
                    // we always expect these files to exist at the root level...
                    String typefaceID = TypefaceManager.sanatizeTypefaceName(entry.getName());
                    // Sanitizing happens before the path is cut, so "fonts/Roboto.ttf" becomes
                    // "fonts/roboto" and then "roboto".
                    if (typefaceID.contains("/")) {
                        typefaceID = typefaceID.substring(typefaceID.lastIndexOf("/") + 1);
                    }

                    // Check to see if the Typeface already exists in-memory. If so, skip...
                    if (loadedFontIDs == null || !loadedFontIDs.contains(typefaceID)) {

                        if (typefaceID.contains("/")) {
                            typefaceID = typefaceID.substring(typefaceID.lastIndexOf("/") + 1);
                        }
                        // The ID is listed once it passes the in-memory check, whether or not it
                        // is written to disk below.
                        list.add(typefaceID);

                        // Check to see if the Typeface already exists on-disk. If so, skip...
                        if (!TypefaceManager.getInstance().hasTypefaceOnDisk(context, typefaceID)) {
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            try {
                                byte[] buf = new byte[8192];
                                int len;
                                // ZipInputStream returns -1 at the end of the current entry, so
                                // this copies only this font's bytes.
                                while ((len = ins.read(buf)) != -1) {
                                    out.write(buf, 0, len);
                                }
                                out.flush();

                                typefaceManager.addPrivateTypeface(context, typefaceID, out.toByteArray());
                            } catch (IOException e) {
                                Log.w(TypefaceManager.class.getSimpleName(), "Encountered an IOException while attempting to extract a typeface [" + entry.getName() + "] from WatchfaceData file [" + watchfaceDataFile.getName() + "]; skipping.", e);
                            } finally {
                                try {
                                    out.close();
                                } catch (IOException e) {
                                    // NOP
                                }
                            }

                            long end = System.nanoTime();
                            long timeSpent = end - entryStart;
                            // Timings are keyed by ID, so a later entry with the same ID replaces
                            // the earlier measurement.
                            extractSpeedMap.put(typefaceID, timeSpent);
                        }
                    }
                }
            }
        } catch (IOException e) {
            // An IOException stops the remaining entries, but the IDs gathered so far are still
            // returned.
            Log.w(TypefaceManager.class.getSimpleName(), "Encountered an IOException while attempting to extract typefaces from WatchfaceData file [" + watchfaceDataFile.getName() + "]; aborting.", e);
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    // NOP
                }
            }
        }


        long end = System.nanoTime();
        long totalTime = end - start;
        Log.e(FileWatchfaceCache.class.getSimpleName(), " ::: EXTRACT TYPEFACE DATA :::");
        for (String f : extractSpeedMap.keySet()) {
            long duration = extractSpeedMap.get(f);
            // Nanoseconds are divided by NANOS_PER_SECOND so the log shows seconds.
            Log.e(FileWatchfaceCache.class.getSimpleName(), " -> Extracted [" + f + "] in [" + (duration / MathUtils.NANOS_PER_SECOND.doubleValue()) + " s]");
        }
        Log.e(FileWatchfaceCache.class.getSimpleName(), " ::: TYPEFACES EXTRACTED IN [" + (totalTime / MathUtils.NANOS_PER_SECOND.doubleValue()) + " s] WITH COUNT [" + list.size() + "] :::");

        Log.v(TypefaceManager.class.getSimpleName(), "Successfully extracted [" + list.size() + "] typefaces.");
        return list;
    }

    /**
     * Extracts the typefaces contained in the given zipped WatchfaceData stream into private storage.
     *
     * @return the extracted typeface IDs, or null if no stream was given
     */
    public static List<String> extractDataTypefaces(Context context, InputStream watchfaceInputStream) {
        // A null stream returns null rather than an empty list.
        if (watchfaceInputStream == null) {
            return null;
        }

        long start = System.nanoTime();
        Map<String, Long> extractSpeedMap = new HashMap<>();
        TypefaceManager typefaceManager = TypefaceManager.getInstance();
        ArrayList<String> list = new ArrayList<String>();

        try {
            // The given stream is never closed here; closing it stays with the caller.
            ZipInputStream ins = new ZipInputStream(watchfaceInputStream);
            List<String> loadedFontIDs = typefaceManager.getLoadedTypefaceIDs();

            ZipEntry entry;
            while ((entry = ins.getNextEntry()) != null) {
                long entryStart = System.nanoTime();

                if (TypefaceManager.isTypefaceFilename(entry.getName())) {

                    // Be careful to sanitize the filename to remove nested parent directories;
                    // we always expect these files to exist at the root level...
                    String entryName = TypefaceManager.sanatizeTypefaceName(entry.getName());
                    if (entryName.contains("/")) {
                        entryName = entryName.substring(entryName.lastIndexOf("/") + 1);
                    }

                    // Check to see if the Typeface already exists in-memory. If so, skip...
                    if (loadedFontIDs == null || !loadedFontIDs.contains(entryName)) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        try {
                            byte[] buf = new byte[8192];
                            int len;
                            // Reading to -1 drains only the current zip entry.
                            while ((len = ins.read(buf)) != -1) {
                                out.write(buf, 0, len);
                            }
                            out.flush();

                            if (typefaceManager.addPrivateTypeface(context, entryName, out.toByteArray())) {
                                Log.v(TypefaceManager.class.getSimpleName(), "Extracted typeface [" + TypefaceManager.sanatizeTypefaceName(entryName) + "]");
                                // Only fonts whose write and check succeeded are listed.
                                list.add(entryName);
                            }
                        } catch (IOException e) {
                            Log.w(TypefaceManager.class.getSimpleName(), "Encountered an IOException while attempting to extract a typeface [" + entry.getName() + "] from WatchfaceData Stream; skipping.", e);
                        } finally {
                            try {
                                out.close();
                            } catch (IOException e) {
                                // NOP
                            }
                        }

                        long end = System.nanoTime();
                        long timeSpent = (end - entryStart);
                        extractSpeedMap.put(entryName, timeSpent);
                    }
                }
            }
        } catch (IOException e) {
            // An IOException stops the remaining entries, but the IDs gathered so far are still
            // returned.
            Log.w(TypefaceManager.class.getSimpleName(), "Encountered an IOException while attempting to extract typefaces from WatchfaceData Stream; aborting.", e);
        }

        long end = System.nanoTime();
        long totalTime = end - start;
        Log.e(FileWatchfaceCache.class.getSimpleName(), " ::: EXTRACT TYPEFACE DATA :::");
        for (String f : extractSpeedMap.keySet()) {
            long duration = extractSpeedMap.get(f);
            Log.e(FileWatchfaceCache.class.getSimpleName(), " -> Extracted [" + f + "] in [" + (duration / MathUtils.NANOS_PER_SECOND.doubleValue()) + " s]");
        }
        Log.e(FileWatchfaceCache.class.getSimpleName(), " ::: TYPEFACES EXTRACTED IN [" + (totalTime / MathUtils.NANOS_PER_SECOND.doubleValue()) + " s] WITH COUNT [" + list.size() + "] :::");

        Log.v(TypefaceManager.class.getSimpleName(), "Successfully extracted [" + list.size() + "] typefaces.");
        return list;
    }

    /**
     * Extracts the typefaces from the "fonts" directory of a legacy, unzipped WatchfaceData
     * directory into private storage.
     *
     * @return the extracted typeface IDs, or null if no directory was given
     */
    public static List<String> extractLegacyDataTypefaces(Context context, File watchfaceDataFile) {
        // A null directory returns null rather than an empty list.
        if (watchfaceDataFile == null) {
            return null;
        }

        TypefaceManager typefaceManager = TypefaceManager.getInstance();
        ArrayList<String> list = new ArrayList<String>();

        // Only the "fonts" subdirectory is read, and every file in it is treated as a font, with
        // no filename filter.
        File fontDir = new File(watchfaceDataFile, "fonts");
        if (fontDir.exists() && fontDir.isDirectory()) {

            final File[] files = fontDir.listFiles();
            for (File file : files) {
                String entryName = TypefaceManager.sanatizeTypefaceName(file.getName());

                // The name is listed only after the write and check succeed.
                FileInputStream ins = null;
                ByteArrayOutputStream out = new ByteArrayOutputStream();

                try {
                    ins = new FileInputStream(file);
                    int c;
                    // The file is copied one byte at a time, with no buffer.
                    while ((c = ins.read()) != -1) {
                        out.write(c);
                    }
                    out.flush();

                    if (typefaceManager.addPrivateTypeface(context, entryName, out.toByteArray())) {
                        list.add(entryName);
                    }
                } catch (IOException e) {
                    Log.w(TypefaceManager.class.getSimpleName(), "Encountered an IOException while attempting to extract a typeface [" + entryName + "] from WatchfaceData file [" + watchfaceDataFile.getName() + "]; skipping.", e);
                } finally {
                    if (ins != null) {
                        try {
                            ins.close();
                        } catch (IOException e) {
                            // NOP
                        }
                    }
                    try {
                        out.close();
                    } catch (IOException e) {
                        // NOP
                    }
                }
            }
        }

        Log.v(TypefaceManager.class.getSimpleName(), "Successfully extracted [" + list.size() + "] typefaces.");
        return list;
    }
}
