package unnamed

/** What RootViewModel tells the root screens: the user, where the premium icon goes, and whether to ask for ATT tracking. */
data class RootViewState(
    val userState: UserState,
    val premiumIconLocation: PremiumIconLocation,
    val isAttEnable: Boolean,
)
