package unnamed

/** What the face's detail screen asks its host to open or do. */
interface WatchfaceDetailCallbacks {
    fun searchFeature(featureName: String)
    fun searchTag(tagName: String)
    fun followAuthor(authorId: String)
    fun unfollowAuthor(authorId: String)
    fun openRelatedWatchface(watchfaceId: String)
    fun openUserProfile(userId: String)
    fun reportWatchface(watchfaceId: String, userEmail: String?)
    fun openLook(lookId: String)
    fun openRegistration()
    fun openAiCreation()

    /** Starts the store's purchase of the face. */
    fun purchaseWatchface(watchface: Watchface)

    /** Sends the face to the selected watch of [platform]. */
    fun syncWatchface(watchface: Watchface, platform: DevicePlatform)
}
