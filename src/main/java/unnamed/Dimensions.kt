/*
 * Exposes a height and width as integers for implementers to supply.
 */
package unnamed

interface Dimensions {

    val height: Int

    val width: Int

}
