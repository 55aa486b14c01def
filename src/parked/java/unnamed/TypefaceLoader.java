/*
 * Resolves a typeface id by checking the TypefaceManager cache first. On a miss, it searches the
 * listed public fonts, then the private fonts, for a name matching the normalized id, and loads
 * the matching file into the manager's map. The result is then read back from the cache. The
 * stored context object must be an Android Context.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public final class TypefaceLoader implements ImageSource {
    public final Object context;

    public TypefaceLoader(Object obj) {
        this.context = obj;
    }

    @Override
    public Object load(Comparable comparable) {
        String id = (String) comparable;
        TypefaceManager manager = TypefaceManager.getInstance();
        Context context = (Context) this.context;
        // A null or empty id returns null without touching the cache or the font directories.
        if (id != null && !"".equals(id)) {
            // A cache hit returns at once, with no disk access.
            Typeface typeface = manager.getCached(id);
            if (typeface != null) {
                return typeface;
            }
            // The normalized id is compared with each listed name, and also serves as the file
            // name and the cache key.
            String normalizedId = TypefaceManager.normalizeId(id);
            FontDirectory fontDirectory = FontDirectory.get(context);
            // Public fonts are looked up first, then private ones.
            for (String fontId : (ArrayList<String>) (ArrayList) fontDirectory.listPublicFonts(context, true)) {
                if (!TypefaceManager.normalizeId(fontId).equals(normalizedId)) {
                    continue;
                }
                try {
                    File file = new File(fontDirectory.publicDir, normalizedId + "");
                    // A matching name whose file is absent moves on to the next listed font, so
                    // the search does not end here.
                    if (!file.exists()) {
                        continue;
                    }
                    // Writes to the manager's shared map lock on the manager.
                    synchronized (manager) {
                        manager.typefaces.put(normalizedId, Typeface.createFromFile(file));
                    }
                } catch (Exception e) {
                    Log.w(TypefaceManager.class.getSimpleName(),
                            "Encountered an unexpected exception while attempting to load public typeface with id ["
                            + normalizedId + "]; aborting.", e);
                    // Any failure while creating the typeface ends the whole load with null, so
                    // the private fonts are never searched.
                    return null;
                }
                // The first typeface loaded ends the public search.
                break;
            }
            for (String fontId : (ArrayList<String>) (ArrayList) fontDirectory.listPrivateFonts(context, true)) {
                if (!TypefaceManager.normalizeId(fontId).equals(normalizedId)) {
                    continue;
                }
                try {
                    File file = new File(fontDirectory.privateDir, normalizedId + "");
                    if (!file.exists()) {
                        continue;
                    }
                    synchronized (manager) {
                        manager.typefaces.put(normalizedId, Typeface.createFromFile(file));
                    }
                } catch (Exception e) {
                    Log.w(TypefaceManager.class.getSimpleName(),
                            "Encountered an unexpected exception while attempting to load private typeface with id ["
                            + normalizedId + "]; skipping.", e);
                    // A failure here also returns null at once, so nothing is read back from the
                    // cache.
                    return null;
                }
                break;
            }
            // The result always comes from the cache, looked up by the id as given.
            return manager.getCached(id);
        }
        return null;
    }
}
