/*
 * Draws a loaded storefront page in Compose. FeaturedStoreBody lays the sections out in a
 * pull-to-refresh LazyColumn, StoreSectionContent picks each section's look by its type, and small
 * helpers draw titles, rows and face tiles. Each drawn section also starts a timed effect that
 * reports it to the analytics dispatcher after it has stayed composed for a second. Taps go out
 * through FeaturedStoreCallbacks; beyond the pager states and effects Compose remembers, these
 * functions keep no state of their own.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/** How long a section stays on screen before it counts as seen (a timed-visibility impression). */
private const val SECTION_IMPRESSION_MS = 1000L

/**
 * A loaded storefront page: the pull-to-refresh list of its sections (consecutive hero sections
 * in one pager), with the featured popup's card first on For You. Each section that stays on
 * screen is reported once to the visit analytics with its source and display positions.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeaturedStoreBody(
    onRefresh: () -> Unit,
    storefront: Storefront,
    listState: LazyListState,
    popup: DomainFeaturedPopup?,
    sections: List<CarouselItem>,
    callbacks: FeaturedStoreCallbacks,
    viewState: StorefrontViewModel.State.Success,
    selectedTabColor: Color?,
    sectionPositions: Map<String, Int>,
    viewportMode: MutableState<DiscoveryMode>,
    analyticsReporter: ContextDispatcher,
    parentState: FeaturedStoreViewModel.AiCreationState,
    headerState: State<Boolean>,
    accentColor: Color,
) {
    // The refresh indicator follows parentState.isRefreshing. The list and the header strip are
    // both children of this box, so the strip, drawn later, lies over the list's top.
    PullToRefreshBox(isRefreshing = parentState.isRefreshing, onRefresh = onRefresh, modifier = Modifier.fillMaxSize()) {
        // The test tags carry the storefront's sourceKey, so each storefront's list can be told
        // apart in UI tests.
        LazyColumn(
            modifier = Modifier.fillMaxSize().testTag("featured_store_scroll_${storefront.sourceKey}"),
            state = listState,
            contentPadding = PaddingValues(bottom = 64.dp),
        ) {
            // The popup goes in ahead of the sections, so it scrolls with the list; it is given
            // the first free face from the view state.
            if (popup != null) {
                addFeaturedStorePopup(popup, callbacks, viewState.firstFreeWatchface())
            }
            // Keys tie Compose's item state to its content across reloads: a hero carousel is
            // keyed by its title and a plain section by its key. LazyColumn rejects duplicate
            // keys, so titles and section keys must stay unique across the page.
            itemsIndexed(
                sections,
                key = { _, item ->
                    when (item) {
                        is CarouselItem.HeroCarousel -> item.title
                        is CarouselItem.Section -> item.key
                    }
                },
            ) { _, item ->
                when (item) {
                    is CarouselItem.HeroCarousel -> {
                        // On For You the hero pager sits on the page's accent fading out downwards.
                        val background = if (storefront == Storefront.FOR_YOU) {
                            Brush.verticalGradient(0f to accentColor, 1f to Color.Transparent)
                        } else {
                            // Other storefronts get no background, and the pager's modifier then
                            // adds nothing for it.
                            null
                        }
                        // The page count is read through a lambda, so the pager follows the
                        // carousel's current size; the state is remembered with this list item,
                        // keeping the page the user swiped to across recompositions.
                        val pagerState = rememberPagerState { item.sections.size }
                        HorizontalPager(
                            state = pagerState,
                            modifier = Modifier.fillMaxWidth()
                                .then(if (background != null) Modifier.background(background) else Modifier)
                                .testTag("featured_store_hero_${storefront.sourceKey}"),
                        ) { page ->
                            val slide = item.sections[page]
                            StoreSectionContent(slide.section, storefront, callbacks, selectedTabColor)
                            // Each page reports on its own, with its page index as
                            // carouselPosition, once it has stayed composed long enough.
                            SectionImpression(slide, storefront, viewState, sectionPositions, viewportMode, analyticsReporter, page)
                        }
                    }

                    is CarouselItem.Section -> {
                        StoreSectionContent(item.section, storefront, callbacks, selectedTabColor)
                        // A section outside a carousel has no carousel position, so null is
                        // passed.
                        SectionImpression(item, storefront, viewState, sectionPositions, viewportMode, analyticsReporter, null)
                    }
                }
            }
        }
        // Past a storefront's header image the page keeps a strip of its colour at the top.
        if (headerState.value && selectedTabColor != null) {
            Box(Modifier.fillMaxWidth().background(selectedTabColor).testTag("featured_store_header_${storefront.sourceKey}")) {
                // StoreHeaderTitle draws nothing when the page has no image header section.
                StoreHeaderTitle(viewState.sections, storefront)
            }
        }
    }
}

/** Reports a section once it has stayed on screen for SECTION_IMPRESSION_MS. */
@Composable
private fun SectionImpression(
    item: CarouselItem.Section,
    storefront: Storefront,
    viewState: StorefrontViewModel.State.Success,
    sectionPositions: Map<String, Int>,
    viewportMode: MutableState<DiscoveryMode>,
    analyticsReporter: ContextDispatcher,
    carouselPosition: Int?,
) {
    val section = item.section
    // The effect is keyed on the storefront and the section id, so it restarts, and its wait
    // starts again, only when one of them changes. Leaving composition before the delay ends
    // cancels it and nothing is sent; once sent, it is not sent again while the section stays
    // composed, but a later composition starts a fresh wait and can send again.
    LaunchedEffect(storefront, section.id) {
        delay(SECTION_IMPRESSION_MS)
        // displayPosition falls back to the source position when sectionPositions has no entry for
        // the id: a section at source position 4 with no entry reports 4 for both. sectionCount is
        // the whole page's count, not the carousel's, and discoveryMode is read when the report
        // fires, not when the section appeared.
        analyticsReporter.submitSecondaryContext(
            StoreSectionAnalyticsContext(
                storefront = storefront,
                sectionId = section.id,
                sectionLabel = sectionLabel(section),
                sectionType = section.visualType,
                authoredOrder = section.order,
                sourcePosition = item.position,
                displayPosition = sectionPositions[section.id] ?: item.position,
                sectionCount = viewState.sections.size,
                isGeneratedSection = section.isGeneratedSection,
                discoveryMode = viewportMode.value,
                carouselPosition = carouselPosition,
            )
        )
    }
}

