/*
 * Joins TypedListener for type T and BaseListener into one interface, adding no members.
 */
package unnamed;

public interface CombinedListener<T>
        extends
        TypedListener<T>,
        BaseListener
{}
