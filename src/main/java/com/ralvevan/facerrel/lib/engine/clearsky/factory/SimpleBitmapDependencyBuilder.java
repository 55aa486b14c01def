/*
 * Turns a bitmap ID into a constant bitmap dependency by resolving it through the injected
 * resolver strategy.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.factory;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency;
import com.ralvevan.facerrel.lib.engine.dependency.Dependency;
import com.ralvevan.facerrel.lib.model.resource.ResolverStrategy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A basic implementation of {@link BitmapDependencyBuilder} which resolves
 * bitmap IDs through a {@link ResolverStrategy}.
 *
 */
public class SimpleBitmapDependencyBuilder implements BitmapDependencyBuilder {
    private final ResolverStrategy<Bitmap> bitmapResolver;

    public SimpleBitmapDependencyBuilder(ResolverStrategy<Bitmap> bitmapResolver) {
        this.bitmapResolver = bitmapResolver;
    }

    @Override
    public Dependency<Bitmap> build(@NonNull JSONObject layerJson, String bitmapID) throws JSONException {
        // Null is returned without resolving when there is no resolver or the ID is null or blank;
        // an ID of "  " trims to "" and yields null.
        if(bitmapResolver != null && bitmapID != null && !"".equals(bitmapID.trim())) {
            Bitmap bitmap = bitmapResolver.resolve(bitmapID);
            // A failed resolution also yields null, so callers must handle a missing dependency.
            if(bitmap != null) {
                return new ConstantDependency<>(bitmap);
            }
        }

        return null;
    }
}
