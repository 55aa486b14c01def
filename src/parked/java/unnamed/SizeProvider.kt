/*
 * Adds float width and height getters to the Measurable contract.
 */
package unnamed

interface SizeProvider : Measurable {
    fun getWidth(): Float
    fun getHeight(): Float
}
