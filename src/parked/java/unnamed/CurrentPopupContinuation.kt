package unnamed

@Jc0(
    c = "io.facer.kmm.viewmodel.FeaturedStoreViewModel",
    f = "FeaturedStoreViewModel.kt",
    l = [316],
    m = "getCurrentFeaturedPopup"
)
class CurrentPopupContinuation(
    @JvmField val owner: FeaturedStoreViewModel,
    continuation: p50
) : p50(continuation) {

    /**
     * Holds the [FeaturedStoreViewModel] instance
     * across the suspension point
     */
    @JvmField
    var viewModel: FeaturedStoreViewModel? = null

    /**
     * Result passed in when the [FeaturedStoreViewModel.getCurrentFeaturedPopup] call resumes
     */
    @JvmField
    var result: Any? = null

    /**
     * State label of the [FeaturedStoreViewModel.getCurrentFeaturedPopup] call
     */
    @JvmField
    var label = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        // Setting the sign bit marks this continuation as resumed, and the lower bits still hold
        // the state label.
        label = label or Integer.MIN_VALUE
        return owner.getCurrentFeaturedPopup(this)
    }
}
