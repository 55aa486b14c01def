/*
 * Wraps a parsed image-variants JSON object, returns the first entry of its "variants" array, and
 * lists the key sets expected at each nesting level.
 */
package unnamed

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

// Wraps an image variants JSON object
class ImageVariantsJson(val json: JsonObject) {
   fun getFirstVariant(): JsonObject {
      // Throws when "variants" is absent or is not an array, since there is no fallback.
      val variants = json["variants"] as JsonArray
      // An empty array throws IndexOutOfBoundsException, and a first entry that is not an object
      // fails the cast.
      return variants[0] as JsonObject
   }

   companion object {
      val topLevelKeys: Set<String> =
         setOf("format", "header", "variants", "devices", "featureReport")
      val variantKeys: Set<String> =
         setOf("id", "w", "h", "f", "s", "q", "t", "a", "p", "l", "m", "d", "v", "tx")
      val compactKeys: Set<String> = setOf("f", "t", "a", "p", "l")
      val deviceKeys: Set<String> =
         setOf("screenSize", "features", "header", "images", "r", "f", "a", "m")
      val flagKeys: Set<String> = setOf("f", "t", "a", "p", "l", "m")
      val imageKeys: Set<String> = setOf("images", "r", "f", "a")
   }
}