/** One section of a storefront page, drawn by its kind; taps go to the store's callbacks. */
@Composable
fun StoreSectionContent(section: BaseDrawer, storefront: Storefront, callbacks: FeaturedStoreCallbacks, accentColor: Color?) {
    // Every section gets a test tag with its id on this base modifier, which the branches extend
    // with their own padding and sizes.
    val modifier = Modifier.fillMaxWidth().testTag("featured_store_section_${section.id}")
    when (section) {
        is StorefrontImageHeaderItem -> Box(modifier.height(FeaturedHeaderHeight).background(accentColor ?: Color.DarkGray)) {
            // The artwork is either a bundled drawable or a remote image; both are cropped to fill
            // the header, whose background is the accent colour or dark grey without one.
            when (val artwork = section.artwork) {
                is ImageSourceItem.Bundled -> Image(
                    painterResource(artwork.imageResource), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop,
                )
                is ImageSourceItem.Remote -> NetworkImage(
                    artwork.url, artwork.accessibilityLabel, Modifier.fillMaxSize(), ContentScale.Crop,
                )
            }
            // The title and the optional subtitle sit over the image's bottom-left corner in
            // white.
            Column(Modifier.align(Alignment.BottomStart).padding(16.dp)) {
                Text(section.title, color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
                section.subtitle?.let { Text(it, color = Color.White) }
            }
        }

        is WatchfaceStoreSectionItem -> Column(modifier.padding(vertical = 8.dp)) {
            SectionTitle(section.title, section.priceLabel)
            // A flash sale adds a red line of the remaining amount, its unit and the price:
            // remaining 3, unitText "days" and price "$1.99" give "3 days · $1.99".
            section.flashSale?.let {
                Text("${it.remaining} ${it.unitText} · ${it.price}", Modifier.padding(horizontal = 16.dp), color = Color(0xFFD32F2F))
            }
            SectionRow(section.watchfaces) { entry ->
                val price = when {
                    // A face the user already bought shows no price; otherwise only an Available
                    // price is shown, and Free or Unavailable show nothing.
                    entry.isPurchased -> null
                    else -> when (val state = entry.priceInfo) {
                        is PriceState.Available -> state.price
                        PriceState.Unavailable -> null
                        PriceState.Free -> null
                    }
                }
                FaceTile(entry.watchfaceMetaData, price, callbacks)
            }
        }

        is FeaturedWatchfaceSection -> Column(
            modifier.padding(16.dp).clickable { callbacks.onErrorReceived(section.targetWatchface) },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // As with a face tile, a tap anywhere in the column passes the face to
            // callbacks.onErrorReceived; the author's name shows only when it has one.
            NetworkImage(section.targetWatchface.roundPreview.url, section.targetWatchface.title, Modifier.size(240.dp).clip(CircleShape))
            Text(section.targetWatchface.title, Modifier.padding(top = 8.dp), fontSize = 18.sp, fontWeight = FontWeight.Bold)
            section.targetWatchface.user.displayName?.let { Text(it, color = Color.Gray) }
        }

        is FeaturedWatchfaceSectionItem -> Column(modifier.padding(vertical = 8.dp)) {
            SectionTitle(section.title, null)
            // The faces of this section are drawn as plain tiles without a price.
            SectionRow(section.itemHolders) { FaceTile(it, null, callbacks) }
        }

        is DataUrlSectionItem -> NetworkImage(
            section.heroArt.url, section.heroArt.name,
            modifier.padding(16.dp).height(160.dp).clip(RoundedCornerShape(12.dp)).clickable { callbacks.onLabelChanged(section.url) },
            ContentScale.Crop,
        )

        is DataUserListSectionItem -> Column(
            modifier.padding(vertical = 8.dp).clickable { callbacks.onIdReceived(section.targetUserList.id) },
        ) {
            // A tap anywhere in the column passes the user list's id to callbacks.onIdReceived.
            SectionTitle(section.title, null)
            Text(section.targetUserList.description, Modifier.padding(horizontal = 16.dp))
        }

        is DataWristSelfieStoreSectionItem -> Column(modifier.padding(vertical = 8.dp)) {
            SectionTitle(section.title, null)
            SectionRow(section.items) { item ->
                Column(Modifier.width(120.dp).clickable { callbacks.onLinkChanged(item.selfie.objectId) }) {
                    // The animated thumbnail is used when the selfie has one, else the still
                    // selfie file; a tap passes the selfie's objectId to callbacks.onLinkChanged.
                    NetworkImage(
                        (item.selfie.animatedThumbnail ?: item.selfie.selfieFile).url, null,
                        Modifier.size(120.dp).clip(RoundedCornerShape(12.dp)), ContentScale.Crop,
                    )
                    Text("♥ ${item.selfie.likeCount}  💬 ${item.selfie.commentCount}", fontSize = 12.sp)
                    Text(item.formattedCreatedAt, fontSize = 12.sp, color = Color.Gray)
                }
            }
        }

        is DataFeaturedAuthorItem -> section.targetAuthor?.let { author ->
            Row(
                modifier.padding(16.dp).clickable { callbacks.onTokenReceived(author.id) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The section draws only when it has a targetAuthor; the avatar may be absent, in
                // which case a null URL is passed. A tap passes the author's id to
                // callbacks.onTokenReceived.
                NetworkImage(author.avatar?.url, author.displayName, Modifier.size(56.dp).clip(CircleShape), ContentScale.Crop)
                Column(Modifier.padding(start = 12.dp)) {
                    Text(author.displayName ?: "", fontWeight = FontWeight.Bold)
                    // watchfaceCount both picks the plural form and is the number formatted into
                    // it.
                    Text(pluralStringResource(R.plurals.featured_store_author_faces, section.watchfaceCount, section.watchfaceCount))
                }
            }
        }

        is DataStorefrontMiniHeroItem -> Column(modifier.padding(vertical = 8.dp)) {
            SectionTitle(section.title, null)
            // The row holds every entry's targetData flattened together: two entries with 2 and 3
            // targets give 5 tiles. A tap passes the tile's url to callbacks.onLabelChanged.
            SectionRow(section.targetStorefrontMiniHeroItem.flatMap { it.targetData }) { target ->
                Box(
                    Modifier.size(160.dp, 80.dp).clip(RoundedCornerShape(12.dp)).background(accentColor ?: Color.DarkGray)
                        .clickable { callbacks.onLabelChanged(target.url) },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(target.dataId, color = Color.White)
                }
            }
        }

        is AdConfig -> AndroidView(
            factory = { context ->
                AdView(context).apply {
                    // The factory builds the AdView once and loads the ad there, so recompositions
                    // do not reload it; onRelease destroys it when the view leaves composition.
                    adUnitId = section.adUnitId
                    // The ad is full width with section.adSize as its height, and the Compose
                    // height uses the same number in dp.
                    setAdSize(AdSize(AdSize.FULL_WIDTH, section.adSize))
                    loadAd(AdRequest.Builder().build())
                }
            },
            modifier = modifier.height(section.adSize.dp),
            onRelease = { it.destroy() },
        )
    }
}

/** A section's title, with the collection's price text at the end when it has one. */
@Composable
private fun SectionTitle(title: String, priceLabel: String?) {
    // The title takes the remaining width (weight 1), which pushes the price text to the row's
    // end.
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f), fontSize = 18.sp, fontWeight = FontWeight.Bold)
        priceLabel?.let { Text(it) }
    }
}

