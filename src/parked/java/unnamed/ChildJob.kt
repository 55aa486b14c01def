/*
 * Offers a nullable parent and a boolean method taking a Throwable.
 */
package unnamed

@Gl0
public interface ChildJob : Gp0 {
    public fun a(p0: Throwable): Boolean

    public val parent: Vt1?
}
