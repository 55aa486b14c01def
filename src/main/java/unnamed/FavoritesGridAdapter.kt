package unnamed

import android.content.Context

/** The favourites section's adapter: the faces in the watchbox of the user [sourceKey], from the server. */
class FavoritesGridAdapter(private val context: Context, val options: AdapterOptions, private val sourceKey: String) : SectionAdapter() {

    override fun fetch(): List<WatchfaceItem> = SecondWatchfaceListLoader(context, sourceKey).fetch()
}
