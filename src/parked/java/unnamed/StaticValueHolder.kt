/*
 * ValueProvider that ignores the scope and always returns its constructor value.
 */
package unnamed

data class StaticValueHolder<T>(val value: T) : ValueProvider<T> {
    override fun read(scope: ValueScope): T = value
}
