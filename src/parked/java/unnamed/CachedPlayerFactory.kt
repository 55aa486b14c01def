/*
 * Turns a key and a URI into a CachedPlayer, using a fresh builder on each call. When the holder's
 * listing mode enables caching, that mode's shared cached data source factory is attached before
 * the builder is marked used; the player is then configured and loaded with the URI.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.media3.datasource.FileDataSource
import java.io.File

class CachedPlayerFactory(
  private val cacheHolder: CacheHolder,
  private val context: Context,
) : (String, Uri) -> Any {
  override fun invoke(key: String, uri: Uri): Any {
    val builder = SB0.b(
      context,
      ContextServiceProvider(context),
      ContextBasedProvider(context),
    )

    val listingMode = cacheHolder.listingMode
    if (listingMode.cacheEnabled) {
      // One cached data source factory is kept per listing mode.
      val dataSourceFactory = cacheHolder.cache.getOrPut(listingMode) {
        val upstreamFactory = androidx.media3.datasource.d.a()
        // Each mode gets its own directory under the app cache dir, named with the lowercased mode
        // name, so modes keep separate cached media.
        val cache = hc3(
          File(context.cacheDir, "looks_media_cache_${listingMode.name.lowercase()}"),
          wJ1(),
          Ni3(context.applicationContext, "exoplayer_internal.db", null, 1),
        )
        FD.a().apply {
          b = FileDataSource.Factory()
          a = cache
          c = upstreamFactory
          d = 2
        }
      }
      val mediaSourceFactory = androidx.media3.exoplayer.source.d(dataSourceFactory, Lf0())
      Ud.g(!builder.t)
      // Set while the builder is not yet marked used, which happens just below.
      builder.d = TB0(mediaSourceFactory)
    }

    // The builder may only be used once.
    Ud.g(!builder.t)
    builder.t = true

    return IC0(builder)
      .apply {
        J()
        if (C != 2) {
          C = 2
          k.h.g(11, 2, 0).b()
          val listener = mC0()
          val listeners = l
          listeners.c(8, listener)
          F()
          listeners.b()
        }
        f(l02.b(uri))
        z()
        J()
        G(1, true)
      }
      .run {
        CachedPlayer(
          player = this,
          key = key,
          uri = uri,
        )
      }
  }
}
