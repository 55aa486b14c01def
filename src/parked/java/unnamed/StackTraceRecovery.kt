/*
 * Copies a throwable by reflecting on its public constructors and caches one copy factory per
 * exception class. recoverStackTrace first lets SelfThrowable instances supply themselves, then
 * looks up the cache under the read lock. On a cache miss it rejects classes whose instance field
 * count differs from Throwable's, or else picks a constructor, and stores the result under the
 * write lock, using a null-returning factory when nothing fits. withWrite drops this thread's read
 * holds before taking the write lock, because the lock cannot upgrade a read hold.
 */
package unnamed

import java.lang.reflect.Modifier
import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

/**
 * If reflection fails this becomes -1, which no real count (fallback 0) matches, so every class
 * then gets ReturnNullFactory.
 */
val BASE_FIELD_COUNT : Int = countInstanceFields(
    clazz = Throwable::class.java,
    fail = -1
)

val copyLock = ReentrantReadWriteLock()

/**
 * Weak keys let an exception class be unloaded; all access goes through copyLock.
 */
val copyFactories = WeakHashMap<Class<out Throwable>, (Throwable) -> Throwable?>()


/**
 * Sums the non-static declared fields up the whole superclass chain, so a subclass of Exception
 * that declares no fields gives the same count as Throwable itself.
 */
fun countInstanceFields(clazz: Class<*>, fail: Int): Int {
    checkClass(clazz)
    return try {
        var current: Class<*>? = clazz
        var acc = 0
        while (current != null) {
            acc += current.declaredFields.count { field ->
                (field.modifiers and Modifier.STATIC) == 0
            }
            current = current.superclass
        }
        acc
    } catch (ignored: Throwable) {
        fail
    }
}

@Suppress("TooGenericExceptionCaught", "WrongThreading")
fun <E : Throwable> recoverStackTrace(exception: E, cause: Throwable): E? {
    if (exception is SelfThrowable) {
        return try {
            (exception.asThrowable() as E)
        } catch (@Suppress("SwallowedException") ignored: Throwable) {
            null
        }
    }

    val lock = copyLock.readLock()
    val cachedFactory = lock.withLock {
        copyFactories[exception::class.java]
    }
    if (cachedFactory != null) {
        // A cached factory may be one of the null-returning ones, so null is a valid result here.
        return cachedFactory.invoke(exception) as E?
    }

    // Exception classes that declare fields of their own are not copied
    val currentFieldCount = countInstanceFields(exception::class.java, 0)
    if (BASE_FIELD_COUNT != currentFieldCount) {
        copyLock.withWrite(exception, ReturnNullFactory.instance)
        return null
    }

    // Constructors with more parameters are tried first
    val factory: ((Throwable) -> Throwable?)? =
        exception::class.java.constructors
            .sortedByDescending { it.parameterTypes.size }
            .firstNotNullOfOrNull { constructor ->
                val params = constructor.parameterTypes
                // Only these shapes are accepted: (), (Throwable), (String) and (String,
                // Throwable); any other constructor is skipped.
                when (params.size) {
                    0 -> ConstructorFactory0(constructor, 1)

                    1 ->
                        when (params[0]) {
                            Throwable::class.java -> ConstructorFactoryTrowable(constructor, 0)
                            String::class.java -> ConstructorFactoryString(constructor, 1)
                            else -> null
                        }

                    2 ->
                        if (params[0] == String::class.java && params[1] == Throwable::class.java) {
                            ConstructorFactoryStringThrowable(constructor, 0)
                        } else {
                            null
                        }

                    else -> null
                }
            }

    // Failures are cached too, so the reflection scan runs at most once per class while its entry
    // stays in the map.
    copyLock.withWrite(exception, factory ?: MissingCtorFactory.instance)
    return factory?.invoke(exception) as E?
}

// Read locks held by this thread are released while the write lock is taken, then taken back
private fun ReentrantReadWriteLock.withWrite(exception: Throwable, factory: (Throwable) -> Throwable?) {
    val readLock = this.readLock()
    // A thread that already holds the write lock can take it again, so its read holds are left in
    // place.
    val readHoldCount = if (this.writeHoldCount == 0) this.readHoldCount else 0
    repeat(readHoldCount) { readLock.unlock() }
    val writeLock = this.writeLock()
    writeLock.lock()
    try {
        copyFactories.put(exception::class.java, factory)
    } finally {
        // Read holds are taken back before the write lock is released, which the lock allows as a
        // downgrade.
        repeat(readHoldCount) { readLock.lock() }
        writeLock.unlock()
    }
}
