/*
 * A sealed route type whose only variant is the Initial singleton.
 */
package unnamed

sealed class Route2 {
    object Initial : Route2()
}
