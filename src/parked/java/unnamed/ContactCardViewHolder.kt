/*
 * Binds a WatchfaceCollection to a feed card: it loads the hero art into the thumbnail, or shows
 * the name over a tinted placeholder when there is no art. It then sets the copy, picks a sale or
 * new flag, and attaches the favorite toggle. Every view lookup may be null and is skipped through
 * safe calls. Each bind resets tint, alpha, visibility and flags, so values from an earlier bind
 * of the same views do not carry over.
 */
package unnamed

import android.content.Context
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.core.content.ContextCompat
import com.ralvevan.facerrel.lib.R
import com.ralvevan.facerrel.ui.views.FlagView

/**
 * removedListener is stored but not used by bind.
 */
class ContactCardViewHolder(context: Context, view: View, listener: BaseViewHolder.ItemListener<WatchfaceCollection>, val removedListener: (WatchfaceCollection) -> Unit) : BaseViewHolder<WatchfaceCollection>(context, view, listener) {

    //View references
    private val thumbnail: ImageView? = view.findViewById(R.id.feedCard_imageViewContactThumbnail)
    private val discountText: TextView? = view.findViewById(R.id.FeedCard_sale_discount_copy_58x18)
    private val titleText: TextView? = view.findViewById(R.id.feedCard_textTitle)
    private val subtitleText: TextView? = view.findViewById(R.id.feedCard_textSubtitle)
    private val detailText: TextView? = view.findViewById(R.id.feedCard_textDetails)
    private val flagView: FlagView? = view.findViewById(R.id.feedCard_imageFlagNewFace)
    private val timerFlagView: FlagView? = view.findViewById(R.id.feedCard_imageFlagTimerFace)
    private val favoriteToggle: ToggleButton? = view.findViewById(R.id.feedCard_toggleFavorite)

    /**
     * Wraps the thumbnail (which may be null) as the target that image requests load into.
     */
    private val imageLoader = ImageLoader(this.thumbnail)

    override fun bind(rootView: View, collection: WatchfaceCollection) {
        // Build a loader for the hero art
        val url = collection.heroArtUrl
        // A null URL is loaded as an empty string, which leaves the request to show the error
        // drawable.
        val loader = BitmapLoader.load(url ?: "")

        //Build an image request
        val request = ImageRequest(context, loader)
        request.errorResId = R.drawable.placeholder_collection
        request.placeholderResId = R.drawable.placeholder_collection
        // The art is resized to 900 by 375.
        request.resizeWidth = 900
        request.resizeHeight = 375

        //Load into the thumbnail
        request.into(this.imageLoader)

        // No art: the name goes into the subtitle, and the thumbnail is dimmed to 0.8 alpha and
        // tinted.
        if (collection.heroArtUrl == null) {
            //Set copy field
            subtitleText?.text = collection.name
            subtitleText?.visibility = View.VISIBLE

            //Set opacity
            thumbnail?.alpha = 0.8f

            //Tint with a color picked by the name length
            thumbnail?.let {
                val colors = intArrayOf(R.color.facer_brand_1, R.color.facer_brand_2, R.color.facer_brand_3,
                        R.color.facer_premium_orange, R.color.yellow, R.color.pink)
                // The color is the name length modulo 6: a 6-letter name picks index 0 and an
                // 8-letter name picks index 2. A null name throws here, in this branch only.
                val whichRandom = collection.name!!.length % colors.size
                val color = colors[whichRandom]
                it.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.MULTIPLY)
            }
        } else {
            subtitleText?.visibility = View.GONE
            // Undoes the tint and alpha that the no-art branch may have set on an earlier bind.
            thumbnail?.setColorFilter(ContextCompat.getColor(context, R.color.full_alpha), PorterDuff.Mode.MULTIPLY)
            thumbnail?.alpha = 1f
        }

        //Set copy fields
        titleText?.text = collection.name
        detailText?.text = collection.description

        //Reset visibility and flags
        flagView?.visibility = View.GONE
        timerFlagView?.visibility = View.GONE
        discountText?.visibility = View.GONE

        // The sale runs while the current time is before saleExpiryMillis.
        val timerBust = System.currentTimeMillis() >= collection.saleExpiryMillis
        //Show the sale flag while the sale runs, else the "New" flag
        if (!timerBust) {
            timerFlagView?.visibility = View.VISIBLE
            timerFlagView?.setAnimating(true, true)

            // A null, empty or blank saleText falls back to the fixed discount copy.
            if (collection.saleText.isNullOrEmpty() || collection.saleText.isNullOrBlank()) {
                discountText?.text = "Over 50% off!"
            } else {
                discountText?.text = collection.saleText
            }
            discountText?.visibility = View.VISIBLE
        } else if (!TextUtils.isEmpty(collection.effectiveGooglePlayId)) {
            flagView?.visibility = View.VISIBLE
            flagView?.setAnimating(false, false)
        }

        //Set up the favorite toggle
        ClickHandler().attach(context, favoriteToggle ?: return, collection, FavoriteToggleCallback(this, collection))
    }

}
