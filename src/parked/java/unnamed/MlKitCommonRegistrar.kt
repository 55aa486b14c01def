/*
 * Component factory that builds a MultiFlavorDetectorCreator from the container's set of
 * unqualified Registration entries; the companion exposes a RegistrarAction(0) and one shared
 * instance as static fields.
 */
package unnamed

import com.google.mlkit.vision.common.internal.MultiFlavorDetectorCreator

class MlKitCommonRegistrar : ComponentFactory<Any> {
    override fun create(container: ComponentContainer): Any {
        val registrations = container.setOf(Qualified.unqualified(MultiFlavorDetectorCreator.Registration::class.java))
        return MultiFlavorDetectorCreator(registrations)
    }

    companion object {
        @JvmField
        val action = RegistrarAction(0)

        @JvmField
        val INSTANCE = MlKitCommonRegistrar()
    }
}
