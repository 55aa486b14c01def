package unnamed

/** The screens that the navigation drawer opens, as its host activity opens them. */
interface ContentHost {
    fun startDeviceSelectionOnboarding()
    fun openUrl(url: String)
    fun openCompatibilityHelp()
    fun openLegalInfo()
    fun openProfileOrRegister(user: User?, openSettings: Boolean)
    fun openSettings()
    fun openGoPlus()
    fun openAiCreation()
    fun openGoPremium()
    fun openWatchfaceDetail(watchface: Watchface?)
    fun openTokenWallet()
}
