package unnamed

/**
 * A watch model that the app knows: its catalog id, name, the keywords that detection matches,
 * maker, platform and picture; whether its screen is round, the other names that detection also
 * matches, and the id of the model that replaces it (-1 for none).
 */
data class ConnectedDevice(
    val id: Int,
    val name: String,
    val keywords: List<String>,
    val manufacturer: WatchFaceItem,
    val platformHolder: PlatformHolder,
    val image: ImageResource,
    val isRound: Boolean = true,
    val alternateModels: List<String> = keywords,
    val successorId: Int = -1,
) {
    /** The platform that the store filters faces by and that sync sends them to. */
    val devicePlatform: DevicePlatform
        get() = platformHolder.platform
}
