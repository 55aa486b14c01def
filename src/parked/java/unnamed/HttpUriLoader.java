/*
 * Loads Uri models whose scheme is http or https by turning them into URL models with default
 * headers and delegating to a loader for those. The nested factory gets that loader from the
 * registry.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class HttpUriLoader<Data> implements ResourceLoader {
  public static final Set<String> SCHEMES =
      Collections.unmodifiableSet(new HashSet(Arrays.asList("http", "https")));
  public final ResourceLoader<UrlModel, Data> concreteLoader;

  public HttpUriLoader(ResourceLoader<UrlModel, Data> loader) {
    this.concreteLoader = loader;
  }

  @Override // unnamed.ResourceLoader
  public final boolean handles(@NonNull Object model) {
    Uri uri = (Uri) model;
    // The match is an exact string lookup, so a scheme in other letter case, or a missing scheme,
    // is not handled.
    return SCHEMES.contains(uri.getScheme());
  }

  @Override // unnamed.ResourceLoader
  public final ResourceLoader.Request buildRequest(
          @NonNull Object model,
          int width,
          int height,
          @NonNull LoadOptions options) {
    Uri uri = (Uri) model;
    // Width, height and options pass through unchanged; only the model is replaced.
    return this.concreteLoader.buildRequest(
            new UrlModel(uri.toString(), RequestHeaders.DEFAULT), width, height, options);
  }

  public static final class Factory implements ResourceLoaderFactory<Uri, InputStream> {
    @Override // unnamed.ResourceLoaderFactory
    @NonNull
    public final ResourceLoader<Uri, InputStream> build(ResourceLoaderRegistry registry) {
      return new HttpUriLoader(registry.createLoader(UrlModel.class, InputStream.class));
    }
  }
}
