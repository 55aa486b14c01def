package com.ralvevan.facerrel.lib.cache;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.model.resource.resolver.ResolverStrategy;
import com.ralvevan.facerrel.lib.model.resource.resolver.TypefacePathResolver;
import com.ralvevan.facerrel.lib.sync.operations.Operation;
import com.ralvevan.facerrel.lib.typeface.TypefaceManager;

/**
 * Process-wide cache of up to MAX_CACHE_COUNT typefaces keyed by id. A miss is filled through
 * CreateTypefaceOperation.
 */
public class TypefaceCache {

    private static TypefaceCache instance;

    public static TypefaceCache getInstance(@NonNull final Context context) {
        // The first caller's application Context is kept, so the singleton does not hold an
        // Activity or Service. Later calls ignore their context argument, and this
        // check-then-assign is not under a lock.
        if (instance == null)
            instance = new TypefaceCache(context.getApplicationContext());
        return instance;
    }

    /**
     * The maximum number of id:Typeface pairs to store in the cache at one time.
     */
    private final static int MAX_CACHE_COUNT = 10;

    /**
     * Cache of id:Typeface pairs.
     */
    private final OperationCache<String, Typeface> cache;


    /**
     * Strategy for creating Typeface instances from id's (using disk I/O).
     */
    private class CreateTypefaceOperation implements Operation<String, Typeface> {

        /**
         * The Context used to lookup the Typeface.
         */
        private final Context context;

        /**
         * Constructor for CreateTypefaceOperation.
         *
         * @param context The Context used to lookup the Typeface.
         */
        public CreateTypefaceOperation(@NonNull final Context context) {
            this.context = context;
        }

        /**
         * Sources are tried in a fixed order and the first non-null result wins: pre-loaded
         * typefaces, then typefaces fetched by TypefaceManager, then files on disk. The result is
         * null only if all three fail. Every outcome is logged at error level, including success.
         */
        @Override
        public Typeface execute(final String typefaceID) throws Exception {
            Typeface resolved = null;

            // First, check pre-loaded Typefaces in the Typeface Manager
            final TypefaceManager typefaceManager = TypefaceManager.getInstance();
            resolved = typefaceManager.getTypeface(typefaceID);

            if (resolved != null) {
                Log.e(TypefaceCache.class.getSimpleName(), "Returned pre-loaded typeface for id [" + typefaceID + "]");

            } else {
                // Second, check Typeface Manager for theme Typefaces
                resolved = typefaceManager.fetchTypeface(context, typefaceID);

                if (resolved != null) {
                    Log.e(TypefaceCache.class.getSimpleName(), "Fetched typeface from TypefaceManager for id [" + typefaceID + "]");

                } else {
                    // Third, check the disk for local Typeface files
                    final ResolverStrategy<Typeface, String> resolver = new TypefacePathResolver(context);
                    resolved = resolver.resolve(typefaceID);

                    if (resolved != null) {
                        Log.e(TypefaceCache.class.getSimpleName(), "Loaded typeface from disk for id [" + typefaceID + "]");

                    } else {
                        Log.e(TypefaceCache.class.getSimpleName(), "Failed to acquire a resource for id [" + typefaceID + "]");
                    }
                }
            }

            return resolved;
        }
    }

    /**
     * Constructor for TypefaceCache.
     *
     * @param context The Context used to lookup Typefaces.
     */
    public TypefaceCache(@NonNull final Context context) {
        // The constructor is public, so instances other than the singleton can exist, and each one
        // has its own separate cache.
        this.cache = new OperationCache<>(MAX_CACHE_COUNT, new CreateTypefaceOperation(context));
    }

    /**
     * Retrieves the Typeface with the given id, using cached values or performing disk i/o as
     * necessary.
     *
     * @param typefaceID The id of the Typeface to fetch.
     * @return Typeface instance.
     */
    public Typeface get(final String typefaceID) {
        // The operation behind this cache returns null when no source can resolve the id.
        return this.cache.get(typefaceID);
    }

    /**
     * Peeks at the TypefaceCache's internal mutable data structure, returning the value from the
     * cache. This has the potential to return a null value, so it should only be used when
     * confident that the 'typefaceID' given exists in the cache.
     *
     * @param typefaceID The id of the Typeface instance to get.
     * @return The pre-existing item in the cache, or null if not found.
     */
    public Typeface peek(final String typefaceID) {
        return this.cache.peekValue(typefaceID);
    }

}
