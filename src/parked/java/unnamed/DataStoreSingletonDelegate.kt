/*
 * Property delegate that builds an AC2 on first read, using the Context receiver, and caches it
 * for later reads.
 */
package unnamed

import android.content.Context
import kotlin.reflect.KProperty

class DataStoreSingletonDelegate(
    val fileName: String,
    val corruptionHandler: HQ2<KC2>?,
    val produceMigrations: (Context) -> List<vb0<KC2>>,
    val scope: i50,
) {
    @Volatile
    var instance: AC2? = null

    val lock = Any()

    fun getValue(property: KProperty<*>, thisRef: Any): Any {
        val context = thisRef as Context
        // The unlocked read of the volatile field returns the cached value; the recheck under the
        // lock stops concurrent first reads from building two.
        return instance ?: synchronized(lock) {
            if (instance == null) {
                val applicationContext = context.applicationContext
                instance = Du3.b(
                    corruptionHandler,
                    produceMigrations(applicationContext),
                    scope,
                    DataStoreFileProducer(applicationContext, this)
                )
            }

            instance!!
        }
    }
}
