/*
 * Opens a link when the view is clicked: urlProvider turns the stored string into a Uri, which is
 * launched as an ACTION_VIEW intent from context.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

class UrlClickListener (
    @JvmField val context: Context,
    @JvmField val urlProvider: (String) -> Uri,
    @JvmField val url: String?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // url must be non-null by click time, or the cast throws.
        Intent(Intent.ACTION_VIEW, urlProvider(url as String)).apply {
            // Android requires this flag when the context starting an activity is not itself an
            // Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.let {
            context.startActivity(it)
        }
    }
}
