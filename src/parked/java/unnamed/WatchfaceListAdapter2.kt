package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter for the RecyclerView that displays the list of available watchfaces.
 *
 * @param onWatchfaceClicked The listener to handle click events on watchface items.
 */
class WatchfaceListAdapter2(
    val onWatchfaceClicked: WatchfaceClickListener2,
    val isUserPremium : Boolean
) : ListAdapter<WatchfaceListAdapter2.WatchfaceListItem,
        WatchfaceListAdapter2.WatchfaceViewHolder>(WatchfaceDiff())
{
    /**
     * ViewHolder for a single watchface item, holding its WatchfaceItemBinding
     * and the loader for its preview image.
     */
    inner class WatchfaceViewHolder(val binding: WatchfaceItemBinding)
        : RecyclerView.ViewHolder(binding.root) {
        /**
         * One loader per holder, reused each time that holder is rebound.
         */
        val imageLoader = GlideImageLoader()
    }

    /**
     * Called when RecyclerView needs a new ViewHolder of the given type to represent an item.
     * We inflate the view and return a new WatchfaceViewHolder using its binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WatchfaceViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.watchface_item, parent, false)
        val binding = WatchfaceItemBinding.bind(view)
        return WatchfaceViewHolder(binding)
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     */
    override fun onBindViewHolder(holder: WatchfaceViewHolder, position: Int) {
        val listItem = getItem(position)
        val product :WatchfaceProduct = listItem.watchfaceProduct

        // Set click listener on the root of this item view.
        holder.binding.root.setOnClickListener {
            // product is captured at bind time, so a recycled holder reports the watchface it was
            // last bound to.
            onWatchfaceClicked.onWatchfaceClick(product.watchface)
        }

        holder.binding.watchfaceName.text = product.watchface.name

        // The adapter-wide premium flag picks the name color for every item.
        if (isUserPremium) {
            holder.binding.watchfaceName.setTextColor(holder.binding.root.context.getColor(2131099928))
        } else {
            holder.binding.watchfaceName.setTextColor(holder.binding.root.context.getColor(2131099970))
        }

        // Round the thumbnails' corners.
        val roundedCornerSize = DensityUtil.dpToPx(20f)
        // A 20dp radius is converted to pixels, then truncated to whole pixels.
        val rp : RoundedCornersSpec = RoundedCornersSpec(roundedCornerSize.toInt())
        var thumbUrl : String? = product.watchface.livePreview?.url
        // The live preview is used only when the item enables it and the watchface has a live
        // preview URL. Otherwise the static preview is loaded.
        if (listItem.shouldShowLivePreviews && thumbUrl != null) {
            holder.imageLoader.loadInto(
                thumbUrl,
                holder.binding.watchfacePreview,
                RequestUpdater(rp, 2),
                4)
        } else {
            // Static preview, requested at the size of the image view
            val imageSize = holder.binding.root.context.resources.getDimensionPixelSize(R.dimen.watchface_image_size)
            // The static image is requested at the view's pixel size on both sides.
            thumbUrl = ImageUrls.sized(imageSize, imageSize, product.watchface.preview.url)

            holder.imageLoader.load(
                thumbUrl,
                holder.binding.watchfacePreview,
                null,
                WrappedFunction1(
                    rp,
                    1),
                false
            )
        }

        val priceStatusLabel = holder.binding.priceStatusLabel
        // The label is filled only for non-premium users. Premium users get it hidden below.
        if (!isUserPremium) {
            // Display price and purchase status based on the wrapper data
            var priceText: String? = "--"
            // Item-level premium flag: free watchfaces show the free label, and the rest show the
            // price or a fetching placeholder.
            if (listItem.isUserPremium) {
                if (product.watchface.isFree) {
                    priceStatusLabel.text = priceStatusLabel.context.getString(2131886795)
                    // Returning here skips the purchase-state handling that follows.
                    return
                }
                when (val purchaseState: PurchaseState = product.purchaseState) {
                    is PurchaseState.Idle -> {
                        priceText = priceStatusLabel.context.getString(R.string.fetching_price)
                    }
                    is PurchaseState.Priced -> {
                        priceText = purchaseState.priceString
                    }
                    is PurchaseState.Failed -> {
                    }
                }
                priceStatusLabel.text = priceText!!
                return
            }
            // Without the item flag, public access takes precedence over any purchase state.
            if (product.hasPublicAccess) {
                priceStatusLabel.text = priceStatusLabel.context.getString(2131886794)
                return
            }
            // Idle shows the free label for free watchfaces and the fetching placeholder
            // otherwise. Priced shows the price string.
            when (val purchaseState: PurchaseState = product.purchaseState) {
                is PurchaseState.Idle -> {
                    priceText = if (product.watchface.isFree) {
                        priceStatusLabel.context.getString(2131886795)
                    } else {
                        priceStatusLabel.context.getString(R.string.fetching_price)
                    }
                }
                is PurchaseState.Priced -> {
                    priceText = purchaseState.priceString
                }
                is PurchaseState.Failed -> {
                }
            }
            priceStatusLabel.text = priceText!!
            return
        }
        priceStatusLabel.visibility = View.GONE

    }

    /**
     * Data class to wrap a WatchfaceProduct with UI-specific state.
     */
    data class WatchfaceListItem(
        val watchfaceProduct: WatchfaceProduct,
        val isUserPremium: Boolean,
        val shouldShowLivePreviews : Boolean
    )
}
