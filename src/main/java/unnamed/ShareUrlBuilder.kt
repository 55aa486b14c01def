/*
 * Turns shared content and a caption into a platform-specific share link, or null for destinations
 * without a template. buildShareUrl picks a base address and parameters per destination, and
 * shareUrlFor picks the link itself. Every path ends in buildUrl, which appends the pairs in order
 * to a ktor URLBuilder so it encodes them.
 */
package unnamed

import android.net.Uri
import io.ktor.http.URLBuilder

/**
 * Builds share URLs for social media platforms.
 */
object ShareUrlBuilder {

   @JvmStatic
   fun buildShareUrl(
      destination: ShareDestination,
      content: ShareContent,
      caption: String,
   ): String? {
      val url = content.url
      // Caption and link are joined by a newline for destinations with a single text field. Reddit
      // and Telegram get url and caption as separate parameters instead.
      val textWithUrl = "$caption\n$url"

      return when (destination) {
         ShareDestination.X -> buildUrl(
            urlString = "https://x.com/intent/tweet",
            params = listOf("text" to textWithUrl),
         )
         ShareDestination.REDDIT -> buildUrl(
            urlString = "https://www.reddit.com/submit",
            params = listOf("url" to url, "title" to caption),
         )
         ShareDestination.WHATSAPP -> buildUrl(
            urlString = "whatsapp://send",
            params = listOf("text" to textWithUrl),
         )
         ShareDestination.TELEGRAM -> buildUrl(
            urlString = "https://t.me/share/url",
            params = listOf("url" to url, "text" to caption),
         )
         ShareDestination.THREADS -> buildUrl(
            urlString = "https://www.threads.com/intent/post",
            params = listOf("text" to textWithUrl),
         )
         ShareDestination.PINTEREST -> {
            val mediaUrl = content.imageUrl
               ?.takeIf { !content.isPrivate && (it.startsWith("https://") || it.startsWith("http://")) }
            val params = buildList {
               add("url" to url)
               add("description" to textWithUrl)
               if (mediaUrl != null) add("media" to mediaUrl)
            }
            buildUrl(
               urlString = "https://www.pinterest.com/pin/create/button/",
               params = params,
            )
         }
         else -> null
      }
   }

   /**
    * Returns a watchface-specific share URL for [ShareContentType.LOOK] shares.
    * Falls back to the content URL for other content.
    */
   @JvmStatic
   fun shareUrlFor(content: ShareContent, destination: ShareDestination): String =
      if (content.type == ShareContentType.LOOK) {
         // A missing author id becomes an empty looksAuthorId parameter rather than being omitted.
         watchfaceShareUrl(
            watchfaceId = content.watchfaceId,
            looksAuthorId = content.authorId ?: "",
            destination = destination,
         )
      } else {
         content.url
      }

   /**
    * The id is percent-encoded with Uri.encode because it goes into the path. storyChannel is ig
    * for INSTAGRAM and fb for any other destination.
    */
   @JvmStatic
   fun watchfaceShareUrl(
      watchfaceId: String,
      looksAuthorId: String,
      destination: ShareDestination,
   ): String = buildUrl(
      urlString = "https://www.watchfaces.example/watchface/${Uri.encode(watchfaceId)}",
      params = listOf(
         "looksAuthorId" to looksAuthorId,
         "storyChannel" to if (destination == ShareDestination.INSTAGRAM) "ig" else "fb",
      ),
   )

   @JvmStatic
   fun buildUrl(urlString: String, params: List<Pair<String, String>>): String {
      val urlBuilder = URLBuilder(urlString)
      for ((name, value) in params) {
         urlBuilder.parameters.append(name, value)
      }
      return urlBuilder.buildString()
   }
}
