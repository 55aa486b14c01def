package unnamed

/**
 * The popup that the featured store shows over its sections (NONE: none): prompts, upsells, face
 * suggestions and invitations to follow the app's social pages. The debug settings list every
 * type but NONE.
 */
enum class FeaturedPopupType {
    NONE,
    WELCOME_TO_FACER,
    ENABLE_NOTIFICATIONS,
    PREMIUM_WATCH_BAND_GIFT,
    RATE_FACER,
    SIGN_UP_UPSELL,
    DISABLE_ADS,
    PREMIUM_UPSELL,
    PLUS_UPSELL,
    WATCH_BANDS,
    EDIT_PROFILE,
    WATCHFACE_SUGGESTIONS,
    POST_LOOK,
    FOLLOW_FACEBOOK_GROUP,
    FOLLOW_REDDIT,
    FOLLOW_YOUTUBE,
    FOLLOW_TIKTOK,
    FACER_CREATOR,
    DID_YOU_KNOW,
}
