/*
 * Builds one FloatValueListener around the same holder when constructed.
 */
package unnamed

class FloatListenerHolder(val holder: l7<Any>) {
    val callback = FloatValueListener(holder)
}
