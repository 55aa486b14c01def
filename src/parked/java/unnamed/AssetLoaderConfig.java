/*
 * Holds settings for loading drawable assets: a base URL normalized to end in a slash, a resource
 * map, and an application context taken from the drawable callback when that callback is a View.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;

public final class AssetLoaderConfig {

    public final String baseUrl;

    public final Map<String, DrawableResource> resources;

    public final Context appContext;

    public AssetLoaderConfig(Drawable.Callback callback,
                      String url,
                      Map<String, DrawableResource> resources) {
        String baseUrl;
        // Null or empty URLs are kept as given. For example, "a/b" becomes "a/b/", while "a/b/"
        // stays unchanged.
        if (TextUtils.isEmpty(url) || url.charAt(url.length() - 1) == '/') {
            baseUrl = url;
        } else {
            baseUrl = url + '/';
        }

        this.baseUrl = baseUrl;
        this.resources = resources;

        // When the callback is not a View, appContext stays null, so readers of it must handle
        // that case.
        if (callback instanceof View) {
            appContext = ((View) callback).getContext().getApplicationContext();
        } else {
            appContext = null;
        }
    }

    public static final Object LOCK = new Object();

}
