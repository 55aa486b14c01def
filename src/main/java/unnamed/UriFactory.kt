package unnamed

import android.net.Uri

/** Turns image addresses from the server into Uris; null or blank addresses give null. */
object UriFactory {
    @JvmStatic
    fun create(url: String?): Uri? = url?.takeIf { it.isNotBlank() }?.let(Uri::parse)

    @JvmStatic
    fun fromString(url: String?): PhotoFile? = create(url)?.let(::PhotoFile)
}
