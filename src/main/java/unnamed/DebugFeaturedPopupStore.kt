package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The featured store popup that a developer picked in the settings screen's debug entry, kept in
 * memory for this run of the app; the featured store shows it on its next visit.
 */
object DebugFeaturedPopupStore {

    val state = MutableStateFlow<FeaturedPopupType?>(null)

    fun getDebugFeaturedPopup(): FeaturedPopupType? = state.value

    fun setDebugPopupType(popupType: FeaturedPopupType) {
        require(popupType != FeaturedPopupType.NONE)
        state.value = popupType
    }
}
