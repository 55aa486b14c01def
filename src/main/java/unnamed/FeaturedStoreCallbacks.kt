package unnamed

/**
 * What the featured store's screens hand back to their host (FeaturedStoreFragment): taps on the
 * popup card's two actions and on the faces, looks, users, collections, user lists and links that
 * the storefront sections show, and the entries to posting a look, signing up and AI creation.
 */
interface FeaturedStoreCallbacks {
    fun onNegativePopupAction(featuredPopup: DomainFeaturedPopup)

    fun onPerformedPopupAction(featuredPopup: DomainFeaturedPopup, clickedWatchface: Watchface?)

    /** Post a look. */
    fun onFinished()

    /** Sign up. */
    fun onStarted()

    fun onAiCreationClicked()

    /** An external link. */
    fun onLabelChanged(externalTargetUrl: String)

    /** A face. */
    fun onErrorReceived(watchface: Watchface)

    /** A look was liked (true) or unliked. */
    fun onFlagChanged(wristSelfieId: String, isFlagged: Boolean)

    /** A look. */
    fun onLinkChanged(wristSelfieId: String)

    /** A user. */
    fun onTokenReceived(userId: String)

    /** A collection. */
    fun onStatusChanged(collection: TargetCollection)

    /** A user list. */
    fun onIdReceived(userListId: String)
}
