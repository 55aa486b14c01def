/*
 * Describes a type alias declaration: it holds the alias's visibility and declared type
 * parameters, and supplies a type constructor built around itself. It renders itself as text
 * through a visitor. Three predicates are fixed to false, while p() scans the underlying type for
 * type parameters that belong to some other declaration.
 */
package unnamed

abstract class AbstractTypeAliasDescriptor(
    containingDeclaration: Xc0,
    annotations: zf,
    name: Oa2,
    val visibilityImpl: bk0
) : ad0(containingDeclaration, annotations, name, gh3.a_4), PH3 {
    /**
     * Must be set before w() or v0 runs, or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var declaredTypeParametersImpl: List<xI3>

    override fun e(): xm0 = visibilityImpl

    /**
     * Created once at construction, so n() returns the same instance on every call.
     */
    val typeConstructor: TypeAliasTypeConstructor = TypeAliasTypeConstructor(this)

    override fun n(): eI3 = typeConstructor

    override fun w(): List<xI3> = declaredTypeParametersImpl

    override fun K0_2(): cd0 = this

    override fun a(): FP = this

    override fun d0() = false
    override fun f0() = false
    override fun p0() = false

    // True when the underlying type uses a type parameter declared outside this alias.
    override fun p(): Boolean = YI3.d(
        (this as bn0).A0(),
        { type: wL3 ->
            if (LC1.a(type)) {
                // Types for which LC1.a holds are not inspected and count as non-matching.
                false
            } else {
                val d = type.U0().d()

                if (d is xI3) {
                    // Matches only a type parameter whose f_3() is some declaration other than
                    // this alias.
                    d.f_3() != this@AbstractTypeAliasDescriptor
                } else false
            }
        },
        null
    )

    override fun toString(): String = "typealias ${name.c()}"

    override fun <R, D> v0(visitor: bd0<R, D>, data: D): R {
        val builder = data as StringBuilder
        val renderer = (visitor as fm0.a).`this$0`

        renderer.y(builder, this, null)
        renderer.j0(visibilityImpl, builder)
        renderer.L(this, builder)
        builder.append(renderer.J("typealias"))
        builder.append(" ")
        renderer.Q(this, builder, true)
        renderer.e0(w(), builder, false)

        renderer.A(this, builder)

        builder.append(" = ").append(renderer.Z((this as bn0).A0()))
        // The rendered text goes into the StringBuilder passed as data, so the returned value
        // carries nothing.
        return Unit as R
    }
}
