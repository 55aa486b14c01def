/*
 * Defines a closed set of card prompts. Each prompt is a singleton holding text identifiers for a
 * title, a message and up to two actions, plus a priority, a display duration in milliseconds and
 * a show limit. The companion's PROMPTS list gathers all ten objects so callers can go through
 * every prompt without naming each one.
 */
package unnamed

import kotlin.time.Duration.Companion.days

/**
 * Every field is fixed when an object is declared, so each prompt's values are constants. Day
 * counts become milliseconds through kotlin.time, so 3 days becomes 259,200,000.
 */
sealed class CardPrompt(
  val title: String,
  val message: String?,
  val positiveAction: String,
  val negativeAction: String?,
  val priority: Int,
  val durationMillis: Long,
  val maxShows: Int,
) {

  /**
   * 2.days gives 172,800,000 milliseconds. This is the only prompt with a two-day duration, and it
   * allows up to 10 shows.
   */
  object PremiumUpsellPrompt : CardPrompt(
    title = "premium_upsell_title",
    message = "premium_upsell_message",
    positiveAction = "premium_upsell_positive_action",
    negativeAction = "premium_upsell_negative_action",
    priority = 3,
    durationMillis = 2.days.inWholeMilliseconds, // 2 days
    maxShows = 10,
  )

  object PlusUpsellPrompt : CardPrompt(
    title = "plus_upsell_title",
    message = "plus_upsell_message",
    positiveAction = "plus_upsell_positive_action",
    negativeAction = "plus_upsell_negative_action",
    priority = 4,
    durationMillis = 3.days.inWholeMilliseconds, // 3 days
    maxShows = 5,
  )

  object SignUpPrompt : CardPrompt(
    title = "sign_up_title",
    message = "sign_up_message",
    positiveAction = "sign_up_positive_action",
    negativeAction = "sign_up_negative_action",
    priority = 2,
    durationMillis = 3.days.inWholeMilliseconds, // 3 days
    maxShows = 3,
  )

  /**
   * This is the only prompt whose maxShows is 1. Like several others, it uses -1 for
   * durationMillis instead of a day count.
   */
  object RateAppPrompt : CardPrompt(
    title = "rate_facer_title",
    message = "rate_facer_message",
    positiveAction = "rate_facer_positive_action",
    negativeAction = "rate_facer_negative_action",
    priority = 5,
    durationMillis = -1,
    maxShows = 1,
  )

  /**
   * negativeAction is null only here, so code reading that field must handle a missing second
   * action. Priority 0 is the lowest number among all the prompts.
   */
  object RecentUpdatePrompt : CardPrompt(
    title = "recent_update_title",
    message = "recent_update_message",
    positiveAction = "recent_update_positive_action",
    negativeAction = null,
    priority = 0,
    durationMillis = -1,
    maxShows = -1,
  )

  object UpgradeCompanionPrompt : CardPrompt(
    title = "upgrade_companion_title",
    message = "upgrade_companion_message",
    positiveAction = "upgrade_companion_positive_action",
    negativeAction = "upgrade_companion_negative_action",
    priority = 1,
    durationMillis = -1,
    maxShows = -1,
  )

  object PersonalizeProfilePrompt : CardPrompt(
    title = "personalize_profile_title",
    message = "personalize_profile_message",
    positiveAction = "personalize_profile_positive_action",
    negativeAction = "personalize_profile_negative_action",
    priority = 6,
    durationMillis = 3.days.inWholeMilliseconds, // 3 days
    maxShows = 5,
  )

  object PickYourStylePrompt : CardPrompt(
    title = "pick_your_style_title",
    message = "pick_your_style_message",
    positiveAction = "pick_your_style_positive_action",
    negativeAction = "pick_your_style_negative_action",
    priority = 7,
    durationMillis = 3.days.inWholeMilliseconds, // 3 days
    maxShows = 5,
  )

  /**
   * maxShows of 9999 is far above every other prompt's limit, where the next highest is 10.
   */
  object PostLookPrompt : CardPrompt(
    title = "post_look_title",
    message = "post_look_message",
    positiveAction = "post_look_positive_action",
    negativeAction = "post_look_negative_action",
    priority = 8,
    durationMillis = 3.days.inWholeMilliseconds, // 3 days
    maxShows = 9999,
  )

  /**
   * Its strings are all empty and its priority of 999 is well above the others, which range from 0
   * to 8.
   */
  object NoPrompt : CardPrompt(
    title = "",
    message = "",
    positiveAction = "",
    negativeAction = "",
    priority = 999,
    durationMillis = -1,
    maxShows = -1,
  )

  /**
   * PROMPTS keeps declaration order, not priority order, and it includes NoPrompt.
   */
  companion object {
    // All prompts.
    val PROMPTS: List<CardPrompt> = listOf(
      PremiumUpsellPrompt,
      PlusUpsellPrompt,
      SignUpPrompt,
      RateAppPrompt,
      RecentUpdatePrompt,
      UpgradeCompanionPrompt,
      PersonalizeProfilePrompt,
      PickYourStylePrompt,
      PostLookPrompt,
      NoPrompt,
    )
  }
}
