/*
 * Wraps a Java record component held as Any and reads its type and accessor by reflection. Both
 * methods share one cached pair of Method handles, looked up from the component's class on first
 * use. If either lookup fails, both handles are cached as null, and every later call then throws
 * NoSuchMethodError.
 */
package unnamed

import java.lang.reflect.Member
import java.lang.reflect.Method

class RecordComponentProperty(val javaRecordComponent: Any) : ReflectMemberBase(), JavaProperty {
	override fun getType(): ImageLoaderSource {
		val component = javaRecordComponent
		// The cache is filled from whichever component class arrives first and is reused by all
		// later calls.
		var methods = RecordComponentMethods.cache
		var componentType: Class<*>? = null
		if (methods == null) {
			val componentClass = component.javaClass
			methods = try {
				RecordComponentMethods.Methods(componentClass.getMethod("getType"), componentClass.getMethod("getAccessor"))
			} catch (e: NoSuchMethodException) {
				RecordComponentMethods.Methods(null, null)
			}
			RecordComponentMethods.cache = methods
		}
		val typeMethod: Method? = methods.typeMethod
		if (typeMethod != null) {
			componentType = typeMethod.invoke(component) as Class<*>
		}
		if (componentType == null) {
			throw NoSuchMethodError("Can't find `getType` method")
		}
		return ReflectClassType(componentType)
	}

	override fun getAccessor(): Member {
		val component = javaRecordComponent
		var methods = RecordComponentMethods.cache
		var accessor: Method? = null
		if (methods == null) {
			val componentClass = component.javaClass
			methods = try {
				RecordComponentMethods.Methods(componentClass.getMethod("getType"), componentClass.getMethod("getAccessor"))
			} catch (e: NoSuchMethodException) {
				RecordComponentMethods.Methods(null, null)
			}
			RecordComponentMethods.cache = methods
		}
		// The value the component returns is cast to Method, the record's getter for this
		// component.
		val accessorMethod: Method? = methods.accessorMethod
		if (accessorMethod != null) {
			accessor = accessorMethod.invoke(component) as Method
		}
		if (accessor == null) {
			throw NoSuchMethodError("Can't find `getAccessor` method")
		}
		return accessor
	}
}
