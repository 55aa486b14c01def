/*
 * A generic container with one mutable, nullable ReflectiveObject field, which starts as null.
 */
package unnamed

class Holder<I> {
    @JvmField
    var reflectiveObject: ReflectiveObject? = null
}
