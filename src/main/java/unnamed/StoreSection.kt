package unnamed

import kotlinx.serialization.Serializable

/**
 * A section of the featured store as the server sends it; ContentBlockSerializer picks the
 * section class from its "targetType".
 */
@Serializable(with = ContentBlockSerializer::class)
abstract class StoreSection
