/*
 * Holds one state value from SharedUtils.wrapValue, starting as an empty map.
 */
package unnamed

class StateHolder3 {
    val state = SharedUtils.wrapValue(emptyMap<Any?, Any?>())
}
