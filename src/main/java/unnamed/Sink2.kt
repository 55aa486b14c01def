package unnamed

/** What a [Controller] receives values of [T] through. */
interface Sink2<T>
