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
    public static TypefaceManager instance;
    public final HashMap<String, Typeface> typefaces = new HashMap<>();

    public static boolean addTypeface(Context context, String str, byte[] bArr) {
        WatchfaceStorage watchfaceStorage = WatchfaceStorage.getInstance(context);
        File file = watchfaceStorage.privateTypefaceDir;
        File file2 = new File(watchfaceStorage.privateTypefaceDir, str);
        try {
            writeTypefaceFile(str, bArr, file, file2);
            return true;
        } catch (RuntimeException e) {
            Log.w(TypefaceManager.class.getSimpleName(), "RuntimeException encountered when attempting to add a typeface [" + str + "]; retrying with decryption.", e);
            try {
                writeTypefaceFile(str, Base64.decode(bArr, 0), file, file2);
                return true;
            } catch (RuntimeException decryptException) {
                Log.e(TypefaceManager.class.getSimpleName(), "RuntimeException encountered when attempting to add a decrypted typeface [" + str + "]; aborting, font will not be shown.", decryptException);
                return false;
            }
        }
    }

    public static void installTypeface(MainActivity mainActivity, String str, byte[] bArr) {
        WatchfaceStorage watchfaceStorage = WatchfaceStorage.getInstance(mainActivity);
        File file = watchfaceStorage.publicTypefaceDir;
        File file2 = new File(watchfaceStorage.publicTypefaceDir, str);
        try {
            writeTypefaceFile(str, bArr, file, file2);
        } catch (RuntimeException e) {
            Log.w(TypefaceManager.class.getSimpleName(), "RuntimeException encountered when attempting to add a typeface [" + str + "]; retrying with decryption.", e);
            try {
                writeTypefaceFile(str, Base64.decode(bArr, 0), file, file2);
            } catch (RuntimeException decryptException) {
                Log.e(TypefaceManager.class.getSimpleName(), "RuntimeException encountered when attempting to add a decrypted typeface [" + str + "]; aborting, font will not be shown.", decryptException);
            }
        }
    }

    public static void writeTypefaceFile(String str, byte[] bArr, File file, File file2) {
        FileOutputStream fileOutputStream = null;
        try {
            try {
                if (!file.exists()) {
                    file.mkdirs();
                }
                if (!file2.exists()) {
                    file2.createNewFile();
                }
                fileOutputStream = new FileOutputStream(file2);
                fileOutputStream.write(bArr);
                fileOutputStream.flush();
            } catch (IOException e) {
                Log.w(TypefaceManager.class.getSimpleName(), "Encountered an IOException while attempting to write typeface bytes to disk for typefaceID [" + str + "]; aborting.", e);
            }
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        Typeface.createFromFile(file2);
    }

    public static void extractFromArchive(Context context, File file) {
        System.nanoTime();
        HashMap hashMap = new HashMap();
        TypefaceManager typefaceManager = getInstance();
        ArrayList arrayList = new ArrayList();
        try (ZipInputStream zipInputStream = file != null ? new ZipInputStream(new FileInputStream(file)) : null) {
            if (zipInputStream == null) {
                return;
            }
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
                    String normalizeFontName = normalizeFontName(nextEntry.getName());
                    if (normalizeFontName.contains("/")) {
                        normalizeFontName = normalizeFontName.substring(normalizeFontName.lastIndexOf("/") + 1);
                    }
                    if (!loadedNames.contains(normalizeFontName)) {
                        if (normalizeFontName.contains("/")) {
                            normalizeFontName = normalizeFontName.substring(normalizeFontName.lastIndexOf("/") + 1);
                        }
                        arrayList.add(normalizeFontName);
                        if (!getInstance().isTypefaceInstalled(context, normalizeFontName)) {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            try {
                                byte[] bArr = new byte[8192];
                                while (true) {
                                    int read = zipInputStream.read(bArr);
                                    if (read == -1) {
                                        break;
                                    }
                                    byteArrayOutputStream.write(bArr, 0, read);
                                }
                                byteArrayOutputStream.flush();
                                if (addTypeface(context, normalizeFontName, byteArrayOutputStream.toByteArray())) {
                                    arrayList.add(normalizeFontName);
                                }
                            } catch (IOException e) {
                                Log.w(TypefaceManager.class.getSimpleName(), "Encountered an IOException while attempting to extract a typeface [" + nextEntry.getName() + "] from WatchfaceData file [" + file.getName() + "]; skipping.", e);
                            } finally {
                                try {
                                    byteArrayOutputStream.close();
                                } catch (IOException ignored) {
                                }
                            }
                            hashMap.put(normalizeFontName, Long.valueOf(System.nanoTime() - nanoTime));
                        }
                    }
                }
            }
        } catch (IOException e2) {
            Log.w(TypefaceManager.class.getSimpleName(), "Encountered an IOException while attempting to extract typefaces from WatchfaceData file [" + file.getName() + "]; aborting.", e2);
        }
        System.nanoTime();
        for (String str : (Set<String>) hashMap.keySet()) {
            ((Long) hashMap.get(str)).getClass();
        }
        arrayList.size();
        arrayList.size();
    }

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

    public static boolean isFontFile(String str) {
        String lowerCase = str.toLowerCase();
        if (!lowerCase.endsWith("")) {
            if (!lowerCase.endsWith("")) {
                return lowerCase.contains("dosis_");
            }
            return true;
        }
        return true;
    }

    public static String normalizeFontName(String str) {
        if (str == null) {
            return null;
        }
        return str.toLowerCase().replace("", "").replace("", "").replace("._", "");
    }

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

    public final Typeface getTypeface(String str) {
        Typeface typeface;
        synchronized (this) {
            String normalizeFontName = normalizeFontName(str);
            typeface = this.typefaces.get(normalizeFontName);
            if (typeface == null) {
                Log.w(TypefaceManager.class.getSimpleName(), "Unable to load typeface for [" + normalizeFontName + "]");
            }
        }
        return typeface;
    }

    public final boolean isTypefaceInstalled(@NonNull Context context, String str) {
        List<String> listPrivateTypefaces;
        if (str != null && !"".equals(str.trim())) {
            if (this.typefaces.containsKey(str)) {
                return true;
            }
            if (!"".equals(str.trim())) {
                String normalizeFontName = normalizeFontName(str);
                List<String> listPublicTypefaces = WatchfaceStorage.getInstance(context).listPublicTypefaces(context, false);
                if (listPublicTypefaces != null && !listPublicTypefaces.isEmpty()) {
                    Iterator<String> it = listPublicTypefaces.iterator();
                    while (it.hasNext()) {
                        if (normalizeFontName.equals(normalizeFontName(it.next()))) {
                            return true;
                        }
                    }
                }
            }
            if ("".equals(str.trim()) || (listPrivateTypefaces = WatchfaceStorage.getInstance(context).listPrivateTypefaces(context, false)) == null || listPrivateTypefaces.isEmpty()) {
                return false;
            }
            String normalizeFontName2 = normalizeFontName(str);
            Iterator<String> it2 = listPrivateTypefaces.iterator();
            while (it2.hasNext()) {
                if (normalizeFontName2.equals(normalizeFontName(it2.next()))) {
                    return true;
                }
            }
        }
        return false;
    }
}
