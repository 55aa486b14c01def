package unnamed

/** Actions and extras of the intents that move between the main screens and their tabs. */
object IntentNavigatable {
    /** Opens the tab named by the "NavigationTargetExtra" extra. */
    const val NavigateAction = "IntentNavigatable.NavigateAction"

    /** Local broadcast: the search bar was opened or closed; [SearchBarState] holds which. */
    const val SearchBarStateChanged = "IntentNavigatable.SearchBarStateChanged"

    const val SearchBarState = "IntentNavigatable.SearchBarState"
}
