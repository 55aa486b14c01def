/*
 * Catalogues a fixed set of prompt definitions as subclasses of one sealed base, each bundling
 * identifier-style text strings with three numbers: kind, delay and frequency. Most subclasses are
 * singleton objects with constant values. The tip variant is a class that takes its message from
 * the Tip it wraps, and the social variants inherit shared values from an intermediate sealed
 * class. Most delays are built from kotlin.time Durations through the f extension, while a few
 * pass -1 directly.
 */
package unnamed

import kotlin.time.Duration.Companion.days

/**
 * Every property is a constructor val, so each subclass fixes its values once at creation. Of the
 * subclasses here, only TipPrompt passes null for negativeAction.
 */
sealed class Prompt2(
    val title: String,
    val message: String?,
    val positiveAction: String,
    val negativeAction: String?,
    val kind: Int,
    val delay: Long,
    val frequency: Int
) {
    /**
     * Kind 0 with frequency 1 and delay -1L, the same frequency and delay pairing used later by
     * the creator prompt with kind 18.
     */
    object WelcomeToFacerPrompt : Prompt2(
        title = "welcome_to_facer_title",
        message = "welcome_to_facer_message",
        positiveAction = "welcome_to_facer_positive_action",
        negativeAction = "welcome_to_facer_negative_action",
        frequency = 1,
        kind = 0,
        delay = -1L
    )

    object SignUpPrompt : Prompt2(
        title = "sign_up_title",
        message = "sign_up_message",
        positiveAction = "sign_up_positive_action",
        negativeAction = "sign_up_negative_action",
        frequency = 3,
        kind = 6,
        delay = 3.days.f
    )

    /**
     * Frequency -1 is shared only with TipPrompt and EmptyPrompt, unlike the positive counts the
     * other prompts use.
     */
    object RateFacerPrompt : Prompt2(
        title = "rate_facer_title",
        message = "rate_facer_message",
        positiveAction = "rate_facer_positive_action",
        negativeAction = "rate_facer_negative_action",
        frequency = -1,
        kind = 5,
        delay = 3.days.f
    )

    object EnableNotificationsPrompt : Prompt2(
        title = "enable_notifications_title",
        message = "enable_notifications_message",
        positiveAction = "enable_notifications_positive_action",
        negativeAction = "enable_notifications_negative_action",
        frequency = 3,
        kind = 1,
        delay = 7.days.f
    )

    object PremiumWatchBandGiftPrompt : Prompt2(
        title = "premium_watch_band_gift_title",
        message = "premium_watch_band_gift_message",
        positiveAction = "premium_watch_band_gift_positive_action",
        negativeAction = "premium_watch_band_gift_negative_action",
        frequency = 3,
        kind = 2,
        delay = 7.days.f
    )

    /**
     * A class rather than an object, so each instance wraps its own Tip and takes its message from
     * it. Every instance shares kind 19, so kind alone cannot tell two tips apart.
     */
    class TipPrompt(
        val tip: Tip
    ) : Prompt2(
        title = "did_you_know_title",
        message = tip.message,
        positiveAction = "did_you_know_positive_action",
        negativeAction = null,
        frequency = -1,
        kind = 19,
        delay = -1
    )

    object PremiumUpsellPrompt : Prompt2(
        title = "premium_upsell_title",
        message = "premium_upsell_message",
        positiveAction = "premium_upsell_positive_action",
        negativeAction = "premium_upsell_negative_action",
        frequency = 10,
        kind = 8,
        delay = 2.days.f
    )

    /**
     * The delay passed to Prompt2 comes from 3 days, while defaultDelay below comes from 7 days,
     * so the two values differ.
     */
    object DisableAdsPrompt : Prompt2(
        title = "disable_ads_title",
        message = "disable_ads_message",
        positiveAction = "disable_ads_positive_action",
        negativeAction = "disable_ads_negative_action",
        frequency = 5,
        kind = 7,
        delay = 3.days.f
    ) {
        // Reachable only through a DisableAdsPrompt reference, not through a plain Prompt2 one.
        val defaultDelay = 7.days.f
    }

    object PlusUpsellPrompt : Prompt2(
        title = "plus_upsell_title",
        message = "plus_upsell_message",
        positiveAction = "plus_upsell_positive_action",
        negativeAction = "plus_upsell_negative_action",
        frequency = 5,
        kind = 9,
        delay = 3.days.f
    )

    object WatchBandsPrompt : Prompt2(
        title = "watch_bands_title",
        message = "watch_bands_message",
        positiveAction = "watch_bands_positive_action",
        negativeAction = "watch_bands_negative_action",
        frequency = 3,
        kind = 10,
        delay = 7.days.f
    )

    object PickYourStylePrompt : Prompt2(
        title = "pick_your_style_title",
        message = "pick_your_style_message",
        positiveAction = "pick_your_style_positive_action",
        negativeAction = "pick_your_style_negative_action",
        frequency = 5,
        kind = 12,
        delay = 3.days.f
    )

    object PersonalizeProfilePrompt : Prompt2(
        title = "personalize_profile_title",
        message = "personalize_profile_message",
        positiveAction = "personalize_profile_positive_action",
        negativeAction = "personalize_profile_negative_action",
        frequency = 5,
        kind = 11,
        delay = 3.days.f
    )

    /**
     * Frequency 9999 is far above every other count in this file, where the remaining positive
     * values run from 1 to 10.
     */
    object PostLookPrompt : Prompt2(
        title = "post_look_title",
        message = "post_look_message",
        positiveAction = "post_look_positive_action",
        negativeAction = "post_look_negative_action",
        frequency = 9999,
        kind = 13,
        delay = 3.days.f
    )

    object FacerCreatorPrompt : Prompt2(
        title = "facer_creator_title",
        message = "facer_creator_message",
        positiveAction = "facer_creator_positive_action",
        negativeAction = "facer_creator_negative_action",
        frequency = 1,
        kind = 18,
        delay = -1L
    )

    /**
     * Fixes negativeAction, frequency 1 and a 1.days.f delay for every social subclass. Each
     * subclass supplies only its kind, its texts and a handle.
     */
    sealed class SocialFollowPrompt(
        kind: Int,
        title: String,
        message: String,
        positiveAction: String,
        val handle: String
    ) : Prompt2(
        title = title,
        message = message,
        positiveAction = positiveAction,
        negativeAction = "follow_social_negative_action",
        frequency = 1,
        kind = kind,
        delay = 1.days.f
    )


    /**
     * Kinds 14 to 17 run consecutively across the four social subclasses.
     */
    object FacebookGroupPrompt : SocialFollowPrompt(
        kind = 14,
        title = "follow_facebook_group_title",
        message = "follow_facebook_group_message",
        positiveAction = "follow_facebook_group_positive_action",
        handle = "facebook_group"
    )


    object RedditPrompt : SocialFollowPrompt(
        kind = 15,
        title = "follow_reddit_title",
        message = "follow_reddit_message",
        positiveAction = "follow_reddit_positive_action",
        handle = "reddit"
    )


    object YouTubePrompt : SocialFollowPrompt(
        kind = 16,
        title = "follow_youtube_title",
        message = "follow_youtube_message",
        positiveAction = "follow_youtube_positive_action",
        handle = "youtube"
    )


    object TikTokPrompt : SocialFollowPrompt(
        kind = 17,
        title = "follow_tiktok_title",
        message = "follow_tiktok_message",
        positiveAction = "follow_tiktok_positive_action",
        handle = "tiktok"
    )

    /**
     * Every text field is empty, delay and frequency are -1, and kind 999 lies well outside the 0
     * to 19 range of the other subclasses.
     */
    object EmptyPrompt : Prompt2(
        title = "",
        message = "",
        positiveAction = "",
        negativeAction = "",
        frequency = -1,
        kind = 999,
        delay = -1
    )
}
