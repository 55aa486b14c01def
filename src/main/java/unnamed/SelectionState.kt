/*
 * Holds selected items in insertion order, each kept at most once.
 */
package unnamed

class SelectionState {

    val selections = LinkedHashSet<Any>()

}
