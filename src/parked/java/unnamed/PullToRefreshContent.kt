/*
 * Lays out the featured store list as a full-size, transparent, test-tagged LazyColumn with bottom
 * padding, scrolled through refreshState. Its item content is built by FeaturedStoreListContent
 * from every other input; refreshState only drives the column.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
internal fun BoxScope.PullToRefreshContent(
	storefront: Storefront,
	refreshState: StorefrontRepository,
	pagerState: Converter,
	sections: List<CarouselItem>,
	bandwidthEstimator2: StateCallbacks,
	network: StorefrontViewModel.State.Success,
	metadata: Color2,
	prebufferPolicy: Map<String, Int>,
	activity: MutableState<DiscoveryMode?>,
	entryDestination: AnalyticsReporter,
	groupId: AiCreationState,
	exerciseRepository: Boolean,
	db: StateRef<Float>,
	configTemplate: Long,
) {
	val scrollModifier = Modifier
		.fillMaxSize()
		.background(Color2.Transparent, ShapeConstants.Default)
		.testTag("featured_store_scroll_${storefront.sourceKey}")
	// The content is rebuilt only when one of these keys changes; refreshState is not a key, so a
	// new refresh state alone keeps the cached content.
	val listContent = remember(
		pagerState,
		sections,
		bandwidthEstimator2,
		network,
		storefront,
		metadata,
		prebufferPolicy,
		activity,
		entryDestination,
		groupId,
		exerciseRepository,
		db,
		configTemplate,
	) {
		// The argument order differs from the key order: prebufferPolicy follows entryDestination,
		// and db comes last.
		FeaturedStoreListContent(
			pagerState,
			sections,
			bandwidthEstimator2,
			network,
			storefront,
			metadata,
			entryDestination,
			prebufferPolicy,
			activity,
			groupId,
			exerciseRepository,
			configTemplate,
			db,
		)
	}
	LazyColumn(
		modifier = scrollModifier,
		state = refreshState,
		contentPadding = PaddingValues(bottom = Screens.ContentBottomPadding),
		content = listContent,
	)
}
