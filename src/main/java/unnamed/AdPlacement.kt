package unnamed

/** The kinds of ad that the app places. */
enum class AdType { BANNER }

/** The screens that can hold an ad. */
enum class AdLocation { STOREFRONT }

/** The storefront's banner ad: shown with its unit id and height in dp, or not at all. */
sealed class AdConfigurationResult {
    data class Enabled(val adUnitId: String, val adSize: Int) : AdConfigurationResult()

    object Disabled : AdConfigurationResult()
}
