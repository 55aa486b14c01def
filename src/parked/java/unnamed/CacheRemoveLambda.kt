package unnamed

import kotlin.jvm.internal.Lambda

// 在 shouldRemove 为 true 时，从注册表中移除 key 对应的提供者
class CacheRemoveLambda(
    @JvmField val shouldRemove: Boolean,
    @JvmField val registry: StateRegistry,
    @JvmField val key: String
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        // When shouldRemove is false the registry is left untouched.
        if (shouldRemove) {
            val store = registry.store
            // 使用 synchronized 代码块确保线程安全
            synchronized(store.lock) {
                // Removal takes store.lock so it is serialized with other code that holds that
                // lock.
                store.providers.remove(key)
            }
        }
    }
}
