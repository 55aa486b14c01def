/*
 * Wraps ParseObject.getParseFile as a two-argument function with a nullable result.
 */
package unnamed

import com.parse.ParseFile
import com.parse.ParseObject

object ParseFileGetter : Function2<ParseObject, String, ParseFile?> {
  override fun invoke(p1: ParseObject, p2: String): ParseFile? = p1.getParseFile(p2)
}
