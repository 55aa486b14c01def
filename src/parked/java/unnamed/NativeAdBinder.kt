/*
 * Responds to a loaded native ad by inflating a card layout, filling its text, icon, price, store
 * and rating views from the ad's assets, and appending the card to the owner's overlay view. The
 * same object also acts as an EventAction that passes values on to owner as a StepsValueMapper.
 * Because owner is typed Any, each path casts it to the type it needs and throws
 * ClassCastException when it is not that type.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class NativeAdBinder(val owner: Any) : NativeAd.OnNativeAdLoadedListener, EventAction<Any, Int> {
    /**
     * The mapper's result must itself be an Int, or this cast throws.
     */
    override fun apply(value: Any): Int =
        (owner as StepsValueMapper).invoke(value) as Int

    override fun onNativeAdLoaded(ad: NativeAd) {
        Log.e("Debug Native Ads", "forAppInstallAd")
        val overlayView = (owner as CollectionCardBinder).overlayView as ViewGroup
        val inflater = overlayView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent, so the card is attached only by the addView call at the end.
        val nativeAdView = inflater.inflate(R.layout.google_native_ads_card, null) as NativeAdView?
        nativeAdView!!.headlineView = nativeAdView.findViewById(R.id.app_install_headline)
        nativeAdView.bodyView = nativeAdView.findViewById(R.id.app_install_body)
        nativeAdView.callToActionView = nativeAdView.findViewById(R.id.app_install_call_to_action)
        nativeAdView.iconView = nativeAdView.findViewById(R.id.app_install_icon)
        nativeAdView.priceView = nativeAdView.findViewById(R.id.app_install_price)
        nativeAdView.starRatingView = nativeAdView.findViewById(R.id.app_install_rating)
        nativeAdView.storeView = nativeAdView.findViewById(R.id.app_install_store)

        (nativeAdView.headlineView as TextView).text = ad.headline
        (nativeAdView.bodyView as TextView).text = ad.body
        (nativeAdView.callToActionView as Button).text = ad.callToAction

        // A missing icon is hidden with GONE, so it takes up no space in the card.
        if (ad.icon == null) {
            val iconView = nativeAdView.iconView
            if (iconView != null) {
                iconView.visibility = View.GONE
            }
        } else {
            (nativeAdView.iconView as ImageView).setImageDrawable(
                ad.icon?.drawable
            )
        }
        // The other missing optional assets use INVISIBLE rather than GONE, so the card keeps
        // their space and its layout does not shift.
        if (ad.price == null) {
            val priceView = nativeAdView.priceView
            if (priceView != null) {
                priceView.visibility = View.INVISIBLE
            }
        } else {
            (nativeAdView.priceView as TextView).text = ad.price
        }
        if (ad.store == null) {
            val storeView = nativeAdView.storeView
            if (storeView != null) {
                storeView.visibility = View.INVISIBLE
            }
        } else {
            (nativeAdView.storeView as TextView).text = ad.store
        }
        if (ad.starRating == null) {
            val ratingView = nativeAdView.starRatingView
            if (ratingView != null) {
                ratingView.visibility = View.INVISIBLE
            }
        } else {
            (nativeAdView.starRatingView as RatingBar).rating = ad.starRating!!.toFloat()
            val ratingView = nativeAdView.starRatingView
            if (ratingView != null) {
                ratingView.visibility = View.VISIBLE
            }
        }

        // Looked up by R.id.mute_button, and assigned as the ad's media view only when the layout
        // contains it.
        val mediaView = nativeAdView.findViewById<MediaView>(R.id.mute_button)
        if (mediaView != null) {
            nativeAdView.mediaView = mediaView
        }
        // Called after every asset view and the media view have been assigned, so the ad is bound
        // to those views.
        nativeAdView.setNativeAd(ad)
        // Each loaded ad adds one more card, and the children already in overlayView stay in
        // place.
        overlayView.addView(nativeAdView)
    }

}
