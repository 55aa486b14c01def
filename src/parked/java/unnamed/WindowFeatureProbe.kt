/*
 * Value source whose kind selects the work. Kind 0 uses reflection to check that
 * SupportedWindowFeatures exposes a usable getDisplayFoldFeatures. Any other kind asks
 * ThemeStyleParser for a value.
 */
package unnamed

import com.ralvevan.facerrel.lib.engine.style.data.parsing.ThemeStyleParser
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType

class WindowFeatureProbe(fields: Any, kind: Int) : () -> Any? {
    @JvmField
    val kind: Int = kind

    @JvmField
    val fields: Any = fields

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // fields must match the kind, or the cast throws ClassCastException; missing
                // classes or methods throw instead of returning false.
                val extensionLoader = fields as ExtensionLoader
                val loadClass2 = extensionLoader.loader.loadClass("androidx.window.extensions.layout.SupportedWindowFeatures")
                val method: Method = loadClass2.getMethod("getDisplayFoldFeatures")
                // A non-generic return type makes this cast throw; index 0 below is the list's
                // element type.
                val parameterizedType =
                    method.genericReturnType as ParameterizedType
                var z = false
                val featureType = parameterizedType.actualTypeArguments[0] as Class<*>
                // The method must be public, return a List and list DisplayFoldFeature elements
                if (Modifier.isPublic(method.modifiers) && method.returnType == List::class.java && featureType == extensionLoader.loader.loadClass("androidx.window.extensions.layout.DisplayFoldFeature")) {
                    z = true
                }
                return z
            }
        }
        return ThemeStyleParser.provideValue(fields as ThemeStyleParser)
    }
}
