/*
 * Declares a contract whose implementers report one integer level on demand.
 */
package unnamed

interface LevelProvider {
    fun getLevel(): Int
}
