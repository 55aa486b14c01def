/*
 * Holds a fixed list of two iOS permissions, each pairing an id and label with the feature names
 * it covers.
 */
package unnamed

class IosPermissions {
    val permissions = listOf(
        IosPermission(
            id = "healthkit",
            label = "HealthKit",
            features = listOf("steps", "heartrate", "activity")
        ),
        IosPermission(
            id = "location",
            label = "Location",
            features = listOf("location", "weather")
        )
    )

    data class IosPermission(val id: String, val label: String, val features: List<String>)
}
