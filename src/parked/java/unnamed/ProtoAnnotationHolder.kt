/*
 * Bundles an oA0 registry with yT0.f values for constructors, classes, functions, properties and
 * their accessors, enum entries, parameters, types and type parameters, plus a compile-time value.
 * packageFqName is a constructor argument only and is not stored.
 */
package unnamed

open class ProtoAnnotationHolder(
    val extensionRegistry: oA0,
    packageFqName: yT0.f<*, *>,
    val constructorAnnotation: yT0.f<ii2, List<gi2>>,
    val classAnnotation: yT0.f<hi2, List<gi2>>,
    val functionAnnotation: yT0.f<ni2, List<gi2>>,
    val propertyAnnotation: yT0.f<si2, List<gi2>>,
    val propertyGetterAnnotation: yT0.f<si2, List<gi2>>,
    val propertySetterAnnotation: yT0.f<si2, List<gi2>>,
    val enumEntryAnnotation: yT0.f<li2, List<gi2>>,
    val compileTimeValue: yT0.f<si2, gi2.b.c>,
    val parameterAnnotation: yT0.f<zi2, List<gi2>>,
    val typeAnnotation: yT0.f<vi2, List<gi2>>,
    val typeParameterAnnotation: yT0.f<xi2, List<gi2>>
)
