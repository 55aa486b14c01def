/*
 * Holds a single shared ClassRef for the name java.lang.Class.
 */
package unnamed

object JavaTypes {
    @JvmField
    val classRef = ClassRef("java.lang.Class")
}
