/*
 * Uses reflection to check that the class from loader.b() has a public getSupportedWindowFeatures
 * method returning SupportedWindowFeatures loaded through loader.a.
 */
package unnamed

import java.lang.reflect.Modifier

class WindowFeaturesCheck(@JvmField val loader: XX2) : Function0<Boolean> {
    override operator fun invoke(): Boolean {
        // getMethod throws NoSuchMethodException when the method is missing, and loadClass can
        // throw ClassNotFoundException, so such cases end in an exception rather than false.
        val getSupportedWindowFeaturesMethod = loader.b().getMethod("getSupportedWindowFeatures")
        return Modifier.isPublic(getSupportedWindowFeaturesMethod.modifiers) &&
                getSupportedWindowFeaturesMethod.returnType ==
                loader.a.loadClass(
                        "androidx.window.extensions.layout.SupportedWindowFeatures"
                )
    }
}
