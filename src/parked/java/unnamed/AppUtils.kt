/*
 * Keeps a map in which each key holds either one value or a HashSetStorage of values.
 * putScopeValue turns a single value into a set when a second, different instance arrives, and
 * both removal methods drop a key once its set is empty. The other helpers read strings through a
 * composer's Resources, build instance key strings, unwrap types into bounds, and hand out one
 * lazily built single-thread executor.
 */
package unnamed

import android.content.res.Resources
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class AppUtils : Converter {
    override fun create(resolver: Resolver): Any {
        return ResolvedInstance(resolver.get(RequiredComponent::class.java))
    }

    companion object {

        @JvmStatic
        fun removeScopeValue(scopeMap: ScopeMap, key: Any, value: Any): Boolean {
            // A missing key yields false; otherwise the entry is either a set or a single value,
            // and each is handled separately below.
            val stored = scopeMap.get(key) ?: return false
            return if (stored is HashSetStorage<*>) {
                @Suppress("UNCHECKED_CAST")
                val hashSetStorage = stored as HashSetStorage<Any?>
                val removed = hashSetStorage.remove(value)
                if (removed) {
                    // Removing the key once its set empties keeps the map free of empty sets.
                    if (hashSetStorage.isEmpty()) {
                        scopeMap.remove(key)
                    }
                }
                removed
            } else if (stored == value) {
                scopeMap.remove(key)
                true
            } else {
                false
            }
        }

        @JvmStatic
        fun removeScopeOwner(scopeMap: ScopeMap, scope: Any) {
            val metadata = scopeMap.metadata
            // The scan covers groups 0 through metadata.size - 2, so metadata with fewer than two
            // words has nothing to visit.
            val lastGroup = metadata.size - 2
            if (lastGroup < 0) {
                return
            }
            var group = 0
            while (true) {
                var slots = metadata[group]
                // Each group packs eight control bytes; a byte below 0x80 marks an occupied slot
                if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Before the last group, group - lastGroup is negative, its inverse is
                    // non-negative and the shift gives 0, so 8 slots are scanned. At the last
                    // group the inverse of 0 is -1, the shift gives 1, and only 7 slots are
                    // scanned, which is what ends the walk below.
                    val slotCount = 8 - (group - lastGroup).inv().ushr(31)
                    for (slot in 0 until slotCount) {
                        if ((slots and 0xFFL) < 128L) {
                            // Slot index is group * 8 + slot, so group 2, slot 3 gives 19.
                            val index = (group shl 3) + slot
                            val key = scopeMap.keys[index]
                            val value = scopeMap.values[index]
                            // A set loses the scope, and its entry is removed only once the set is
                            // empty; a single value is removed only if it is the same instance as
                            // the scope.
                            val remove = if (value is HashSetStorage<*>) {
                                @Suppress("UNCHECKED_CAST")
                                val hashSetStorage = value as HashSetStorage<Any?>
                                hashSetStorage.remove(scope)
                                hashSetStorage.isEmpty()
                            } else {
                                value === scope
                            }
                            if (remove) {
                                // slots is a local copy read before this loop, so removing entries
                                // does not change which slots of this group are visited.
                                scopeMap.removeValueAt(index)
                            }
                        }
                        slots = slots shr 8
                    }
                    if (slotCount != 8) {
                        return
                    }
                }
                if (group == lastGroup) {
                    return
                }
                group++
            }
        }

        @JvmStatic
        fun getStringResource(composer: ComposerCompat, resId: Int): String {
            val resources: Resources = composer.consume(AndroidCompositionLocals_androidKt.c_3) as Resources
            return resources.getString(resId)
        }

        @JvmStatic
        fun getStringWithArgs(resId: Int, args: Array<Any>, composer: ComposerCompat): String {
            val resources = composer.consume(AndroidCompositionLocals_androidKt.c_3) as Resources
            return resources.getString(resId, *args)
        }

        @JvmStatic
        fun createInstanceKey(clazz: ek1<*>, qualifier: Identifier?, scopeQualifier: TypeKeyBase): String {
            // Builds name:qualifier:scope, and a null qualifier leaves the middle empty, so names
            // A and S give A::S.
            return "${TypeNames.nameOf(clazz)}:${qualifier?.value ?: ""}:$scopeQualifier"
        }

        @JvmStatic
        fun applyTransform(modifier: Modifier2, function: (Any?) -> Unit): Modifier2 {
            return modifier.then(CallbackElement(null, function))
        }

        @JvmStatic
        fun isRefBinding(type: WrappedType): Boolean {
            return type.unwrap() is BoundPair
        }

        @JvmStatic
        fun getFirstTarget(type: WrappedType): TypeBound {
            val unwrapped = type.unwrap()
            if (unwrapped is BoundPair) {
                return unwrapped.first
            }
            return if (unwrapped !is TypeBound) {
                throw NoWhenBranchMatchedException()
            } else {
                unwrapped
            }
        }

        @JvmStatic
        fun getSecondTarget(type: WrappedType): TypeBound {
            val unwrapped = type.unwrap()
            if (unwrapped is BoundPair) {
                return unwrapped.second
            }
            return if (unwrapped !is TypeBound) {
                throw NoWhenBranchMatchedException()
            } else {
                unwrapped
            }
        }

        @JvmStatic
        fun getBackgroundExecutor(): Executor {
            // The check and the creation run under the class lock, so concurrent first calls share
            // one executor; a field that is already non-null is returned as it is.
            synchronized(AppUtils::class.java) {
                if (backgroundExecutor == null) {
                    val str = PlaybackUtil.buildLabel
                    backgroundExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory("ExoPlayer:BackgroundExecutor"))
                }
                return backgroundExecutor!!
            }
        }

        @JvmField
        var backgroundExecutor: ExecutorService? = null

        @JvmStatic
        fun putScopeValue(scopeMap: ScopeMap, key: Any, value: Any) {
            val index = scopeMap.findKeyIndex(key)
            val exists = index >= 0

            val existing = if (exists) {
                scopeMap.values[index]
            } else {
                null
            }

            // A missing value is stored alone and an existing set gets the value added. A
            // different instance becomes a new set holding both, so a key holding A and given B
            // ends with {A, B}; the same instance is left unchanged.
            val finalValue: Any = when {
                existing == null -> value
                existing is HashSetStorage<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    (existing as HashSetStorage<Any?>).add(value)
                    existing
                }
                existing !== value -> {
                    // Convert to HashSetStorage
                    HashSetStorage<Any?>(null).apply {
                        add(existing)
                        add(value)
                    }
                }
                else -> existing
            }

            if (exists) {
                scopeMap.values[index] = finalValue
            } else {
                // A negative index encodes the insertion slot as its complement
                val insertIndex = index.inv()
                scopeMap.keys[insertIndex] = key
                scopeMap.values[insertIndex] = finalValue
            }
        }


        @JvmStatic
        fun sameLong(first: Long, second: Long): Boolean {
            return first == second
        }
    }
}
