/*
 * For kind 0 it returns Unit and ignores url. Any other kind returns a Uri on a fixed https host
 * with url as the path.
 */
package unnamed

import android.net.Uri

class UrlOrLogFunction(private val kind: Int) : (String) -> Any {
    override fun invoke(url: String): Any = when (kind) {
        0 -> Unit
        else -> Uri.parse("https://dribbble.com/$url")
    }
}
