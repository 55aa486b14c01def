/*
 * Describes a watch model by part number, device id, display name and width, and carries a fixed
 * catalog of three models.
 */
package unnamed

data class GarminDevice(
    val partNumber: String,
    val deviceId: String,
    val name: String,
    val width: Int
) {
    companion object {
        val DEVICES = listOf(
            GarminDevice("006-B4260-00", "venu3", "Venu 3", 454),
            GarminDevice("006-B4261-00", "venu3s", "Venu 3S", 390),
            GarminDevice("006-B4426-00", "vivoactive5", "vívoactive 5", 390)
        )
    }
}
