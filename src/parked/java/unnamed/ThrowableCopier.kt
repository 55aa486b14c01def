/*
 * Copies exceptions. CopyableError instances copy themselves; any other class is copied by
 * reflection through a public constructor that takes a message, a cause, both or no arguments. The
 * copy function picked for each class is cached in a weak map under a read-write lock, so a class
 * is searched only until a result is cached. A class whose instance field count differs from
 * Throwable's gets the uncopyable marker instead.
 */
package unnamed

import java.lang.reflect.Modifier
import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

object ThrowableCopier {
    /**
     * Field count of Throwable, or -1 if reflection fails; a subclass count is never -1, so in
     * that case every class that is not a CopyableError is refused.
     */
    val baseFieldCount = this.countInstanceFields(Throwable::class.java, -1)
    val cacheLock = ReentrantReadWriteLock()
    val constructorCache =
        WeakHashMap<Class<out Throwable>, (Throwable) -> Throwable?>()

    /**
     * Counts non-static fields declared on the class and on each of its superclasses, and returns
     * default if reflection throws.
     */
    fun countInstanceFields(clazz: Class<*>, default: Int): Int {
        ClassSupport.prepare(clazz)
        return try {
            var amount = 0
            var current: Class<*>? = clazz
            do {
                for (f in current!!.declaredFields) {
                    if (!Modifier.isStatic(f.modifiers)) {
                        amount++
                    }
                }
                current = current.superclass
            } while (current != null)
            amount
        } catch (e: Throwable) {
            default
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <E : Throwable> copyException(exception: E, cause: Throwable): E? {
        // When a self-copy throws, null is returned and nothing is cached.
        if (exception is CopyableError) {
            return try {
                exception.createCopy() as E
            } catch (ignored: Throwable) {
                null
            }
        }
        // A cached marker returns null here, so a class already refused is rejected again without
        // reflection.
        val cachedFunction = cacheLock.read { constructorCache[exception.javaClass] }
        if (cachedFunction != null) {
            return cachedFunction.invoke(exception) as? E
        }
        // a subclass with extra state cannot be rebuilt faithfully through its constructors
        val childFields = this.countInstanceFields(exception.javaClass, 0)
        // For example, a subclass that declares one extra instance field counts one more than
        // Throwable and is refused.
        if (baseFieldCount != childFields) {
            cacheLock.write {
                constructorCache[exception.javaClass] = UncopyableMarker
            }
            return null
        }
        var function: ((Throwable) -> Throwable?)? = null
        // Constructors with more parameters are tried first, so a (String, Throwable) constructor
        // wins over one-argument forms, and those win over the no-argument form.
        for (constructor in exception.javaClass.constructors.sortedWith { p1, p2 ->
            p2.parameterTypes.size.compareTo(p1.parameterTypes.size)
        }) {
            val parameter = constructor.parameterTypes

            val size = parameter.size
            if (size == 0) {
                function = DefaultConstructorCopier(constructor)
            } else if (size == 1) {

                val s = parameter[0]
                function = if (s == Throwable::class.java) CauseConstructorCopier(constructor)
                else if (s == String::class.java) {
                    MessageConstructorCopier(constructor)
                } else null
            } else if (size == 2) {
                // Only the order String then Throwable is accepted; a (Throwable, String)
                // constructor is skipped.
                if (parameter[0] == String::class.java && parameter[1] == Throwable::class.java) function =
                    MessageAndCauseConstructorCopier(constructor)
            }

            if (function != null) {
                break
            }
        }

        // Storing the result, or UnconstructibleMarker when nothing matched, lets later copies of
        // this class skip the constructor search.
        cacheLock.write {
            constructorCache[exception.javaClass] = function
                ?: UnconstructibleMarker
        }

        // The safe cast yields null if the copy is not an instance of E.
        return function?.invoke(exception) as? E
    }
}
