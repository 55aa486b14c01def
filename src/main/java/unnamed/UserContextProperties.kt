/*
 * Keeps optional user context values, all null by default, and can tell whether any was supplied.
 */
package unnamed

class UserContextProperties(
    val tags: Map<String, String>? = null,
    val language: String? = null,
    val timezoneId: String? = null,
    val country: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null
) {
    /**
     * False only when all six properties are null.
     */
    fun getHasAtLeastOnePropertySet(): Boolean =
        tags != null || language != null || timezoneId != null || country != null || latitude != null || longitude != null
}
