/*
 * Names a generic subtype of Callback4 that adds no members of its own.
 */
package unnamed;

public interface TypedProvider2<T> extends Callback4<T> {

}
