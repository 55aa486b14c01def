/*
 * Uses reflection to check that the loaded window extensions class has a public
 * getWindowLayoutComponent method whose return type is the expected component class.
 */
package unnamed

import java.lang.reflect.Modifier

class WindowLayoutCheck(val extensionsProvider: ExtensionLoader) : Function0<Boolean> {
    override fun invoke(): Boolean {
        // A failure to load the class or find the method is thrown as an exception, not returned
        // as false.
        val windowExtensionsClass = extensionsProvider.loader.classLoader.loadClass("androidx.window.extensions.WindowExtensions")
        val windowLayoutComponentMethod = windowExtensionsClass.getMethod("getWindowLayoutComponent")
        val expectedReturnType = extensionsProvider.windowLayoutComponentClass()
        return (Modifier.isPublic(windowLayoutComponentMethod.modifiers)
            && windowLayoutComponentMethod.returnType == expectedReturnType)
    }
}
