/*
 * Provides a lifecycle owner local, preferring the one returned by a reflective call to
 * getLocalLifecycleOwner and falling back to a default wrapping an empty owner.
 */
package unnamed

/**
 * Any failure in class loading, method lookup or the call yields null instead of an error.
 */
private val resolvedLifecycleOwner: Any? = try {
    val clazz = LifecycleOwner2::class.java
        .classLoader
        .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
    val getterMethod = clazz.getMethod("getLocalLifecycleOwner")
    // A getter carrying ExcludedAnnotation is ignored, as is a result that is not a
    // CachedResolver.
    val hasRejectedMetadata = getterMethod.annotations.any {
        it is ExcludedAnnotation
    }

    if (hasRejectedMetadata) {
        null
    } else {
        getterMethod.invoke(null) as? CachedResolver<*>
    }
} catch (e: Throwable) {
    null
}

object LifecycleOwnerHolder {
    // Uses the platform's local when it can be looked up, else a default one.
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val lifecycleOwnerLocal: CachedResolver<LifecycleOwner2> =
        when (resolvedLifecycleOwner) {
            is CachedResolver<*> -> resolvedLifecycleOwner as CachedResolver<LifecycleOwner2>
            else -> ClassificationLogger(EmptyLifecycleOwner())
        }
}
