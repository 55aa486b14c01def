/*
 * Holds one mutable, nullable HeldValue, null until something assigns it.
 */
package unnamed

class DataHolder {
    var currentValue: HeldValue? = null
}
