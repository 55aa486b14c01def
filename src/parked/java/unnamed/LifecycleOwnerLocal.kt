package unnamed

// Uses the platform's lifecycle owner local when it can be loaded and is not marked; otherwise a local without a default.
val lifecycleOwnerLocal: ProvidedLocal<LifecycleHost> = run {
    val found: ProvidedLocal<LifecycleHost>? = try {
        // Any failure, including a missing class or method, falls back to the value below.
        val classLoader = LifecycleHost::class.java.classLoader!!
        val method = classLoader
            .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            .getMethod("getLocalLifecycleOwner")
        // A getter carrying the marker is not used, even if it exists.
        if (method.annotations.any { it is DeprecatedMarker }) {
            null
        } else {
            @Suppress("UNCHECKED_CAST")
            method.invoke(null) as? ProvidedLocal<LifecycleHost>
        }
    } catch (e: Throwable) {
        null
    }
    found ?: StaticProvidedLocal(DefaultValueLambda(1))
}
