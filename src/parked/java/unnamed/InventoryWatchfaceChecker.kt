/*
 * Matcher that accepts a watchface id only when the user inventory data source reports having it.
 */
package unnamed

class InventoryWatchfaceChecker(val userInventoryDataSource: UserInventoryDataSource) : StringMatcher {
    override fun matches(watchfaceId: String): Boolean {
        return userInventoryDataSource.hasWatchface(watchfaceId)
    }
}
