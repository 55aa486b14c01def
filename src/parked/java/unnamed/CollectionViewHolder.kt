/*
 * Binds one WatchfaceInfo to a collection list row: it loads an image into the thumbnail, tints
 * it, fills the title and subtitle, shows a sale flag or a plain flag, and wires the favorite
 * toggle. The views are looked up once in the constructor and may be absent from the layout, so
 * each use goes through a null-safe call. onBind hides the flag and discount views before deciding
 * which to show, so a recycled row keeps no flag state from an earlier item.
 */
package unnamed

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import com.ralvevan.facerrel.lib.R
import com.ralvevan.facerrel.ui.views.FlagView

class CollectionViewHolder : BaseViewHolder<WatchfaceInfo> {

    val nameView: TextView?
    val thumbnailView: ImageView?
    val titleView: TextView?
    val subtitleView: TextView?
    val discountView: TextView?
    val saleFlagView: FlagView?
    val flagView: FlagView?
    val favoriteToggle: ToggleButton?
    val removedListener: (WatchfaceInfo) -> Unit
    /**
     * Wraps thumbnailView as the target that image requests load into.
     */
    val imageHelper: PicassoImageTarget

    constructor(
        context: Context,
        view: View,
        listener: BaseViewHolder.ItemListener<WatchfaceInfo>,
        removedListener: (WatchfaceInfo) -> Unit
    ) : super(context, view, listener) {
        this.nameView = view.findViewById(R.id.content_listitem_watchfacecollection_name)
        this.thumbnailView = view.findViewById(R.id.content_listitem_watchfacecollection_thumbnail)
        this.titleView = view.findViewById(R.id.content_listitem_watchfacecollection_title)
        this.discountView = view.findViewById(R.id.deal_discount)
        this.subtitleView = view.findViewById(R.id.content_listitem_watchfacecollection_subtitle)
        this.flagView = view.findViewById(R.id.content_listitem_watchfacecollection_flag)
        this.saleFlagView = view.findViewById(R.id.content_listitem_watchfacecollection_flag_sale)
        this.favoriteToggle = view.findViewById(R.id.content_item_collection_favorite_toggle)
        this.imageHelper = PicassoImageTarget(thumbnailView)
        this.removedListener = removedListener
    }

    override fun onBind(rootView: View, collection: WatchfaceInfo) {

        // The image URI comes from getDeviceModel, and a null value falls back to an empty string.
        // The same resource id is used for both the placeholder and the error image.
        val request = ImageLoadRequest(context, UriFactory.fromString(collection.getDeviceModel() ?: ""))
        request.placeholderRes = 2131231419
        request.errorRes = 2131231419
        request.targetWidth = 900
        request.targetHeight = 375
        request.into(this.imageHelper)

        // When getDeviceModel has a value, the name label is hidden and the thumbnail gets a fixed
        // brand tint. Otherwise the name is shown over a dimmed thumbnail tinted by name.
        if (collection.getDeviceModel() != null) {
            this.nameView?.visibility = View.GONE
            this.thumbnailView?.setColorFilter(
                ContextCompat.getColor(
                    context, R.color.facer_brand_3
                ), PorterDuff.Mode.MULTIPLY
            )
        } else {
            // The color index is the name length mod 6, so a 9-character name picks index 3,
            // R.color.orange. getName must not be null here, or the !! throws.
            this.nameView?.text = collection.getName()
            this.nameView?.visibility = View.VISIBLE
            this.thumbnailView?.alpha = .8f
            // Without an image the tint is picked from the brand colors by name length
            this.thumbnailView?.setColorFilter(
                ContextCompat.getColor(
                    context,
                    intArrayOf(
                        R.color.facer_brand_1,
                        R.color.facer_brand_2,
                        R.color.facer_brand_3,
                        R.color.orange,
                        R.color.yellow,
                        R.color.pink
                    )[collection.getName()!!.length % 6]
                ), PorterDuff.Mode.MULTIPLY
            )
        }

        this.titleView?.text = collection.getName()
        this.subtitleView?.text = collection.getDescription()

        this.flagView?.visibility = View.GONE
        this.saleFlagView?.visibility = View.GONE
        this.discountView?.visibility = View.GONE

        // getDownloadCount is compared with the current time in milliseconds. A value still in the
        // future shows the animated sale flag and discount text. Otherwise a non-empty
        // getPreviewUrl shows the still flag.
        if (collection.getDownloadCount() > System.currentTimeMillis()) {
            this.saleFlagView?.visibility = View.VISIBLE
            this.saleFlagView?.setAnimating(true, true)
            val saleText = collection.getBackgroundUrl()
            // A null, empty or blank getBackgroundUrl falls back to the fixed discount text.
            this.discountView?.text = if (saleText == null
                || saleText.length <= 0
                || collection.getBackgroundUrl().let { it == null || StringUtils3.isBlank(it) }
            ) {
                "Over 50% off!"
            } else {
                collection.getBackgroundUrl()
            }
            this.discountView?.visibility = View.VISIBLE
        } else if (!TextUtils.isEmpty(collection.getPreviewUrl())) {
            this.flagView?.visibility = View.VISIBLE
            this.flagView?.setAnimating(false, false)
        }
        val favoriteBinder = FavoriteToggleBinder()
        // Without a favorite toggle in the layout, binding ends here.
        val toggle = this.favoriteToggle ?: return
        favoriteBinder.bind(context, toggle, collection, CollectionFavoriteCallback(this, collection))
    }

    companion object {
        @JvmField
        val DEFAULT_POSITION: Int = 0
    }
}
