/*
 * Chooses a typeface for a text layer from its JSON and wraps it in a constant dependency. The
 * "font_hash" key is checked first, and "new_font_name" only when "font_hash" is absent. Any
 * failure along the way gives null: a missing resolver, a blank name, or a name that does not
 * resolve.
 */
package com.ralvevan.facerrel.lib.engine.clearsky.factory;

import android.graphics.Typeface;
import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.dependency.ConstantDependency;
import com.ralvevan.facerrel.lib.engine.dependency.Dependency;
import com.ralvevan.facerrel.lib.model.resource.ResolverStrategy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A basic implementation of {@link TypefaceDependencyBuilder} which resolves
 * a layer's typeface by its font hash or font name.
 *
 */
public class SimpleTypefaceDependencyBuilder implements TypefaceDependencyBuilder {

    private final ResolverStrategy<Typeface> typefaceResolver;

    public SimpleTypefaceDependencyBuilder(ResolverStrategy<Typeface> typefaceResolver) {
        this.typefaceResolver = typefaceResolver;
    }

    @Override
    public Dependency<Typeface> build(@NonNull JSONObject layerJson) throws JSONException {
        if (typefaceResolver != null) {
            // Because the name lookups are an if/else pair, a present but blank or unresolvable
            // "font_hash" returns null without trying "new_font_name"; {"font_hash": "",
            // "new_font_name": "X"} yields null.
            if (layerJson.has("font_hash")) {
                final String typefaceName = layerJson.getString("font_hash");
                // Whitespace-only names are treated as missing and never passed to the resolver.
                if (typefaceName != null && !"".equals(typefaceName.trim())) {
                    final Typeface typeface = typefaceResolver.resolve(typefaceName);
                    if (typeface != null) {
                        return new ConstantDependency<>(typeface);
                    }
                }
            }

            // Otherwise fall back to the new font name attribute.
            else if (layerJson.has("new_font_name")) {
                final String typefaceName = layerJson.getString("new_font_name");
                if (typefaceName != null && !"".equals(typefaceName.trim())) {
                    final Typeface typeface = typefaceResolver.resolve(typefaceName);
                    if (typeface != null) {
                        return new ConstantDependency<>(typeface);
                    }
                }
            }
        }

        // Reached when no key is present, the name is blank, resolution fails, or no resolver was
        // supplied.
        return null;
    }
}
