package unnamed

/** A watch maker as the device pickers show it: its name, logo and, for some, a brand logo. */
data class WatchFaceItem(
    val name: String,
    val imgLogo: ImageResource,
    val imgBrandLogo: ImageResource? = null,
)
