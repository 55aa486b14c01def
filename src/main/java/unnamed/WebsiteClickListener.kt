/*
 * Opens the profile's website link on click; a profile without one does nothing.
 */
package unnamed

import android.content.Context
import android.view.View

/** Opens the user's website. */
class WebsiteClickListener(val info: UserProfile3, val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        info.websiteUrl?.let { LinkViews.openUrl(context, it) }
    }
}
