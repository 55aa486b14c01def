package unnamed

/**
 * Data class representing the environment info for the app, including parsed configuration,
 * pre-live content eligibility, and shared app metadata.
 */
data class FacerEnvironmentInfo(
    val parseConfiguration: ParseConfiguration,
    val shouldShowPreLiveContent: Boolean,
    val appInfo: AppInfo
)
