/*
 * Extends TypeContainer with a way to get one target Class.
 */
package unnamed

interface TargetClassResolver : TypeContainer {
    fun targetClass(): Class<*>
}
