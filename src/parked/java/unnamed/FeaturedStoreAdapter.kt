/*
 * Renders FeaturedStoreListItem entries as six kinds of rows inside a RecyclerView.
 * getItemViewType picks a kind from the item and, for section items, from the section's class and
 * flash sale data. onCreateViewHolder inflates that kind's layout and builds its holder.
 * onBindViewHolder casts the item at the position back to the type that kind implies and fills the
 * views, so the three methods must stay in step. Clicks reach the eight listener parameters
 * through listener objects built while binding, and popupShown and adRequest are shared by every
 * row of the adapter.
 */
package unnamed

import androidx.core.content.ContextCompat
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.squareup.picasso.Picasso
import java.util.Locale

class FeaturedStoreAdapter(
    val onCollectionClicked: CollectionClickListener,
    val onWatchfaceClicked: WatchfaceClickListener2,
    val onUserListClicked: UserListClickListener,
    val onUserClicked: UserClickListener,
    val onFeaturedPopupPositiveClicked: FeaturedPopupPositiveListener,
    val onFeaturedPopupNegativeClicked: FeaturedPopupNegativeListener,
    val onFeaturedPopupShown: FeaturedPopupShownListener,
    val onExternalTargetClicked: ExternalTargetClickListener,
) : ListAdapter<FeaturedStoreListItem, BaseViewHolder>(FeaturedItemDiffCallback()) {

    /**
     * Shared flag read on each popup bind: while it is false, binding announces the popup through
     * onFeaturedPopupShown and attaches a PopupLayoutListener. It is reset to false each time a
     * popup holder is created.
     */
    var popupShown = false

    /**
     * Built once and reused by every banner ad row's loadAd call, so a bind does not construct a
     * new request.
     */
    val adRequest: AdRequest = AdRequest.Builder().build()

    // View types: 0 hero carousel, 1 collection section, 2 flash sale section,
    // 3 featured popup, 4 user list section, 5 banner ad
    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so as an expression it compiles only if the listed cases
        // cover every item type; a new item or section subtype must be given a view type here.
        return when (val item = getItem(position)) {
            is FeaturedStoreListItem.HeroItem -> 0
            is FeaturedStoreListItem.SectionItem -> {
                when (val section = item.section) {
                    is DomainWatchfaceStoreSection -> {
                        // A collection carrying flash sale information becomes type 2 and is drawn
                        // by StoreSectionViewHolder; without it, it becomes type 1 and
                        // SectionViewHolder. The type 2 binder relies on this split, since it
                        // throws when flashSaleInformation is null.
                        if (section.targetCollection.flashSaleInformation != null) 2
                        else 1
                    }
                    is UrlSection -> 0
                    is DomainUserListSection -> 4
                    is SectionFragmentBase -> 0
                    is DomainBannerAdSection -> 5
                }
            }
            is FeaturedStoreListItem.FeaturedPopupItem -> 3
        }
    }

    /**
     * viewType is whatever getItemViewType returned; any value outside 0 to 5 ends in the
     * IllegalArgumentException below.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            0 -> {
                // The parent is passed for layout parameters with attachToRoot false, because
                // RecyclerView attaches the row view itself.
                val binding = HeroBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.hero, parent, false))
                val heroViewHolder = HeroViewHolder(onCollectionClicked, onExternalTargetClicked, binding)
                // The pager is configured once per holder rather than per bind, since a recycled
                // holder keeps its pager and only needs a new list.
                heroViewHolder.binding.heroViewPager.apply {
                    orientation = ViewPager2.ORIENTATION_HORIZONTAL
                    adapter = heroViewHolder.adapter
                    // Keeps one page on each side of the current one laid out, so the offset
                    // transformer has neighbouring pages to shift into view.
                    offscreenPageLimit = 1
                    val pageMarginPx = heroViewHolder.binding.root.resources.getDimension(R.dimen.pageMargin)
                    // The transformer offset is the offset dimension plus the page margin; for
                    // example, 24px plus 8px gives 32px.
                    val offsetPx = heroViewHolder.binding.root.resources.getDimension(R.dimen.offset) + pageMarginPx
                    setPageTransformer(OffsetPageTransformer(offsetPx))
                    ViewPagerAttacher(this)
                }
                heroViewHolder
            }
            1 -> {
                val binding = SectionBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.section, parent, false))
                val sectionViewHolder = SectionViewHolder(onCollectionClicked, onWatchfaceClicked, binding)
                BaseViewHolder.setupRecyclerView(sectionViewHolder.binding.storeSectionRecyclerView, sectionViewHolder.binding.root.context)
                sectionViewHolder
            }
            2 -> {
                val binding = StoreSectionBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.store_section, parent, false))
                val sectionViewHolder = StoreSectionViewHolder(onCollectionClicked, onWatchfaceClicked, binding)
                BaseViewHolder.setupRecyclerView(sectionViewHolder.binding.storeSectionRecyclerView, sectionViewHolder.binding.root.context)
                sectionViewHolder
            }
            3 -> {
                // A fresh popup holder starts with popupShown false, so its first bind reports the
                // popup as shown.
                popupShown = false
                val binding = FeaturedPopupBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.featured_popup, parent, false))
                FeaturedPopupViewHolder(binding)
            }
            4 -> {
                val binding = UserListBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.user_list, parent, false))
                val userListViewHolder = UserListViewHolder(binding, onUserListClicked, onUserClicked)
                BaseViewHolder.setupRecyclerView(userListViewHolder.binding.userListRecyclerView, userListViewHolder.binding.root.context)
                // The decoration is added here, once per holder; adding it in onBindViewHolder
                // would stack another decoration on each rebind of a recycled holder.
                val itemDecoration = SpacingItemDecoration(userListViewHolder.binding.root.context, 14, SpacingItemDecoration.Edge.RIGHT)
                userListViewHolder.binding.userListRecyclerView.addItemDecoration(itemDecoration)
                userListViewHolder
            }
            5 -> {
                val binding = AdBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.ad, parent, false))
                AdViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid viewType: $viewType")
        }
    }

    /**
     * Dispatch is on the holder class, and each branch casts getItem(position) to the item and
     * section types that getItemViewType paired with that holder; a mismatch there surfaces as a
     * ClassCastException here.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is HeroViewHolder -> {
                val heroItem = getItem(position) as FeaturedStoreListItem.HeroItem
                // The hero row hands the item's sections straight to the carousel's own list
                // adapter.
                holder.adapter.submitList(heroItem.sections)
            }
            is SectionViewHolder -> {
                val sectionItem = getItem(position) as FeaturedStoreListItem.SectionItem

                holder.binding.apply {
                    sectionTitle.text = (sectionItem.section as DomainWatchfaceStoreSection).sectionName

                    // A new inner adapter is set on every bind, so a recycled row never shows the
                    // watchfaces of the section it held before.
                    storeSectionRecyclerView.adapter = WatchfaceListAdapter2(holder.onWatchfaceClicked, false).apply {
                        // Each watchface is wrapped with the item's isPremiumUser and
                        // shouldShowLivePreviews flags, so every tile in the row shares the same
                        // two flags.
                        val manifests = (sectionItem.section as DomainWatchfaceStoreSection).targetCollection.watchfaces.map {
                            WatchfaceListAdapter2.WatchfaceListItem(it, sectionItem.isPremiumUser, sectionItem.shouldShowLivePreviews)
                        }
                        submitList(manifests)
                    }

                    val watchfaceCollection = (sectionItem.section as DomainWatchfaceStoreSection).targetCollection
                    // Generated collections hide the see-all arrow and get a null click listener;
                    // the explicit null matters because a recycled row may still carry the
                    // listener from an earlier non-generated section.
                    seeAllArrow.visibility = if (watchfaceCollection.isGenerated) View.GONE else View.VISIBLE
                    if (!watchfaceCollection.isGenerated) {
                        root.setOnClickListener(SectionClickListener(holder, sectionItem))
                    } else {
                        root.setOnClickListener(null)
                    }

                    // The URL is null when the collection has no user, the user has no avatar, or
                    // the avatar has no url; any of these hides the avatar view.
                    val avatarUrl = watchfaceCollection.user?.avatar?.url
                    if (avatarUrl != null) {
                        authorAvatar.visibility = View.VISIBLE
                        // The avatar image is resized to a square of avatarSize pixels on both
                        // sides.
                        val size = root.context.resources.getDimensionPixelSize(R.dimen.avatarSize)
                        Picasso.get()
                            .load(avatarUrl)
                            .resize(size, size)
                            .f(R.drawable.avatar_placeholder)
                            .g(ImageTransform())
                            .into(authorAvatar)
                    } else {
                        authorAvatar.visibility = View.GONE
                    }
                }
            }
            is StoreSectionViewHolder -> {
                val sectionItem = getItem(position) as FeaturedStoreListItem.SectionItem
                val section = sectionItem.section as DomainWatchfaceStoreSection

                holder.binding.apply {
                    sectionTitle.text = section.targetCollection.title
                    sectionDescription.apply {
                        // This local shadows the section declared above and holds the same object.
                        val section = sectionItem.section as DomainWatchfaceStoreSection
                        text = section.description
                    }

                    storeSectionRecyclerView.adapter = WatchfaceListAdapter2(holder.onWatchfaceClicked, true).apply {
                        val manifests = (sectionItem.section as DomainWatchfaceStoreSection).targetCollection.watchfaces.map {
                            WatchfaceListAdapter2.WatchfaceListItem(it, sectionItem.isPremiumUser, sectionItem.shouldShowLivePreviews)
                        }
                        submitList(manifests)
                    }

                    // Unlike the type 1 row, this row decides on the section's isGeneratedSection
                    // rather than the collection's isGenerated flag, and it likewise clears the
                    // click listener when the arrow is hidden.
                    seeAllArrow.visibility = if ((sectionItem.section as DomainWatchfaceStoreSection).isGeneratedSection) View.GONE else View.VISIBLE
                    if (!(sectionItem.section as DomainWatchfaceStoreSection).isGeneratedSection) {
                        root.setOnClickListener(StoreSectionClickListener(holder, sectionItem))
                    } else {
                        root.setOnClickListener(null)
                    }

                    val watchfaceCollection = (sectionItem.section as DomainWatchfaceStoreSection).targetCollection

                    watchfaceCount.text = watchfaceCollection.count.toString()

                    // getItemViewType routes only collections with flash sale information here, so
                    // this throw fires only if the two checks fall out of step.
                    val flashSaleInformation = watchfaceCollection.flashSaleInformation
                        ?: throw IllegalStateException("Trying to show a flash sale section that does not have have flash sale information")
                    timeAmount.text = flashSaleInformation.flashSaleTimeUnitAmount.toString()
                    // Locale.ROOT keeps the uppercasing the same on every device locale; a Turkish
                    // locale, for example, would otherwise turn i into a dotted capital I.
                    timeUnit.text = flashSaleInformation.flashSaleTimeUnitString.uppercase(Locale.ROOT)

                    salePrice.text = flashSaleInformation.flashSaleCollectionPrice

                    originalPrice.apply {
                        // The flags are taken from salePrice with strike-through added, so
                        // originalPrice always ends with salePrice's flags plus the strike,
                        // however many times the row is rebound.
                        paintFlags = salePrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        text = watchfaceCollection.originalPrice
                    }

                    // Despite its name, user holds the avatar; when it is null the avatar view is
                    // hidden.
                    val user = watchfaceCollection.user?.avatar
                    if (user != null) {
                        authorAvatar.visibility = View.VISIBLE
                        val picasso = Picasso.get()
                        // The transform gets a 3dp radius converted to pixels and the gray colour
                        // before the avatar is loaded through it.
                        val radius = DensityUtil.dpToPx(3f)
                        val color = root.context.getColor(R.color.gray)
                        val transform = ImageTransform(0)
                        transform.radius = radius
                        transform.color = color
                        picasso
                            .load(user.url)
                            .g(transform)
                            .into(authorAvatar)
                    } else {
                        authorAvatar.visibility = View.GONE
                    }
                }
            }
            is FeaturedPopupViewHolder -> {
                val featuredPopupModel = getItem(position) as FeaturedStoreListItem.FeaturedPopupItem
                holder.binding.apply {
                    val popup = featuredPopupModel.popup
                    popupTitle.text = popup.title
                    // A null message leaves popupMessage's current text unchanged.
                    popup.message?.also {
                        popupMessage.text = it
                    }
                    positiveButton.text = popup.positiveActionText
                    // When negativeActionText is null, neither the negative button's text nor its
                    // click listener is set in this bind.
                    popup.negativeActionText?.also {
                        negativeButton.text = it
                        negativeButton.setOnClickListener(
                            PopupLinkClickListener(
                                this@FeaturedStoreAdapter,
                                featuredPopupModel
                            )
                        )
                    }
                    // The positive button always gets a listener, which is given the adapter and
                    // the popup item.
                    positiveButton.setOnClickListener(
                        ActionClickListener(
                            this@FeaturedStoreAdapter,
                            featuredPopupModel
                        )
                    )

                    val context = root.context
                    // The when covers each FeaturedPopupType case without an else; RECENT_UPDATE
                    // and UPGRADE_COMPANION_APP share one header, and NONE cannot be rendered and
                    // throws.
                    val drawableRes = when (popup.type) {
                        FeaturedPopupType.RECENT_UPDATE -> R.drawable.big_header
                        FeaturedPopupType.UPGRADE_COMPANION_APP -> R.drawable.big_header
                        FeaturedPopupType.SIGN_UP_UPSELL -> R.drawable.sign_up_upsell
                        FeaturedPopupType.PREMIUM_UPSELL -> R.drawable.premium_upsell
                        FeaturedPopupType.RATE_FACER -> R.drawable.rate_facer
                        FeaturedPopupType.PLUS_UPSELL -> R.drawable.plus_upsell_header
                        FeaturedPopupType.EDIT_PROFILE -> R.drawable.edit_profile_header
                        FeaturedPopupType.WATCHFACE_SUGGESTIONS -> R.drawable.watchface_suggestions_header
                        FeaturedPopupType.POST_LOOK -> R.drawable.post_look_popup_header
                        FeaturedPopupType.NONE -> throw IllegalStateException("Attempting to render FeaturedPopup of type: NONE")
                    }
                    headerImage.apply {
                        setImageDrawable(ContextCompat.getDrawable(context, drawableRes))
                    }

                    // The shown callback and layout listener run only while popupShown is false,
                    // so a rebind after it becomes true does not report the popup again.
                    if (!popupShown) {
                        onFeaturedPopupShown.invoke(popup.type)
                        val popupLayoutListener = PopupLayoutListener(holder)
                        root.viewTreeObserver.addOnGlobalLayoutListener(popupLayoutListener)
                    }
                }
            }
            is UserListViewHolder -> {
                val m = getItem(position) as FeaturedStoreListItem.SectionItem
                val userList = m.section as DomainUserListSection
                holder.binding.apply {
                    root.setOnClickListener(UserListItemClickListener(holder, userList))
                    userListTitle.text = userList.title
                    val adapter = UserListItemAdapter(holder.onUserClicked)
                    val users = userList.userList.users
                    // Show at most the first 10 users
                    adapter.submitList(users.subList(0, minOf(10, users.size)))
                    // A new adapter is set on each bind, so a recycled row shows only the current
                    // list's users.
                    userListRecyclerView.adapter = adapter
                }
            }
            is AdViewHolder -> {
                val m = getItem(position) as FeaturedStoreListItem.SectionItem
                val bannerAd = m.section as DomainBannerAdSection
                // The AdView was added with adTag in AdViewHolder's init, so this lookup finds
                // that same view on every bind of the holder.
                val adView =
                    holder.binding.root.findViewWithTag<AdView>(holder.adTag)
                // adSize and adUnitId are set only while unset, so a recycled holder keeps the
                // values from its first bind and later binds only start a new load.
                if (adView.adSize == null) {
                    adView.adSize = AdSize.b(bannerAd.width)
                }
                if (adView.adUnitId.isNullOrEmpty()) {
                    adView.adUnitId = bannerAd.adUnitId
                }
                // Each bind starts a new load using the shared request.
                adView.loadAd(adRequest)
            }
        }
    }

    /**
     * Holds only the popup binding; all popup logic lives in onBindViewHolder.
     */
    inner class FeaturedPopupViewHolder(
        val binding: FeaturedPopupBinding
    ) : BaseViewHolder(binding.root)

    inner class AdViewHolder(
        val binding: AdBinding
    ) : BaseViewHolder(binding.root) {
        /**
         * Tag used to find the programmatically added AdView in onBindViewHolder.
         */
        val adTag = "AdView"

        init {
            val adView: AdView = AdView(binding.root.context)
            adView.tag = adTag
            // Inserting at index 1 requires the root to already hold at least one child; otherwise
            // addView throws IndexOutOfBoundsException.
            binding.root.addView(adView, 1)
        }
    }
}
