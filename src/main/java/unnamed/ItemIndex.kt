/*
 * Holds one integer index, exposed as a Java field.
 */
package unnamed

class ItemIndex {
    @JvmField
    val index: Int

    constructor(index: Int) {
        this.index = index
    }
}
