/*
 * If connected, marks the fragment loading, flags its history for clearing and loads a fixed page
 * in the web view; offline, it shows a short toast instead.
 */
package unnamed

import android.widget.Toast

class OpenLinkAction(private val activity: FeaturedStoreFragment2) : () -> Unit {
    override fun invoke() {
        if (FeaturedStoreFragment2.isNetworkConnected(activity)) {
            activity.loadStateHolder.set(LoadState.Loading)
            activity.needsHistoryClear = true
            activity.binding.webView.loadUrl("https://links.example/welcome")
        } else {
            Toast.makeText(
                activity.requireActivity(),
                activity.getString(R.string.no_connectivity_warning), Toast.LENGTH_SHORT
            ).show()
        }
    }
}
