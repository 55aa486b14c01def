/*
 * Abstract base for feed sections that carry a string sectionId and extend BaseDrawer.
 */
package unnamed

abstract class FeedSection(val sectionId: String) : BaseDrawer()
