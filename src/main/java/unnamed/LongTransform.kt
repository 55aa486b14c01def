/*
 * Maps a long value on its own or together with a component index.
 */
package unnamed

interface LongTransform {
    fun transform(value: Long): Long
    fun transformWith(componentInd: Int, value: Long): Long
}
