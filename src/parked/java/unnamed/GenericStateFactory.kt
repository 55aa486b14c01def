/*
 * Base class that declares one abstract produce hook for subclasses to implement.
 */
package unnamed

abstract class GenericStateFactory<T, R> {

    abstract fun produce(thisRef: Unit, property: JsonTreeReaderObjectState): CoroutineSingletons
}
