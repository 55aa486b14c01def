/*
 * Holds a LinkedHashMap from any key to WatchfaceActionResult, iterated in insertion order.
 */
package unnamed

class WatchfaceResultCache : ViewModelResult() {

    val cache = LinkedHashMap<Any, WatchfaceActionResult>()
}
