package unnamed

import kotlinx.serialization.Serializable

/** getStoreSections' result: the store's sections in order. */
@Serializable
data class StorefrontSectionsResponse(val sections: List<StoreSection>)