/** A horizontal row of a section's items. */
@Composable
private fun <T> SectionRow(items: List<T>, item: @Composable (T) -> Unit) {
    LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(items) { item(it) }
    }
}

/** A face's preview and name, with its price when it has one to pay; a tap opens the face. */
@Composable
private fun FaceTile(watchface: Watchface, price: String?, callbacks: FeaturedStoreCallbacks) {
    // The test tag carries the face id; a tap passes the face to callbacks.onErrorReceived.
    Column(Modifier.width(120.dp).clickable { callbacks.onErrorReceived(watchface) }.testTag("featured_store_face_${watchface.id}")) {
        NetworkImage(watchface.roundPreview.url, watchface.title, Modifier.size(120.dp).clip(CircleShape))
        Text(watchface.title, maxLines = 1, fontSize = 12.sp)
        price?.let { Text(it, fontSize = 12.sp, color = Color.Gray) }
    }
}

/** A section's name in analytics: its title where it has one, else its id. */
fun sectionLabel(section: BaseDrawer): String = when (section) {
    is WatchfaceStoreSectionItem -> section.title
    is FeaturedWatchfaceSectionItem -> section.title
    is DataUserListSectionItem -> section.title
    is DataWristSelfieStoreSectionItem -> section.title
    is StorefrontImageHeaderItem -> section.title
    is DataStorefrontMiniHeroItem -> section.title
    else -> section.id
}

/** The title of the storefront's header section, for the strip shown once it has scrolled away. */
@Composable
fun StoreHeaderTitle(sections: List<BaseDrawer>, storefront: Storefront) {
    // Only the first image header section is used; with none, nothing is drawn.
    val header = sections.filterIsInstance<StorefrontImageHeaderItem>().firstOrNull() ?: return
    Text(header.title, Modifier.padding(16.dp), color = Color.White, fontWeight = FontWeight.Bold)
}
