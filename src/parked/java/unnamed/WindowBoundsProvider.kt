/*
 * Reads an activity's window bounds through reflection. It reaches the windowConfiguration field
 * of the current Configuration and calls that object's getBounds method. Missing members, access
 * failures and invocation errors are logged, and the bounds then come from FallbackBoundsProvider.
 */
package unnamed

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Rect
import android.util.Log

import java.lang.reflect.InvocationTargetException

object WindowBoundsProvider : WindowCompat {
    override fun getWindowBounds(activity: Activity): Rect {
        val configuration = activity.resources.configuration
        return try {
            val field =
                Configuration::class.java.getDeclaredField("windowConfiguration")
            // The field is looked up as a declared member, so access must be enabled before get,
            // or get throws IllegalAccessException and the fallback is used.
            field.isAccessible = true
            val windowConfiguration =
                field.get(configuration)
            val getBoundsMethod =
                windowConfiguration.javaClass.getDeclaredMethod("getBounds")
            val bounds = getBoundsMethod.invoke(windowConfiguration)
            // Returns a new Rect copied from the bounds, so callers cannot change the
            // configuration's own object.
            return Rect(bounds as Rect)
        } catch (e: Exception) {
            // Any other exception, such as a failed cast of the bounds, is rethrown.
            when (e) {
                is NoSuchMethodException,
                is NoSuchFieldException,
                is IllegalAccessException,
                is InvocationTargetException,
                -> {
                    Log.w(
                        WindowCompat.TAG,
                        e,
                    )
                    return FallbackBoundsProvider.getWindowBounds(activity)
                }
                else -> throw e
            }
        }
    }
}
