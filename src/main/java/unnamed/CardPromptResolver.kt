package unnamed

/**
 * The popup card that the featured store shows for this prompt: its texts looked up by their
 * string keys, and the popup type that the store's tap handling acts on.
 */
fun CardPrompt.resolve(localizer: Localizer): DomainFeaturedPopup = DomainFeaturedPopup(
    title = localizer.get(title),
    message = message?.let { localizer.get(it) },
    positiveActionText = localizer.get(positiveAction),
    negativeActionText = negativeAction?.let { localizer.get(it) },
    type = popupType(),
)

/** The popup type of each prompt; the prompts that are never offered show none. */
fun CardPrompt.popupType(): FeaturedPopupType = when (this) {
    CardPrompt.PremiumUpsellPrompt -> FeaturedPopupType.PREMIUM_UPSELL
    CardPrompt.PlusUpsellPrompt -> FeaturedPopupType.PLUS_UPSELL
    CardPrompt.SignUpPrompt -> FeaturedPopupType.SIGN_UP_UPSELL
    CardPrompt.RateAppPrompt -> FeaturedPopupType.RATE_FACER
    CardPrompt.PersonalizeProfilePrompt -> FeaturedPopupType.EDIT_PROFILE
    CardPrompt.PickYourStylePrompt -> FeaturedPopupType.WATCHFACE_SUGGESTIONS
    CardPrompt.PostLookPrompt -> FeaturedPopupType.POST_LOOK
    CardPrompt.RecentUpdatePrompt, CardPrompt.UpgradeCompanionPrompt, CardPrompt.NoPrompt -> FeaturedPopupType.NONE
}
