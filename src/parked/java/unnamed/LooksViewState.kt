/*
 * Groups feed type, optional non-fatal error, upload result, onboarding and tooltip state into one
 * value.
 */
package unnamed

data class LooksViewState(
    val currentFeedType: PageData,
    val nonFatalError: NonFatalError?,
    val selfieUploadState: LoadResult,
    val looksOnboardingNotificationState: NonTransientBoth,
    val shouldShowAddLookToolTip: Boolean
)
