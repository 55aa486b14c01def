/*
 * Keeps a base class in a and its annotations in b. b() returns the AD2 value held by c, which
 * Gq1.a creates in PUBLICATION mode from SwitchFunction0(this, 7). h() returns the base class.
 */
package unnamed

public class id2<T : Any>(baseClass: ek1<T>) : T0<T>() {
    @JvmField
    public val a: ek1<T> = baseClass

    @JvmField
    public var b: List<Annotation> = emptyList()

    @JvmField
    public val c: Any = Gq1.a(Es1.PUBLICATION, SwitchFunction0(this, 7))

    override fun b(): AD2 {
        return (c as Yo1<*>).value as AD2
    }

    override fun h(): ek1<T> {
        return a
    }

    override fun toString(): String {
        return "kotlinx.serialization.PolymorphicSerializer(baseClass: " + a + ")"
    }

    /**
     * b is set only here; the primary constructor leaves it as an empty list.
     */
    public constructor(baseClass: ek1<T>, classAnnotations: Array<Annotation>) : this(baseClass) {
        b = classAnnotations.asList()
    }
}
