/*
 * Binds a profile's social link views. bind hides a view whose handle is null or blank; otherwise
 * it sets a tap that turns the handle into a URL and opens it through openUrl.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

/** A profile's social links: each shows only with a handle, and opens its page in the browser. */
object LinkViews {
    @JvmStatic
    fun hasValue(value: String?): Boolean = !value.isNullOrBlank()

    @JvmStatic
    fun bind(context: Context, view: View, handle: String?, toUrl: (String) -> Any) {
        if (!hasValue(handle)) {
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        // Example: the handle " @name " is trimmed to "@name" and loses its @ to become "name".
        // toUrl builds from that, and the result's toString() is opened.
        view.setOnClickListener { openUrl(context, toUrl(handle!!.trim().removePrefix("@")).toString()) }
    }

    @JvmStatic
    fun openUrl(context: Context, url: String) {
        val address = if (url.startsWith("http")) url else "https://$url"
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(address)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
