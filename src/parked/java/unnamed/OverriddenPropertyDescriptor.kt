/*
 * Passes its base constructor values read from the getter, the overridden property's name and
 * whether a setter was given; the other arguments are fixed.
 */
package unnamed

class OverriddenPropertyDescriptor(
    ownerDescriptor: XU,
    val getterMethod: pJ2,
    val setterMethod: pJ2?,
    val overriddenProperty: Ph2
) : zg1(
    ownerDescriptor,
    Eq.a.a,
    getterMethod.y(),
    getterMethod.e(),
    setterMethod != null,
    overriddenProperty.name,
    getterMethod.i(),
    null,
    WL.a.DECLARATION,
    false,
    null,
)
