package unnamed;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ralvevan.facerrel.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Handles storage locations of downloaded watchfaces.
 * <br><br>
 * Resolves the directories used for watchface metadata, data, legacy faces,
 * previews, caches and typefaces.
 */
public final class WatchfaceStorage {

    /** Singleton **/
    public static final AtomicReference<WatchfaceStorage> instance = new AtomicReference<>();

    /** Cached storage lists */
    public ArrayList<String> faceNames, metadataFiles, legacyNames, publicTypefaceNames, privateTypefaceNames;

    /** Storage directories */
    public final File metadataDir, dataDir, legacyDir, legacyPreviewDir, legacyCacheDir, externalLegacyDir, cacheMetadataDir,
            cacheDataDir, publicTypefaceDir, privateTypefaceDir, previewDir, zipCacheDir, downloadTmpStorageDir;

    public final ArrayList<String> previewNames;

    /**
     * Constructor based on passed Context,
     * for re-usability as a singleton.
     */
    public WatchfaceStorage(Context context) {

        // All paths are resolved once, here. The resource strings supply the subdirectory names,
        // and the instance keeps these File objects for its lifetime.
        final File externalStorage = Environment.getExternalStorageDirectory();
        final File internalStorage = context.getFilesDir();
        metadataDir = new File(internalStorage, context.getString(R.string.watchface_metadir));
        dataDir = new File(internalStorage, context.getString(R.string.watchface_datadir));
        legacyDir = new File(internalStorage, context.getString(R.string.watchface_legacydir));
        // The legacy preview and cache directories sit beside the legacy directory. Their names
        // are the legacy name with "-preview" or "-cache" appended.
        legacyPreviewDir = new File(internalStorage, context.getString(R.string.watchface_legacydir) + "-preview");
        legacyCacheDir = new File(internalStorage, context.getString(R.string.watchface_legacydir) + "-cache");
        externalLegacyDir = new File(externalStorage, context.getString(R.string.watchface_legacydir));
        // These cache directories are under a "cache" folder inside the internal files directory,
        // not under the platform cache directory.
        cacheMetadataDir = new File(internalStorage + File.separator + "cache", context.getString(R.string.watchface_metadir));
        cacheDataDir = new File(internalStorage + File.separator + "cache", context.getString(R.string.watchface_datadir));
        publicTypefaceDir = new File(externalStorage, context.getString(R.string.typeface_publicdir));
        privateTypefaceDir = new File(internalStorage, context.getString(R.string.typeface_privatedir));
        previewDir = new File(internalStorage, context.getString(R.string.watchface_previewdir));

        final File shareablesDir = new File(externalStorage + File.separator + "share");
        downloadTmpStorageDir = new File(internalStorage + File.separator + "temp" + File.separator + "watchfaces");
        zipCacheDir = new File(internalStorage + File.separator + "cache" + File.separator + "zipCache");

        // List all preview assets in the preview directory.
        this.previewNames = new ArrayList<>();
        // The preview list is filled only here, at construction. Previews added later are not seen
        // by faceFile until a new instance is created.
        if (legacyPreviewDir.isDirectory()) {
            for (File f : legacyPreviewDir.listFiles()) {
                Objects.toString(f);
                this.previewNames.add(f.getName());
            }
        }
    }

    /**
     * Returns the shared instance and creates it on the first call that has a usable context. With
     * a null context and no instance yet, it returns null.
     */
    public static WatchfaceStorage getInstance(Context context) {

        WatchfaceStorage storage = WatchfaceStorage.instance.get();

        // Only initialize if instance is null and we have a valid context
        if (storage == null && context != null) {

            // Initialize
            Context appContext = context.getApplicationContext();
            // Built from the application context, so the singleton keeps no shorter-lived context
            // reachable.
            if (appContext != null) {

                // Set instance
                WatchfaceStorage.instance.compareAndSet(null, new WatchfaceStorage(appContext));
                return WatchfaceStorage.instance.get();
            }
        }

        // Return
        return storage;
    }

