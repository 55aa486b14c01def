/*
 * Map cache that pushes changes out through subjects: each key gets its own SettingsSubject,
 * created on first observe, put or remove, and put, putAll, remove and clear each emit a snapshot
 * of the whole map. dispose completes the snapshot subject and every key subject.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/** Cache that emits per-key values and map snapshots to subjects. */
class SubjectCache<K : Any, V : Any> : MapCache<K, V>(), Disposable {
    private val disposed = AtomicBoolean(false)
    private val subjects = ConcurrentHashMap<K, SettingsSubject<V>>()

    private val snapshots = SettingsSubject<StateValue.Data<Map<K, V>>>()

    private fun emitSnapshot() {
        snapshots.onNext(StateValue.Data(map))
    }

    // Returns the subject for the key, creating and registering it when missing.
    private fun subjectFor(key: K): SettingsSubject<V> =
        subjects.computeIfAbsent(key) { SettingsSubject<V>() }

    override fun remove(key: K): V? {
        val prev: V? = super.remove(key)
        val s: SettingsSubject<V> = subjectFor(key)
        // Runs after super.remove, so the key's subject gets a value only if map still holds one
        // for that key.
        map[key]?.let { s.onNext(it) }
        emitSnapshot()
        return prev
    }

    /**
     * clear and putAll notify only snapshot observers; per-key subjects receive nothing.
     */
    override fun clear() {
        super.clear()
        emitSnapshot()
    }

    override fun dispose() {
        snapshots.onComplete()
        subjects.forEach { (_, s) -> s.onComplete() }
        disposed.set(true)
    }

    override fun isDisposed(): Boolean = disposed.get()

    override fun put(key: K, value: V) {
        super.put(key, value)
        val s: SettingsSubject<V> = subjectFor(key)
        map[key]?.let { s.onNext(it) }
        emitSnapshot()
    }

    override fun observe(key: K): SharedSettingFlow<V> = subjectFor(key)

    override fun putAll(data: Map<K, V>) {
        super.putAll(data)
        emitSnapshot()
    }
}
