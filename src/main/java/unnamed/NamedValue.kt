/*
 * An abstract value identified by a name string, with two concrete kinds, one of which offers a
 * shared instance named unknown.
 */
package unnamed

public abstract class NamedValue(public val name: String) {
    public class UnknownValue(name: String) : NamedValue(name) {
        public companion object {
            @JvmField
            public val UNKNOWN: UnknownValue = UnknownValue("unknown")
        }
    }
    public class Literal(name: String) : NamedValue(name)
}
