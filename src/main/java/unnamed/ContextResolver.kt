package unnamed

import android.net.Uri

/** Links out of the app that depend on the user's context (the selected watch). */
object ContextResolver {
    const val SHOP_URL = "https://shop.example/"

    /** The watch band shop, tagged with the campaign, its discount code, the app placement and the watch. */
    @JvmStatic
    fun buildShopUrl(device: ConnectedDevice?, campaign: String, discountCode: String, source: String): String =
        Uri.parse(SHOP_URL).buildUpon()
            .appendQueryParameter("utm_campaign", campaign)
            .appendQueryParameter("discount", discountCode)
            .appendQueryParameter("utm_source", source)
            .apply { device?.let { appendQueryParameter("watch", it.name) } }
            .build()
            .toString()
}
