package unnamed

/** The watch model that the user picked by hand in the legacy onboarding's list (WatchListFragment). */
class WatchModelManager private constructor() {

    var selectedModel: String? = null

    companion object {
        @JvmStatic
        val instance: WatchModelManager by lazy { WatchModelManager() }
    }
}
