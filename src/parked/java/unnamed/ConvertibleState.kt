/*
 * Declares a callable state whose editable view links back to its owner.
 */
package unnamed

public interface ConvertibleState<V> : ReflectCallable<V> {
    public val editable: Editable<V>

    public interface Source<V> {
        public val owner: ConvertibleState<V>
    }

    public interface Editable<V> : Source<V>, FunctionReference<V>
}
