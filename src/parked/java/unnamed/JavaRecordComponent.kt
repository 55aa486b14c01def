/*
 * Exposes a Java record component, held as an untyped object, through reflection: its type and its
 * accessor method are read by invoking the component's getType and getAccessor methods. The two
 * methods are looked up once and kept in a cache shared by all instances, and each getter throws
 * NoSuchMethodError when its method is missing.
 */
package unnamed

import java.lang.reflect.Member
import java.lang.reflect.Method

class JavaRecordComponent(
    val recordComponent: Any
): ReflectedElement(), RecordComponentElement {
    override fun getType(): ReflectedType {
        // A null cached method leaves the type null, which leads to the error below.
        val getTypeMethod = getCachedGetTypeMethodGetAccessorMethod().getTypeMethod
        val type = if (getTypeMethod != null) getTypeMethod.invoke(recordComponent) as Class<*> else null
        return ReflectedClassType(
            type ?: throw NoSuchMethodError(
                "Can't find `getType` method"
            )
        )
    }

    override fun getMember(): Member {
        val getAccessorMethod = getCachedGetTypeMethodGetAccessorMethod().getAccessorMethod
        val accessor = if (getAccessorMethod != null) getAccessorMethod.invoke(recordComponent) as Method else null
        return accessor ?: throw NoSuchMethodError(
            "Can't find `getAccessor` method"
        )
    }

    // Looks up the record component's getType/getAccessor methods once and caches them (nulls when missing).
    private fun getCachedGetTypeMethodGetAccessorMethod(): RecordComponentReflection.Cache {
        // The first component inspected fills the shared cache for all later ones; if either
        // lookup fails, both entries are cached as null and stay null.
        var cache = RecordComponentReflection.cache
        if (cache == null) {
            val componentClass = recordComponent.javaClass
            cache = try {
                RecordComponentReflection.Cache(
                    componentClass.getMethod("getType"),
                    componentClass.getMethod("getAccessor")
                )
            } catch (e: NoSuchMethodException) {
                RecordComponentReflection.Cache(null, null)
            }
            RecordComponentReflection.cache = cache
        }
        return cache
    }
}
