/*
 * A contract that turns an ItemIndex into a descriptive string.
 */
package unnamed

interface Describer {
    fun describe(byte: ItemIndex): String
}
