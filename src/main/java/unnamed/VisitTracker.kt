/*
 * Tracks a featured store visit and the storefront visits inside it as immutable state
 * transitions. Each method takes a VisitState, may send one analytics event and returns a new
 * VisitState, or the same instance when nothing applies, so callers must pass each returned state
 * into the next call. Every method needs a featuredVisit, and none of them sets one where there
 * was none, so it must already be in the given state. The storefront-level methods also need the
 * storefrontVisit that startStorefrontVisit creates; finishFeaturedVisit clears it and keeps the
 * featured visit.
 */
package unnamed

/**
 * Events go out only through trackEventUseCase.track, at most once per method call, and only on
 * the paths that return a changed state.
 */
class VisitTracker(
    val trackEventUseCase: TrackEventUseCase,
    val getSystemTimeUseCase: SystemTimeDataSource
) {
    /**
     * Cases a caller can describe; the two timed-visibility kinds always carry TIMED_VISIBILITY
     * and StorefrontSelected always has isSelected true.
     */
    sealed class VisitEvent {
        class ContextEntered(val context: StoreAnalyticsContext) : VisitEvent()
        object Dismissed : VisitEvent()

        class StorefrontEntered(val storefront: Storefront) : VisitEvent()
        class StorefrontExited(val storefront: Storefront) : VisitEvent()
        class TimedStorefrontVisibility(val storefront: Storefront) : VisitEvent() {
            val qualification: Qualification = Qualification.TIMED_VISIBILITY
        }
        class TimedSectionVisibility(val context: StoreSectionAnalyticsContext) : VisitEvent() {
            val qualification: Qualification = Qualification.TIMED_VISIBILITY
        }

        class StorefrontSelected(val selectedStorefront: Storefront) : VisitEvent() {
            val isSelected: Boolean = true
        }
    }

    /**
     * selectorImpressions holds the storefronts already reported, so each storefront is reported
     * at most once per featured visit.
     */
    data class FeaturedVisit(
        val id: String,
        val experience: Experience,
        val startedAtMs: Long,
        val selectorImpressions: Set<Storefront>
    )

    /**
     * sectionImpressions holds reported section ids, maxDisplayPosition stays -1 until a section
     * is recorded, and contentClicks counts recorded clicks.
     */
    data class StorefrontVisit(
        val id: String,
        val storefront: Storefront,
        val startedAtMs: Long,
        val sectionImpressions: Set<String>,
        val maxDisplayPosition: Int,
        val contentClicks: Int
    )

    /**
     * timestampMs acts as a counter that only startStorefrontVisit raises, not a clock reading; a
     * default state has no featured visit, so every method returns it unchanged.
     */
    class VisitState(
        val timestampMs: Long = 0L,
        val featuredVisit: FeaturedVisit? = null,
        val storefrontVisit: StorefrontVisit? = null
    )

    fun startStorefrontVisit(
        state: VisitState,
        storefront: Storefront,
        timestampMs: Long
    ): VisitState {
        /**
         * Without a featured visit nothing is tracked and the input state comes back as is.
         */
        val featuredVisit = state.featuredVisit ?: return state
        /**
         * Example: counter 4, timestampMs 1000, sourceKey "abc" give id "abc-1000-5", and the
         * returned state carries counter 5, so two starts at the same millisecond still get
         * different ids.
         */
        val nextTimestampMs = state.timestampMs + 1L
        // Visit id combines the storefront, the start time and the running counter
        val id = "${storefront.sourceKey}-$timestampMs-$nextTimestampMs"
        /**
         * Whatever storefrontVisit the input state held is replaced by this one in the returned
         * state.
         */
        val storefrontVisit = StorefrontVisit(
            id = id,
            storefront = storefront,
            startedAtMs = timestampMs,
            sectionImpressions = emptySet(),
            maxDisplayPosition = -1,
            contentClicks = 0
        )
        trackEventUseCase.track(
            StorefrontVisitStartedEvent(
                featuredStoreVisitId = featuredVisit.id,
                storefrontVisitId = id,
                storefront = storefront,
                experience = featuredVisit.experience
            )
        )
        return VisitState(
            timestampMs = nextTimestampMs,
            featuredVisit = featuredVisit,
            storefrontVisit = storefrontVisit
        )
    }

    // Ends the current storefront visit and reports its duration
    fun finishFeaturedVisit(
        state: VisitState,
        timestampMs: Long
    ): VisitState {
        val featuredVisit = state.featuredVisit ?: return state
        val storefrontVisit = state.storefrontVisit ?: return state
        // Measured from the storefront visit's start; a timestamp earlier than the start, such as
        // 900 against 1000, reports 0 instead of a negative value.
        val durationMs = (timestampMs - storefrontVisit.startedAtMs).coerceAtLeast(0L)
        trackEventUseCase.track(
            StorefrontVisitEndedEvent(
                featuredStoreVisitId = featuredVisit.id,
                storefrontVisitId = storefrontVisit.id,
                storefront = storefrontVisit.storefront,
                experience = featuredVisit.experience,
                durationMs = durationMs,
                maxDisplayPosition = storefrontVisit.maxDisplayPosition,
                visibleSections = storefrontVisit.sectionImpressions.size,
                clicks = storefrontVisit.contentClicks
            )
        )
        // Only storefrontVisit is cleared; the featured visit and the counter carry over, so
        // another startStorefrontVisit can follow.
        return VisitState(
            timestampMs = state.timestampMs,
            featuredVisit = featuredVisit,
            storefrontVisit = null
        )
    }

    fun recordSelectorImpression(
        state: VisitState,
        storefront: Storefront,
        qualification: Qualification
    ): VisitState {
        val featuredVisit = state.featuredVisit ?: return state
        val currentImpressions = featuredVisit.selectorImpressions
        // A storefront that was already reported returns the state untouched and sends no event.
        if (storefront in currentImpressions) return state
        trackEventUseCase.track(
            StorefrontSelectorImpressionEvent(
                featuredStoreVisitId = featuredVisit.id,
                experience = featuredVisit.experience,
                storefront = storefront,
                qualification = qualification
            )
        )
        // Same featured visit with the storefront added to its impressions.
        val updatedVisit = FeaturedVisit(
            id = featuredVisit.id,
            experience = featuredVisit.experience,
            startedAtMs = featuredVisit.startedAtMs,
            selectorImpressions = currentImpressions + storefront
        )
        return VisitState(
            timestampMs = state.timestampMs,
            featuredVisit = updatedVisit,
            storefrontVisit = state.storefrontVisit
        )
    }

    fun recordSectionImpression(
        state: VisitState,
        context: StoreSectionAnalyticsContext,
        qualification: Qualification
    ): VisitState {
        val featuredVisit = state.featuredVisit ?: return state
        // A section belonging to any storefront other than the current visit's is ignored, as is
        // any section when no storefront visit is open.
        val storefrontVisit = state.storefrontVisit?.takeIf {
            it.storefront == context.storefront
        } ?: return state
        if (context.sectionId in storefrontVisit.sectionImpressions) return state
        trackEventUseCase.track(
            StorefrontSectionImpressionEvent(
                featuredStoreVisitId = featuredVisit.id,
                storefrontVisitId = storefrontVisit.id,
                experience = featuredVisit.experience,
                context = context,
                qualification = qualification
            )
        )
        // Example: max -1 and a section at position 3 give 3; a later section at position 1 leaves
        // it at 3.
        val updatedStorefrontVisit = storefrontVisit.copy(
            sectionImpressions = storefrontVisit.sectionImpressions + context.sectionId,
            maxDisplayPosition = maxOf(storefrontVisit.maxDisplayPosition, context.displayPosition)
        )
        return VisitState(
            timestampMs = state.timestampMs,
            featuredVisit = featuredVisit,
            storefrontVisit = updatedStorefrontVisit
        )
    }

    /** A click on a content item of the current storefront visit: sends the click and counts it. */
    fun recordContentClick(
        state: VisitState,
        context: StoreAnalyticsContext
    ): VisitState {
        val featuredVisit = state.featuredVisit ?: return state
        val storefrontVisit = state.storefrontVisit ?: return state
        // Clicks are not deduplicated: every call with both visits present sends an event and adds
        // one to contentClicks.
        trackEventUseCase.track(
            StorefrontClickAnalytics(featuredVisit.id, storefrontVisit.id, featuredVisit.experience, context)
        )
        return VisitState(
            timestampMs = state.timestampMs,
            featuredVisit = featuredVisit,
            storefrontVisit = storefrontVisit.copy(contentClicks = storefrontVisit.contentClicks + 1)
        )
    }
}
