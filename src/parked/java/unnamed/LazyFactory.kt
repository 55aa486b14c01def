/*
 * Builds Lazy instances by mode. SYNCHRONIZED wraps the initializer directly, while PUBLICATION
 * and NONE set the initializer and the UninitializedValue marker on a fresh instance.
 */
@file:JvmName("LazyFactory")

package unnamed

fun <T> create(mode: LazyMode, initializer: () -> T): Lazy<T> {
    return when (mode) {
        LazyMode.SYNCHRONIZED -> SynchronizedLazyImpl(initializer)
        LazyMode.PUBLICATION -> {
            // Both fields are set before the instance is returned, so no caller sees it without an
            // initializer.
            val lazy = PublicationLazy<T>(0)
            lazy.initializer = initializer
            lazy._value = UninitializedValue
            lazy
        }
        LazyMode.NONE -> {
            val lazy = UnsafeLazy<T>()
            lazy.initializer = initializer
            lazy._value = UninitializedValue
            lazy
        }
    }
}

fun <T> createUnsynchronized(initializer: () -> T): Lazy<T> {
    return SynchronizedLazyImpl(initializer)
}
