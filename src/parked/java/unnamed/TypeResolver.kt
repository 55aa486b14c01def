/*
 * One-argument lambda whose branch depends on arity. With 0, it builds a type from KotlinBuiltIns
 * for a ModuleDescriptor. Any other value resolves a Name against the sq1 class. That path
 * delegates to c_3.g when c_3 is present. Otherwise it looks the field up through e, builds a
 * final descriptor for it, sets its type and, for qualifying types, attaches a constant
 * initializer. The result is null when no usable field is found.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class TypeResolver(@JvmField val source: Any, @JvmField val arity: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (this.arity) {
            0 -> {
                val md = p1 as ModuleDescriptor
                val reflectJavaClass = this.source as KotlinBuiltIns
                val defaultBuiltInClass = reflectJavaClass.u()
                // The type is built as INVARIANT from the built-in class returned by u.
                return md.q().h(Variance.INVARIANT, defaultBuiltInClass)
            }
            else -> {
                val name = p1 as Name
                val javaClassDescriptor = this.source as sq1

                val descriptor = javaClassDescriptor.c_3
                if (descriptor != null) {
                    return descriptor.g.invoke(name)
                } else {
                    val field = javaClassDescriptor.e.invoke().b(name)
                    // A field for which K() is true gets no descriptor and falls through to null.
                    if (field != null && !field.K()) {
                        // The flag passed to a1 is the negation of G(); primaryConstructor needs
                        // both G() and a() to be true.
                        val primitive: Boolean = !field.G()
                        val context = javaClassDescriptor.b_4
                        val annotations = ZH.A(context, field)

                        val containingDeclaration = javaClassDescriptor.q()
                        val finalKeyword = Modality.FINAL
                        val visibility = Sk3.a(field.e())
                        val valueProperty = field.getName()
                        val components = context.a
                        val source = components.j.a(field)
                        val primaryConstructor = field.G() && field.a()

                        val descriptor = zg1.a1(
                            containingDeclaration,
                            annotations,
                            finalKeyword,
                            visibility,
                            primitive,
                            valueProperty,
                            source,
                            primaryConstructor
                        )
                        // X0 receives only nulls; the type is set afterward through Z0.
                        descriptor.X0(null, null, null, null)

                        val type = field.getType()
                        val settings = d03.h(TypeUsage.COMMON, false, null, 7)

                        val javaType = context.e.d(type, settings)

                        if ((KotlinBuiltIns.G(javaType) || KotlinBuiltIns.H(javaType)) &&
                            field.G()
                        ) {
                            field.a()
                        }

                        // The type comes from context.e.d with COMMON usage settings; the lists
                        // are empty and the third argument is javaClassDescriptor.p().
                        descriptor.Z0(javaType, emptyList(), javaClassDescriptor.p(), null, emptyList())

                        val kotlinType = descriptor.getType()
                        if (kotlinType != null) {
                            val recordComponents = Gl0.a_4

                            // A constant is considered only when descriptor.f is false and AY2.w
                            // rejects the type.
                            if (!descriptor.f && !AY2.w(kotlinType)) {
                                // Constant initializers are computed lazily for eligible types
                                var constant = Ud3.b(kotlinType)
                                // If Ud3.b rejects the type, it still qualifies when
                                // KotlinBuiltIns.G holds, when it matches the built-in from u,
                                // Number or e, or when Yf3.a accepts it.
                                if (!constant) {
                                    val defaultBuiltIns = Hl0.e(descriptor)
                                    constant = KotlinBuiltIns.G(kotlinType) ||
                                        xn1.a_4.c(defaultBuiltIns.u(), kotlinType) ||
                                        xn1.a_4.c(defaultBuiltIns.j("Number").u(), kotlinType) ||
                                        xn1.a_4.c(defaultBuiltIns.e(), kotlinType) ||
                                        Yf3.a(kotlinType)
                                }
                                if (constant) {
                                    // wq1 holds the class, field and descriptor for that later
                                    // computation; T0 gets null as its first argument.
                                    descriptor.T0(null, wq1(javaClassDescriptor, field, descriptor))
                                }
                            }

                            components.g.javaClass
                            return descriptor
                        }
                        Gl0.a(67)
                        throw NullPointerException()
                    }

                }
                // Reached when the field is missing or K() is true.
                return null
            }
        }
    }

}
