/*
 * A value holder that is also writable, exposing an Updater that is both a writer and a
 * one-argument function.
 */
package unnamed

interface MutableValueHolder<V> : SectionValueHolder<V>, WritableValue<V> {

    val updater: Updater<V>

    interface Updater<V> : WritableValue.Writer<V>, (V) -> Unit
}
