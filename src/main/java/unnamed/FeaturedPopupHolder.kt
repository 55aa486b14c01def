/*
 * Holds the FeaturedPopupRepository it is constructed with, exposed as a property.
 */
package unnamed

class FeaturedPopupHolder(
  val featuredPopupRepository: FeaturedPopupRepository
)
