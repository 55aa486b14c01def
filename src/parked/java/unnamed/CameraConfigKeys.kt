package unnamed

/**
 * Holds the option key under which a CG capture request configurator is stored.
 */
object CameraConfigKeys {

    /**
     * Option for the [CG] used to configure the capture request options.
     */
    @JvmField
    val captureRequestConfiguratorOption: androidx.camera.core.impl.c =
        androidx.camera.core.impl.k.a.a(
            CG::class.java,
            "camerax.core.appConfig.captureRequestConfigurator"
        )
}
