/*
 * Builds a value on demand according to kind. Kinds 0 and 1 call a factory, and kind 2 creates a
 * default state. Any other kind tries to build a window-layout extension backend and returns null
 * when that is not possible.
 */
package unnamed

class LazyInitializer(@JvmField val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return PrimaryFactory.create()
            1 -> return SecondaryFactory.create()
            2 -> return DefaultState()
            else -> {
                var backend: ExtensionBackend? = null
                try {
                    val classLoader = WindowInfoTracker::class.java.classLoader
                    // With no class loader or no layout component, backend stays null and null is
                    // returned.
                    if (classLoader != null) {
                        val provider = WindowLayoutComponentProvider(classLoader, ConsumerAdapter(classLoader))
                        val component = provider.windowLayoutComponent
                        if (component != null) {
                            val adapter = ConsumerAdapter(classLoader)
                            // Pick the backend matching the vendor API level of the window extensions.
                            val level = ExtensionsUtil.vendorApiLevel()
                            // Levels are tested from highest down, so level 7 gets the V6 backend
                            // and level 3 the V2 backend. A level of 0 or below falls through to
                            // the base ExtensionBackend.
                            backend = if (level >= 9) {
                                ExtensionBackendV9(component, adapter)
                            } else if (level >= 6) {
                                ExtensionBackendV6(component, adapter)
                            } else if (level >= 2) {
                                ExtensionBackendV2(component, adapter)
                            } else if (level == 1) {
                                ExtensionBackendV1(component, adapter)
                            } else {
                                ExtensionBackend()
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Window extensions are not available; no backend is returned.
                }
                // Any Throwable raised while loading or constructing the extension classes is
                // swallowed above, so null is returned in that case as well.
                return backend
            }
        }
    }
}
