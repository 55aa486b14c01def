/*
 * Registers the configuration callbacks on the application context when invoked, and returns a
 * handle to them.
 */
package unnamed

import android.content.Context

class ComponentCallbacksRegistrar(
	val context: Context,
	val factory: ConfigChangeCallbacks
) : (PopupScope) -> Any {

	override fun invoke(scope: PopupScope): Any {
		context.applicationContext.registerComponentCallbacks(this.factory)
		return ComponentCallbacksHandle(context, this.factory)
	}
}
