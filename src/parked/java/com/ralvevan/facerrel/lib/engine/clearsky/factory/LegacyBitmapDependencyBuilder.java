package com.ralvevan.facerrel.lib.engine.clearsky.factory;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralvevan.facerrel.lib.cache.BitmapCache;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.dependency.AsyncResolutionDependency;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.dependency.ConstantDependency;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.dependency.Dependency;
import com.ralvevan.facerrel.lib.file.FilesystemManager;
import com.ralvevan.facerrel.lib.model.resource.BitmapFileResolver;
import com.ralvevan.facerrel.lib.model.resource.ResolverStrategy;
import com.ralvevan.facerrel.lib.sync.operations.Operation;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds bitmap dependencies for legacy watchfaces. Their images are expected in an "images"
 * directory under the file that FilesystemManager returns for the watchface ID.
 */
public class LegacyBitmapDependencyBuilder implements BitmapDependencyBuilder
{
    private final ResolverStrategy<Bitmap> bitmapResolver = new BitmapFileResolver();
    @NonNull private final String watchfaceID;
    @NonNull private final Context context;

    /**
     * Basic constructor.
     */
    public LegacyBitmapDependencyBuilder(@NonNull final Context context, @NonNull final String watchfaceID)
    {
        //Cache the provided parameters:
        this.context = context;
        this.watchfaceID = watchfaceID;
    }

    /**
     * Returns null when the images directory or the requested file does not exist. layerJson is
     * not read here.
     */
    @Override
    public Dependency<Bitmap> build(@NonNull JSONObject layerJson, String bitmapID) throws JSONException
    {
        //The legacy format has no containing directory data, so the bitmap is expected
        //in an 'images' directory of the legacy watchface.

        //Get a FilesystemManager:
        FilesystemManager fm = FilesystemManager.create(this.context);
        File f = fm.getLegacyWatchfaceFile(this.watchfaceID);

        //Verify the pointed to file's directory is formatted as expected:
        File imagesDir = new File(f, "images");
        if(imagesDir.exists() && imagesDir.isDirectory())
        {
            // bitmapID is used directly as a file name relative to the images directory.
            File requestedImage = new File(imagesDir, bitmapID);
            if(requestedImage.exists())
            {
                //Finally, return a BitmapDependency w/ a file resolution strategy:
                final Bitmap cachedValue = BitmapCache.getInstance().get(requestedImage.getAbsolutePath());
                // A recycled bitmap can no longer be drawn, so a recycled cache entry is treated
                // the same as a miss and resolved asynchronously.
                if(cachedValue != null && (cachedValue.isRecycled() == false))
                {
                    //Return a simple constant dependency:
                    Log.e(LegacyBitmapDependencyBuilder.class.getSimpleName(), "Returned a ConstantDependency with target [" + requestedImage.getAbsolutePath() + "]");
                    return new ConstantDependency<>(cachedValue);
                }
                else
                {
                    //Return an AsyncResolutionDependency w/ specified Operation:
                    Log.e(LegacyBitmapDependencyBuilder.class.getSimpleName(), "Returned an AsyncResolutionDependency with target [" + requestedImage.getAbsolutePath() + "]");
                    // The operation reads BitmapCache by absolute path and resolves the file through
                    // bitmapResolver when the cache holds no usable bitmap for that path. It yields
                    // null if resolution fails.
                    return new AsyncResolutionDependency<Bitmap>(new Operation<Long, Bitmap>()
                    {
                        @Override
                        public Bitmap execute(Long input) throws Exception
                        {
                            Bitmap cached = BitmapCache.getInstance().get(requestedImage.getAbsolutePath());
                            if(cached != null && (cached.isRecycled() == false))
                            {
                                return cached;
                            }
                            return bitmapResolver.resolve(requestedImage.getAbsolutePath());
                        }
                    })
                    {
                        @Override
                        public synchronized boolean isInvalidated() {
                            // In this branch cachedValue is either null or already recycled, so
                            // this adds true exactly when a recycled bitmap was found in the
                            // cache.
                            return super.isInvalidated() || (cachedValue != null && cachedValue.isRecycled());
                        }
                    };
                }
            }
        }

        //No suitable resource was found; return null:
        return null;
    }
}
