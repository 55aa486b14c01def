package unnamed

import kotlinx.serialization.Serializable

/**
 * A section of the featured store as the server sends it; ContentBlockSerializer picks the
 * section class from its "targetType". Sealed: the repository maps every section class.
 */
@Serializable(with = ContentBlockSerializer::class)
sealed class StoreSection
