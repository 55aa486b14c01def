/*
 * Fills a store collection card from a WatchfaceInfo. bind() sets text, banner tint, link,
 * favorite, flash-sale timer, video and ad views, each looked up lazily and skipped when the
 * layout lacks it. It then calls bindPurchaseState, which uses the shared OwnedFacesRegistry and
 * session to decide on the lock badge and caption. The caption text arrives later through
 * bindCountText. bind also subscribes on the main thread to owned-face events filtered for this
 * collection, replacing the prior subscription. Every subscription and favorite binding is
 * collected in disposables, which dispose() releases.
 */
package unnamed

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.RemoteException
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton

import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.internal.ads.zzbwi
import com.google.android.gms.internal.ads.zzcec
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.lib.R
import com.ralvevan.facerrel.lib.ui.binder.ViewBinder
import com.ralvevan.facerrel.ui.views.CollectionBannerImage
import com.ralvevan.facerrel.ui.views.FlashSaleHeader
import com.ralvevan.facerrel.ui.views.advertisement.InternalAdView
import com.ralvevan.facerrel.utils.advertisement.Advertiser
import com.squareup.picasso.Target

/*
  Binds a store collection to its card view.
 */
class CollectionCardBinder(context: Context, view: View) : BaseViewHolder2(context, view, null),
    Disposable4 {

    /**
     * Each view slot wraps a finder over the card view; bind reads value and null-checks it, so a
     * layout without that view skips the matching step.
     */
    @JvmField
    val bannerImage: LazyValue<CollectionBannerImage?> = LazyFactory.createUnsynchronized(BannerImageFinder(view))

    @JvmField
    val descriptionView: LazyValue<TextView?> = LazyFactory.createUnsynchronized(DescriptionViewFinder(view, 0))

    @JvmField
    val flashSaleHeader: LazyValue<FlashSaleHeader?> = LazyFactory.createUnsynchronized(FlashSaleHeaderFinder(view, 0))

    @JvmField
    val overlayView: LazyValue<View?> = LazyFactory.createUnsynchronized(OverlayViewFinder(0, view))

    @JvmField
    val linkButton: LazyValue<ImageView?> = LazyFactory.createUnsynchronized(LinkButtonFinder(view, 0))

    @JvmField
    val fabButton: LazyValue<FloatingActionButton?> = LazyFactory.createUnsynchronized(FabButtonFinder(view))

    @JvmField
    val badgeView: LazyValue<View?> = LazyFactory.createUnsynchronized(BadgeViewFinder(view, 0))

    @JvmField
    val captionView: LazyValue<TextView?> = LazyFactory.createUnsynchronized(CaptionViewFinder(view, 0))

    @JvmField
    val timerView: LazyValue<TextView?> = LazyFactory.createUnsynchronized(TimerViewFinder(view))

    @JvmField
    val nameView: LazyValue<TextView?> = LazyFactory.createUnsynchronized(NameViewFinder(view, 0))

    @JvmField
    val placeholderName: LazyValue<TextView?> = LazyFactory.createUnsynchronized(PlaceholderNameFinder(view))

    @JvmField
    val favoriteToggle: LazyValue<ToggleButton?> = LazyFactory.createUnsynchronized(FavoriteToggleFinder(view))

    @JvmField
    val tintBackground: LazyValue<View?> = LazyFactory.createUnsynchronized(TintBackgroundFinder(view, 0))

    @JvmField
    val actionButton: LazyValue<View?> = LazyFactory.createUnsynchronized(ActionButtonFinder(0, view))

    @JvmField
    val adView: LazyValue<InternalAdView?> = LazyFactory.createUnsynchronized(AdViewFinder(0, view))

    @JvmField
    val videoPlayer: LazyValue<SimpleExoPlayerView?> = LazyFactory.createUnsynchronized(VideoPlayerFinder(view, 0))

    @JvmField
    val videoOverlay: LazyValue<View?> = LazyFactory.createUnsynchronized(VideoOverlayFinder(view))

    /**
     * The FAB takes whatever this holds when bindPurchaseState runs, so it must be assigned before
     * bind to take effect.
     */
    @JvmField
    var clickListener: PurchaseClickListener? = null

    fun getOverlayView(): View? {
        return overlayView.value
    }

    /**
     * The share-URL image is loaded into this target; the factory is given the binder itself.
     */
    @JvmField
    val picassoTarget: LazyValue<Target> = LazyFactory.createUnsynchronized(BannerTargetFactory(this))

    @JvmField
    val videoController: LazyValue<CollectionVideoController> =
        LazyFactory.createUnsynchronized(VideoControllerFactory(context, this))

    @JvmField
    val advertiser: LazyValue<Advertiser> = LazyFactory.createUnsynchronized(AdvertiserFactory(this, 0))

    override fun bind(rootView: View, data: Any) {
        // data must be a WatchfaceInfo, or this cast throws ClassCastException.
        val collection = data as WatchfaceInfo
        // Here and below, 8 and 0 are View.GONE and View.VISIBLE. The overlay starts hidden, and
        // only the native-ad path below shows it again.
        getOverlayView()?.visibility = 8

        val adView2 = adView.value
        val actionButtonLazy = actionButton
        val context = this.context
        // Ad handling runs only when the layout has an ad view. The advertiser loads for the
        // collection title on every bind, and a cached ad for that title decides whether the ad
        // view or the action button shows.
        if (adView2 != null) {
            advertiser.value.loadAdvertisement(collection.title, adView2, Advertiser.emptyListener)
            if (AdvertisementSync.getCachedAd(collection.title) != null) {
                adView2.visibility = 0
                actionButtonLazy.value?.visibility = 8
            } else {
                adView2.visibility = 8
                // With no cached ad, a native ad is requested only when interstitials are enabled,
                // version is null and downloadCount is not after now (0 always passes that last
                // test). The overlay is shown while the request runs.
                if (App.shouldShowInterstitialAd() && collection.version == null) {
                    if (collection.downloadCount <= System.currentTimeMillis()) {
                        getOverlayView()?.visibility = 0
                        val builder = AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000")
                        val loadedHandler = NativeAdLoadedHandler(this)
                        try {
                            // A RemoteException while registering the loaded-ad handler is logged,
                            // and the load still goes ahead with the event listener attached.
                            builder.b.zzk(zzbwi(loadedHandler))
                        } catch (e: RemoteException) {
                            zzcec.zzk("Failed to add google native ad listener", e)
                        }
                        builder.b(NativeAdEventListener(this))
                        val optionsBuilder = NativeAdOptions.Builder()
                        optionsBuilder.e = 1
                        builder.withNativeAdOptions(NativeAdOptions(optionsBuilder))
                        val adLoader = builder.build()
                        adLoader.loadAd(AdRequest(AdRequest.Builder()))
                    }
                }
            }
        }
        bannerImage.value?.setStoreCollection(collection)
        descriptionView.value?.text = collection.description
        nameView.value?.text = collection.name

        // Without a device model the name is shown over a tinted banner
        if (collection.deviceModel == null) {
            placeholderName.value?.text = collection.name
            placeholderName.value?.visibility = 0

            val banner = bannerImage.value
            banner?.alpha = 0.8f
            val bgImage = banner?.image

            if (bgImage != null) {
                val name = collection.name!!
                // The tint is picked by name length modulo the six colors: length 5 gives index 5,
                // the last color, and length 6 wraps to index 0. name must be non-null here or !!
                // throws.
                val nameLength = name.length

                val colors = intArrayOf(
                    R.color.facer_brand_1,
                    R.color.facer_brand_2,
                    R.color.facer_brand_3,
                    R.color.orange,
                    R.color.yellow,
                    R.color.pink
                )

                bgImage.setColorFilter(
                    ColorCompat.getColor(context, colors[nameLength % colors.size]),
                    PorterDuff.Mode.MULTIPLY
                )
            }
        }

        val backgroundUrl = collection.backgroundUrl
        // A non-empty background URL drops only the description's bottom padding to 0, keeping the
        // other three sides.
        if (backgroundUrl != null && backgroundUrl.isNotEmpty()) {
            descriptionView.value?.let {
                it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, 0)
            }
        }
        // The click listener is set only when locale is non-null, while visibility depends on
        // shareUrl alone, so the button can show without a listener being set here.
        linkButton.value?.let { button ->
            collection.locale?.let { locale ->
                button.setOnClickListener(OpenLinkClickListener(context, locale))
            }
            val shareUrl = collection.shareUrl
            if (shareUrl != null && shareUrl.isNotEmpty()) {
                button.visibility = 0
            } else {
                button.visibility = 8
            }
        }
        // The share URL image goes into the lazily built target with the same placeholder for
        // loading and error; a null shareUrl loads nothing.
        val target = picassoTarget.value
        collection.shareUrl?.let { shareUrl ->
            val uri: Uri = UriFactory.parse(shareUrl)
            val request = ImageRequestCreator(context, uri)
            request.placeholderEnabled = true
            request.placeholderResId = R.drawable.ic_image_placeholder
            request.errorResId = R.drawable.ic_image_placeholder
            request.into(target)
        }
        // The favorite binding's disposable joins disposables, so dispose() ends it with the rest.
        favoriteToggle.value?.let { button ->
            disposables.add(FavoriteButtonBinder().bind(context, button, collection, FavoriteToggleUpdater(button)))
        }
        bindPurchaseState(collection)
        // downloadCount is used as a sale end time in milliseconds: a flash sale needs it positive
        // and still in the future. An end one hour ahead shows timer and header and hides the
        // action button, while 0 hides both.
        val downloadCount = collection.downloadCount
        val isFlashSale = downloadCount > 0 && downloadCount > System.currentTimeMillis()
        timerView.value?.visibility = if (isFlashSale) 0 else 8
        flashSaleHeader.value?.let { header ->
            header.visibility = if (isFlashSale) 0 else 8
            header.setEndTimeMillis(downloadCount)
        }
        if (isFlashSale) {
            actionButtonLazy.value?.visibility = 8
        }
        // The player is bound on every bind with version, which may be null; the overlay is bound
        // only when version is non-blank.
        videoPlayer.value?.let { player ->
            val controller = videoController.value
            controller.videoBinder.bindPlayer(player, collection.version)
            val overlay = videoOverlay.value
            if (overlay != null) {
                val overlayController = videoController.value
                val versionUrl = collection.version
                if (versionUrl != null && !StringSplitter.isBlank(versionUrl)) {
                    overlayController.videoBinder.bindOverlay(context, overlay)
                }
            }
        }
        if (actionButtonLazy.value != null) {
            actionButtonLazy.value?.setOnClickListener(ActionButtonClickListener(this))
        }
        // Hides the action button for the "personalize" author or when rewarded ads are off, even
        // if earlier steps left it visible.
        if (collection.author == "personalize" || !App.shouldShowRewardedAd()) {
            actionButtonLazy.value?.visibility = 8
        }

        // Re-bind whenever the owned faces change for this collection
        val ownedFacesEvents = OwnedFacesRegistry.getInstance().ownedFacesEvents
        val matcher = PairKeyMatcher(collection)
        val filter = PairKeyFilter(matcher)
        val source = AsyncSource(ownedFacesEvents, filter).observeOn(SchedulerProvider.mainThread())
        val ownershipHandler = OwnershipChangeHandler(this, collection)
        val onNext = NextConsumerAdapter(ownershipHandler, 0)
        val errorHandler = OwnershipErrorHandler()
        val onError = ErrorConsumerAdapter(errorHandler, 0)
        val onComplete = ErrorHandler3.EMPTY_ACTION
        // The previous subscription is disposed first, so a rebound card stops getting events for
        // the collection it showed before; the new one also goes into disposables.
        ownershipObserver?.dispose()
        val observer = SubscriberObserver(onNext, onError, onComplete)
        source.subscribe(observer)
        ownershipObserver = observer
        disposables.add(observer)
    }

    /*
    Shows the badge, the purchase button and the count text when the collection is not yet owned.
     */
    fun bindPurchaseState(collection: WatchfaceInfo) {
        // The badge starts hidden on each call and shows only with no active session, the
        // collection not unlocked and previewUrl set.
        badgeView.value?.visibility = 8

        val registry = OwnedFacesRegistry.getInstance()
        val collectionId = collection.title

        // The registry is locked while pendingFaceNames is read. An empty set, or a null or empty
        // title, means not unlocked; otherwise membership of the title decides.
        val isUnlocked = synchronized(registry) {
            val ownedNames = registry.pendingFaceNames

            if (!ownedNames.isEmpty() && collectionId != null && collectionId != "") {
                ownedNames.contains(collectionId)
            } else {
                false
            }
        }

        if (!Session.getInstance().isActive() && !isUnlocked && collection.previewUrl != null) {
            badgeView.value?.visibility = 0

            // The tint background is set to the gray color before the FAB gets clickListener.
            val fabBackground = this.tintBackground.value
            if (fabBackground != null) {
                val bgColor = this.context.resources.getColor(R.color.gray_6)
                fabBackground.background = ColorDrawable(bgColor)
            }

            fabButton.value?.setOnClickListener(this.clickListener)

            val countText = captionView.value

            if (countText != null) {
                val previewUrl = collection.previewUrl

                // The caption is filled by a ViewBinder over previewUrl with empty placeholder
                // text. Both callbacks go to bindCountText: the init one only for non-null text,
                // the result one casting data to String.
                previewUrl?.let {
                    val builder = BaseViewBinder(it)
                    builder.placeholderText = ""

                    builder.initCallback = object : ViewBinder.OnInitCallback {
                        override fun onInit(view: View, data: Any?) {
                            val text = data as String?
                            if (text != null) {
                                bindCountText(this@CollectionCardBinder, view, collection, text)
                            }
                        }
                    }

                    builder.resultCallback = object : ViewBinder.OnResultCallback {
                        override fun onResult(view: View, data: Any?) {
                            bindCountText(this@CollectionCardBinder, view, collection, data as String)
                        }
                    }

                    builder.bind(this.context, countText)
                }
            }
        }
    }

    /**
     * Releases every subscription and favorite binding added during binds; isDisposed reports that
     * same composite's state.
     */
    override fun dispose() {
        disposables.dispose()
    }

    override fun isDisposed(): Boolean {
        return disposables.disposed
    }

    /**
     * Collects ownership subscriptions and favorite bindings so a single dispose() ends them all.
     */
    @JvmField
    val disposables = CompositeDisposable()

    /**
     * Holds the latest ownership subscription so the next bind can dispose it before subscribing
     * again.
     */
    private var ownershipObserver: SubscriberObserver? = null

    companion object {
        // Shows how many of the collection's tags match the current platform, then reveals the view
        @JvmStatic
        fun bindCountText(binder: CollectionCardBinder, view: View, collection: WatchfaceInfo, label: String) {
            // Only a TextView gets text, but any view is made visible. The count is the number of
            // tags whose platforms contain the current watch platform string: 3 tags with 2
            // matching read "2 for " plus the label, and null tags give 0.
            if (view is TextView) {
                val platform = ServiceLocator2.Instance.getInstance().getSettings()
                    .preferences.current().watch.platform.convertToApiCompatibleString()
                val list = collection.tags
                var count = 0
                if (list != null) {
                    count = list.count { it.supportedPlatforms().contains(platform) }
                }
                view.text = "$count for $label"
            }
            view.visibility = 0
        }
    }
}
