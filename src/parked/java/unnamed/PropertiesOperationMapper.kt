package unnamed

/**
 * Object used to apply tag and property operations onto UserContextProperties objects.
 *
 * The object has operations such as:
 *
 * - createPropertiesFromOperation implementations
 */
object PropertiesOperationMapper {
    /**
     * Creates a properties object from a [SetTagOperation] based on the previous properties object.
     *
     * @param operation SetTagOperation which will be converted in to a properties object.
     * @param propertiesObject The previous properties object.
     * @return Updated properties object based on the operation and previous properties object.
     */
    fun createPropertiesFromOperation(operation: SetTagOperation, propertiesObject: UserContextProperties): UserContextProperties {
        // The tags are copied, so the previous properties object is never changed. Null tags start
        // from an empty map.
        val mutableMap = propertiesObject.tags?.toMutableMap() ?: mutableMapOf()
        // An existing key is overwritten. Every other field is carried over unchanged.
        mutableMap[operation.key] = operation.value

        return UserContextProperties(
            tags = mutableMap,
            language = propertiesObject.language,
            timezoneId = propertiesObject.timezoneId,
            country = propertiesObject.country,
            latitude = propertiesObject.latitude,
            longitude = propertiesObject.longitude,
        )
    }

    /**
     * Creates a properties object from a [DeleteTagOperation] based on the previous properties object.
     *
     * @param operation DeleteTagOperation which will be converted in to a properties object.
     * @param propertiesObject The previous properties object.
     * @return Updated properties object based on the operation and previous properties object.
     */
    fun createPropertiesFromOperation(operation: DeleteTagOperation, propertiesObject: UserContextProperties): UserContextProperties {
        val mutableMap = propertiesObject.tags?.toMutableMap() ?: mutableMapOf()
        // The key is kept with a null value instead of being removed, so a delete is still visible
        // in the tags. This also works when the previous tags are null.
        mutableMap[operation.key] = null

        return UserContextProperties(
            tags = mutableMap,
            language = propertiesObject.language,
            timezoneId = propertiesObject.timezoneId,
            country = propertiesObject.country,
            latitude = propertiesObject.latitude,
            longitude = propertiesObject.longitude,
        )
    }

    /**
     * Creates a properties object from a [SetPropertyOperation] based on the previous properties object.
     *
     * @param operation SetPropertyOperation which will be converted in to a properties object.
     * @param propertiesObject The previous properties object.
     * @return Updated properties object based on the operation and previous properties object.
     */
    fun createPropertiesFromOperation(operation: SetPropertyOperation, propertiesObject: UserContextProperties): UserContextProperties {
        // Property names must match exactly and are case-sensitive. Any other name returns a new
        // object with the same fields.
        return when (operation.property) {
            "language" -> {
                // Tags are passed on as the same map, not copied. A null value clears the field,
                // and any other value is stored as its toString text.
                UserContextProperties(
                    tags = propertiesObject.tags,
                    language = operation.value?.toString(),
                    timezoneId = propertiesObject.timezoneId,
                    country = propertiesObject.country,
                    latitude = propertiesObject.latitude,
                    longitude = propertiesObject.longitude,
                )
            }

            "timezone" -> {
                UserContextProperties(
                    tags = propertiesObject.tags,
                    language = propertiesObject.language,
                    timezoneId = operation.value?.toString(),
                    country = propertiesObject.country,
                    latitude = propertiesObject.latitude,
                    longitude = propertiesObject.longitude,
                )
            }

            "country" -> {
                UserContextProperties(
                    tags = propertiesObject.tags,
                    language = propertiesObject.language,
                    timezoneId = propertiesObject.timezoneId,
                    country = operation.value?.toString(),
                    latitude = propertiesObject.latitude,
                    longitude = propertiesObject.longitude,
                )
            }

            "locationLatitude" -> {
                UserContextProperties(
                    tags = propertiesObject.tags,
                    language = propertiesObject.language,
                    timezoneId = propertiesObject.timezoneId,
                    country = propertiesObject.country,
                    latitude = operation.value?.toString()?.toDouble(),
                    longitude = propertiesObject.longitude,
                )
            }

            "locationLongitude" -> {
                UserContextProperties(
                    tags = propertiesObject.tags,
                    language = propertiesObject.language,
                    timezoneId = propertiesObject.timezoneId,
                    country = propertiesObject.country,
                    latitude = propertiesObject.latitude,
                    longitude = operation.value?.toString()?.toDouble(),
                )
            }
            else -> {
                // For an unknown property, every field is copied unchanged into a new object.
                UserContextProperties(
                    tags = propertiesObject.tags,
                    language = propertiesObject.language,
                    timezoneId = propertiesObject.timezoneId,
                    country = propertiesObject.country,
                    latitude = propertiesObject.latitude,
                    longitude = propertiesObject.longitude,
                )
            }
        }
    }
}
