/*
 * Loads an object from a File by opening a stream and reading it with a Reader2 built from a
 * CacheKeyProvider.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class FileModelLoader2 implements ImageSource {
    public final Object factory;

    @Override
    public Object decode(Comparable comparable) {
        FileInputStream fileInputStream;
        if (comparable != null) {
            // Input that is not a File throws ClassCastException. A failed open prints the trace
            // and passes null on, so the result is null.
            File file = (File) comparable;
            try {
                fileInputStream = new FileInputStream(file);
            } catch (Exception e) {
                e.printStackTrace();
                fileInputStream = null;
            }
            return parse(fileInputStream);
        }
        return null;
    }

    public FileModelLoader2(@NonNull CacheKeyProvider factory) {
        this.factory = factory;
    }

    /**
     * Stores an ArrayList, which is not a CacheKeyProvider, so parse returns null for loaders
     * built this way.
     */
    public FileModelLoader2() {
        this.factory = new ArrayList<>();
    }

    public Object parse(FileInputStream fis) {
        // Needs both a CacheKeyProvider factory and an open stream; otherwise it returns null.
        CacheKeyProvider factory = this.factory instanceof CacheKeyProvider ? (CacheKeyProvider) this.factory : null;
        if (factory != null && fis != null) {
            Reader2 redir = new Reader2<>(factory);
            return redir.read(fis);
        }
        return null;
    }
}
