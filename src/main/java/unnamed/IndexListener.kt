/*
 * Single-method callback interface that receives an integer index.
 */
package unnamed

interface IndexListener {
    fun onIndexChanged(index: Int)
}
