/*
 * Installs font files on disk and answers whether a named font is already available. Font bytes go
 * through writeTypefaceFile, which stores them in the private or public typeface directory of
 * WatchfaceStorage and then loads the file with Typeface.createFromFile. A RuntimeException from
 * that load makes addTypeface and installTypeface retry once with Base64-decoded bytes.
 * extractFromArchive walks a zip file and hands each entry accepted by isFontFile, and not yet
 * known, to addTypeface. Lookups go through the lazily created singleton, whose in-memory name map
 * is read under its own lock, while isTypefaceInstalled also scans both storage directory listings
 * by normalized name.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ralvevan.facerrel.ui.activities.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class TypefaceManager {
    /**
     * Created on first use by getInstance under the class lock; getInstance always returns this
     * same object afterwards.
     */
    public static TypefaceManager instance;
    /**
     * Names mapped to loaded typefaces; getLoadedNames and getTypeface read it while holding this
     * object's lock, and getTypeface looks keys up by normalized name.
     */
    public final HashMap<String, Typeface> typefaces = new HashMap<>();

    /**
     * Writes the font into the private typeface directory. A true result means no RuntimeException
     * escaped either attempt; an IOException while writing is only logged inside writeTypefaceFile
     * and does not cause false.
     */
    public static boolean addTypeface(Context context, String typefaceId, byte[] fontBytes) {
        WatchfaceStorage watchfaceStorage = WatchfaceStorage.getInstance(context);
        File typefaceDir = watchfaceStorage.privateTypefaceDir;
        File typefaceFile = new File(watchfaceStorage.privateTypefaceDir, typefaceId);
        try {
            // The first attempt uses the bytes as given, so plain font data needs no decoding.
            writeTypefaceFile(typefaceId, fontBytes, typefaceDir, typefaceFile);
            return true;
        } catch (RuntimeException e) {
            Log.w(TypefaceManager.class.getSimpleName(), "RuntimeException encountered when attempting to add a typeface [" + typefaceId + "]; retrying with decryption.", e);
            try {
                // The retry runs only after a RuntimeException, which in practice comes from the
                // Typeface.createFromFile check. The same file is rewritten with the
                // Base64-decoded bytes (default flags).
                writeTypefaceFile(typefaceId, Base64.decode(fontBytes, 0), typefaceDir, typefaceFile);
                return true;
            } catch (RuntimeException decryptException) {
                Log.e(TypefaceManager.class.getSimpleName(), "RuntimeException encountered when attempting to add a decrypted typeface [" + typefaceId + "]; aborting, font will not be shown.", decryptException);
                return false;
            }
        }
    }

    /**
     * Same two-attempt write as addTypeface, but into the public typeface directory, and a final
     * failure is only logged, with no result returned.
     */
    public static void installTypeface(MainActivity mainActivity, String typefaceId, byte[] fontBytes) {
        WatchfaceStorage watchfaceStorage = WatchfaceStorage.getInstance(mainActivity);
        File typefaceDir = watchfaceStorage.publicTypefaceDir;
        File typefaceFile = new File(watchfaceStorage.publicTypefaceDir, typefaceId);
        try {
            writeTypefaceFile(typefaceId, fontBytes, typefaceDir, typefaceFile);
        } catch (RuntimeException e) {
            Log.w(TypefaceManager.class.getSimpleName(), "RuntimeException encountered when attempting to add a typeface [" + typefaceId + "]; retrying with decryption.", e);
            try {
                writeTypefaceFile(typefaceId, Base64.decode(fontBytes, 0), typefaceDir, typefaceFile);
            } catch (RuntimeException decryptException) {
                Log.e(TypefaceManager.class.getSimpleName(), "RuntimeException encountered when attempting to add a decrypted typeface [" + typefaceId + "]; aborting, font will not be shown.", decryptException);
            }
        }
    }

    /**
     * Creates the directory and file if needed, writes all bytes, and closes the stream in the
     * finally block even when the write fails. IOExceptions are logged and swallowed here, so only
     * a RuntimeException reaches the caller.
     */
    public static void writeTypefaceFile(String typefaceId, byte[] fontBytes, File typefaceDir, File typefaceFile) {
        FileOutputStream fileOutputStream = null;
        try {
            try {
                if (!typefaceDir.exists()) {
                    typefaceDir.mkdirs();
                }
                if (!typefaceFile.exists()) {
                    typefaceFile.createNewFile();
                }
                // FileOutputStream truncates an existing file, so a retry fully replaces the bytes
                // from the earlier attempt.
                fileOutputStream = new FileOutputStream(typefaceFile);
                fileOutputStream.write(fontBytes);
                fileOutputStream.flush();
            } catch (IOException e) {
                Log.w(TypefaceManager.class.getSimpleName(), "Encountered an IOException while attempting to write typeface bytes to disk for typefaceID [" + typefaceId + "]; aborting.", e);
            }
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The returned Typeface is discarded. The call serves as a check: Typeface.createFromFile
        // throws a RuntimeException when the file cannot be loaded as a font, which triggers the
        // callers' Base64 retry.
        Typeface.createFromFile(typefaceFile);
    }

    /**
     * Scans a zip archive and installs its font entries into private storage. A null file returns
     * at once. An IOException while opening or stepping through the archive aborts the whole scan.
     */
    public static void extractFromArchive(Context context, File file) {
        System.nanoTime();
        HashMap hashMap = new HashMap();
        TypefaceManager typefaceManager = getInstance();
        ArrayList arrayList = new ArrayList();
        // try-with-resources accepts a null resource, so the null check inside can return without
        // any close call.
        try (ZipInputStream zipInputStream = file != null ? new ZipInputStream(new FileInputStream(file)) : null) {
            if (zipInputStream == null) {
                return;
            }
            // A snapshot of the names in memory, taken once before the loop; fonts added during
            // the scan are not reflected in it.
            ArrayList loadedNames = typefaceManager.getLoadedNames();
            file.getName();
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                long nanoTime = System.nanoTime();
                boolean isFontFile = isFontFile(nextEntry.getName());
                if (isFontFile) {
                    nextEntry.getName();
                    String fontName = normalizeFontName(nextEntry.getName());
                    // Keeps only the part after the last slash, so "fonts/a.ttf" becomes "a.ttf"
                    // and fonts in subfolders match by file name.
                    if (fontName.contains("/")) {
                        fontName = fontName.substring(fontName.lastIndexOf("/") + 1);
                    }
                    if (!loadedNames.contains(fontName)) {
                        if (fontName.contains("/")) {
                            fontName = fontName.substring(fontName.lastIndexOf("/") + 1);
                        }
                        arrayList.add(fontName);
                        // Entries already present in memory or in either storage directory are
                        // skipped without reading their bytes.
                        if (!getInstance().isTypefaceInstalled(context, fontName)) {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            try {
                                byte[] buffer = new byte[8192];
                                while (true) {
                                    // ZipInputStream.read returns -1 at the end of the current
                                    // entry, not of the archive, so this loop copies exactly one
                                    // font.
                                    int read = zipInputStream.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    byteArrayOutputStream.write(buffer, 0, read);
                                }
                                byteArrayOutputStream.flush();
                                if (addTypeface(context, fontName, byteArrayOutputStream.toByteArray())) {
                                    arrayList.add(fontName);
                                }
                            } catch (IOException e) {
                                Log.w(TypefaceManager.class.getSimpleName(), "Encountered an IOException while attempting to extract a typeface [" + nextEntry.getName() + "] from WatchfaceData file [" + file.getName() + "]; skipping.", e);
                            } finally {
                                try {
                                    byteArrayOutputStream.close();
                                } catch (IOException ignored) {
                                }
                            }
                            hashMap.put(fontName, Long.valueOf(System.nanoTime() - nanoTime));
                        }
                    }
                }
            }
        } catch (IOException e2) {
            Log.w(TypefaceManager.class.getSimpleName(), "Encountered an IOException while attempting to extract typefaces from WatchfaceData file [" + file.getName() + "]; aborting.", e2);
        }
        System.nanoTime();
        for (String name : (Set<String>) hashMap.keySet()) {
            ((Long) hashMap.get(name)).getClass();
        }
        arrayList.size();
        arrayList.size();
    }

    /**
     * Lazily creates the singleton inside a class-level lock, so concurrent first calls still
     * share one instance.
     */
    public static TypefaceManager getInstance() {
        TypefaceManager typefaceManager;
        synchronized (TypefaceManager.class) {
            if (instance == null) {
                instance = new TypefaceManager();
            }
            typefaceManager = instance;
        }
        return typefaceManager;
    }

    public static boolean isFontFile(String fileName) {
        String lowerCase = fileName.toLowerCase();
        if (!lowerCase.endsWith("")) {
            if (!lowerCase.endsWith("")) {
                return lowerCase.contains("dosis_");
            }
            return true;
        }
        return true;
    }

    public static String normalizeFontName(String name) {
        if (name == null) {
            return null;
        }
        return name.toLowerCase().replace("", "").replace("", "").replace("._", "");
    }

    /**
     * Copies the key set under the lock, so callers can iterate the result without holding the
     * lock or seeing later changes.
     */
    public final ArrayList getLoadedNames() {
        ArrayList arrayList;
        synchronized (this) {
            arrayList = new ArrayList();
            Iterator<String> it = this.typefaces.keySet().iterator();
            while (it.hasNext()) {
                arrayList.add(it.next());
            }
        }
        return arrayList;
    }

    /**
     * Normalizes the name before lookup, so callers may pass names in any case. A missing font
     * returns null with a warning.
     */
    public final Typeface getTypeface(String name) {
        Typeface typeface;
        synchronized (this) {
            String normalizedName = normalizeFontName(name);
            typeface = this.typefaces.get(normalizedName);
            if (typeface == null) {
                Log.w(TypefaceManager.class.getSimpleName(), "Unable to load typeface for [" + normalizedName + "]");
            }
        }
        return typeface;
    }

    /**
     * Returns true if the name is in memory or matches, after normalizing both sides, an entry in
     * the public or then the private typeface listing. A null or blank name returns false.
     */
    public final boolean isTypefaceInstalled(@NonNull Context context, String name) {
        List<String> listPrivateTypefaces;
        if (name != null && !"".equals(name.trim())) {
            // This in-memory check uses the raw name, unlike the storage scans below, which
            // compare normalized names.
            if (this.typefaces.containsKey(name)) {
                return true;
            }
            if (!"".equals(name.trim())) {
                String normalizedName = normalizeFontName(name);
                List<String> listPublicTypefaces = WatchfaceStorage.getInstance(context).listPublicTypefaces(context, false);
                if (listPublicTypefaces != null && !listPublicTypefaces.isEmpty()) {
                    Iterator<String> publicNames = listPublicTypefaces.iterator();
                    while (publicNames.hasNext()) {
                        if (normalizedName.equals(normalizeFontName(publicNames.next()))) {
                            return true;
                        }
                    }
                }
            }
            // Reached when the public listing is empty or has no match; the private listing is
            // scanned last.
            if ("".equals(name.trim()) || (listPrivateTypefaces = WatchfaceStorage.getInstance(context).listPrivateTypefaces(context, false)) == null || listPrivateTypefaces.isEmpty()) {
                return false;
            }
            String normalizedName2 = normalizeFontName(name);
            Iterator<String> privateNames = listPrivateTypefaces.iterator();
            while (privateNames.hasNext()) {
                if (normalizedName2.equals(normalizeFontName(privateNames.next()))) {
                    return true;
                }
            }
        }
        return false;
    }
}