    /**
     * Ensures that a directory exists by creating it if it does not yet exist.
     *
     * @param directory The directory to ensure exists.
     */
    public static void ensureDirectory(@NonNull File directory) {

        // Failures are only logged. The method returns nothing, so callers must check the
        // directory themselves.
        try {
            if (!directory.exists()) {

                // If the parent hierarchy of directories does not exist, create it.
                File parentFile = directory.getParentFile();
                // A failed parent creation is logged, and the attempt to create the directory
                // itself still goes ahead.
                if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs() ) {
                    Log.w(WatchfaceStorage.class.getSimpleName(), "Failed to create parent directories with path [" + parentFile.getAbsolutePath() + "]");
                }

                // Create the folder.
                directory.mkdir();

            } else {

                // Check whether the supplied file is a directory.
                directory.isDirectory();
            }

        } catch (Exception e) {

            // Otherwise, log the exception.
            Log.w(WatchfaceStorage.class.getSimpleName(), "Failed to create directory for [" + directory.getAbsolutePath() + "] due to Exception; returning false.", e);
        }
    }

    /**
     * Ensures that a file exists by creating it if it does not yet exist.
     *
     * @param file The file to ensure exists.
     * @return true if the file was created or already exists as a file, or false.
     */
    public static boolean ensureFile(@NonNull File file) {

        // Returns false if creation fails, if the path already exists but is not a plain file, or
        // if any exception is thrown.
        try {
            if (!file.exists()) {

                // If the parent hierarchy of directories does not exist, create it.
                File parentFile = file.getParentFile();
                if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs() ) {
                    Log.w(WatchfaceStorage.class.getSimpleName(), "Failed to create parent directories with path [" + parentFile.getAbsolutePath() + "]");
                }

                // Create the file and return.
                return file.createNewFile();

            } else {

                // Check to see if the supplied file is valid as a file and return.
                return file.isFile();
            }

        } catch (Exception e) {

            // Otherwise, log the exception and return false.
            Log.w(WatchfaceStorage.class.getSimpleName(), "Failed to create file for [" + file.getAbsolutePath() + "] due to Exception; returning false.", e);
            return false;
        }
    }

    /**
     * Lists the full (updated) set of metadata files from the Metadata directory.
     *
     * @param context The calling Context; null yields null.
     * @return The requested list of metadata file names.
     */
    public final List listMetadata(Context context) {

        // Each list method locks this instance, so concurrent callers never rebuild the same
        // cached list at the same time.
        synchronized(this) {

            // The context is only checked for null; it is not otherwise used.
            if (context != null) {

                // Create the list.
                this.metadataFiles = new ArrayList<>();

                // List files in the directory.
                String[] files = metadataDir.list();

                if (files != null) {

                    // Skip the data directory and temporary "_tmp" files.
                    for (String filename : files) {
                        // The ".face" suffix is removed, so "abc.face" is listed as "abc". Only a
                        // trailing ".face" is removed.
                        if (!this.dataDir.getName().equals(filename) && !filename.contains("_tmp")) {
                            this.metadataFiles.add(filename.endsWith(".face") ? filename.substring(0, filename.length() - ".face".length()) : filename);
                        }
                    }
                }

                // Return the updated list.
                return this.metadataFiles;

            } else {
                return null;
            }
        }
    }

    /**
     * Lists the full (updated) set of legacy watchface file names.
     *
     * @param context The calling Context; null yields null.
     * @param reload  True if you would like to reload the list of legacy files
     *                from persistent memory, and false otherwise.
     * @return The requested list of legacy watchface file names.
     */
    public final List<String> listLegacy(Context context, boolean reload) {

        synchronized(this) {

            if (context != null) {

                // If the user has requested a reload or the legacy names list is null or empty.
                if (reload || this.legacyNames == null || this.legacyNames.isEmpty()) {

                    // (Re)Create a list.
                    this.legacyNames = new ArrayList<>();

                    // List files in the directory.
                    String[] files = this.legacyDir.list();

                    if (files != null) {

                        // Skip temporary "_tmp" files.
                        for (String filename : files) {

                            // Only use files that are not either in the metadata or data directories.
                            if (!this.metadataDir.getName().equals(filename) && !this.dataDir.getName().equals(filename) && !filename.contains("_tmp")) {
                                this.legacyNames.add(filename);
                            }
                        }
                    }
                }

                // Return the updated list.
                return this.legacyNames;

            } else {
                return null;
            }
        }
    }

    /**
     * Lists the full set of file names from the private typeface directory.
     *
     * @param context The calling Context; null yields null.
     * @param reload  True if you would like to reload the list of typeface files
     *                from persistent memory, and false otherwise.
     * @return The requested list of private typeface names.
     */
    public final List<String> listPrivateTypefaces(Context context, boolean reload) {

        synchronized(this) {

            if (context != null) {

                // If the user has requested a reload or the typeface names list is null or empty.
                if (reload || this.privateTypefaceNames == null || this.privateTypefaceNames.isEmpty()) {

                    // (Re)Create a list.
                    this.privateTypefaceNames = new ArrayList<>();

                    // List files in the directory.
                    String[] files = this.privateTypefaceDir.list();

                    if (files != null) {

                        // Load the list with files from the directory.
                        for (String filename : files) {
                            if (!this.privateTypefaceDir.getName().equals(filename)) {
                                this.privateTypefaceNames.add(filename);
                            }
                        }
                    }
                }

                // Return the updated list.
                return this.privateTypefaceNames;

            } else {
                return null;
            }
        }
    }

    /**
     * Lists the full set of file names from the public typeface directory.
     *
     * @param context The calling Context; null yields null.
     * @param reload  True if you would like to reload the list of typeface files
     *                from persistent memory, and false otherwise.
     * @return The requested list of public typeface names.
     */
    public final List<String> listPublicTypefaces(Context context, boolean reload) {

        synchronized(this) {

            if (context != null) {

                // If the user has requested a reload or the typeface names list is null or empty.
                if (reload || this.publicTypefaceNames == null || this.publicTypefaceNames.isEmpty()) {

                    // (Re)Create a list.
                    this.publicTypefaceNames = new ArrayList<>();

                    // List files in the directory.
                    String[] files = this.publicTypefaceDir.list();

                    if (files != null) {

                        // Load the list with files from the directory.
                        for (String filename : files) {
                            if (!this.privateTypefaceDir.getName().equals(filename)) {
                                this.publicTypefaceNames.add(filename);
                            }
                        }
                    }
                }

                // Return the updated list.
                return this.publicTypefaceNames;

            } else {
                return null;
            }
        }
    }

    /**
     * Returns a File in the cache data directory that can be used to store a
     * new or external cached data file referenced by the specified filename.
     * <br><br>
     * @param filename The raw name of the requested resource file.
     * @return A File that can be used to store a new or external cached data file.
     */
    public final File cacheDataFile(String filename) {
        return new File(this.cacheDataDir, filename);
    }

    /**
     * Returns a File in the cache metadata directory for a cached face's
     * metadata file referenced by the specified filename.
     * <br><br>
     * @param filename The raw name of the requested cached metadata file.
     * @return A File that can be used to store a cached metadata file.
     */
    public final File cacheMetadataFile(String filename) {
        return new File(this.cacheMetadataDir, filename);
    }

    /**
     * Returns a File that can be used to load a legacy face whose file
     * name matches the filename parameter, taken from the preview directory
     * when the name is listed there.
     * <br><br>
     * @param filename The raw name of the requested face file.
     * @return A File that can be used to load a legacy face.
     */
    public final File faceFile(String filename) {
        // A name found in the preview list wins, so it resolves to the legacy preview directory
        // instead of the legacy directory.
        if (this.previewNames != null && this.previewNames.contains(filename)) {
            return new File(this.legacyPreviewDir, filename);
        } else {
            return new File(this.legacyDir, filename);
        }
    }

    /**
     * Returns the temporary File that a received legacy face's zip data is written to before it
     * is unzipped into its legacy face directory.
     */
    public final File temporaryFaceFile(String filename) {
        return new File(this.downloadTmpStorageDir, filename);
    }

    /**
     * Returns a File that can be used to store a new or external data file
     * associated with the specified watchface metadata filename.
     * <br><br>
     * @param filename The raw name of the requested face file.
     * @return A File that can be used to store a new or external face data file.
     */
    public final File dataFile(String filename) {
        // dataFile and metadataFile build the same file name in different directories.
        return new File(this.dataDir, filename + ".face");
    }

    /**
     * Returns a File in the metadata directory that can be used to store a
     * metadata file referenced by the specified filename.
     * <br><br>
     * @param filename The raw name of the requested metadata file.
     * @return A File that can be used to store a new or external metadata file.
     */
    public final File metadataFile(String filename) {
        return new File(this.metadataDir, filename + ".face");
    }
}
