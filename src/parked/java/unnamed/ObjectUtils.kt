/*
 * Groups small helpers: merging annotation sets, tagging objects by type name and hash code,
 * making class loggers, and building data stores that run on an IO-backed scope.
 */
package unnamed

import android.content.ContextWrapper

public object ObjectUtils {

    public fun combine(first: Annotations, second: Annotations): Annotations {
        // If both sets are empty, second is returned; a combined wrapper is built only when both
        // hold entries.
        if (first.isEmpty()) {
            return second
        } else if (second.isEmpty()) {
            return first
        }
        return CombinedAnnotations(first, second)
    }

    public fun Any.classTag(): String {
        // Yields the type name, "@" and the decimal hash code, which need not be unique across
        // objects.
        return javaClass.kotlin.typeName() + "@" + hashCode()
    }

    public fun ContextWrapper.loggerFor(): ClassLogger {
        return ClassLogger(javaClass.kotlin)
    }

    public fun createDataStore(
        name: String,
        handler: CorruptionHandlingStore
    ): DataStoreSingletonDelegate {
        val dispatcher = DispatcherRegistry.io
        // The store runs on its own scope: a fresh job combined with the IO dispatcher.
        val scope = ScopeFactory.create(JobFactory.create() + dispatcher)
        return DataStoreSingletonDelegate(name, handler, DefaultMigrations, scope)
    }
}
