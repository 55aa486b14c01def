/*
 * Holds the saved locals and resume label of runMigrations. invokeSuspend stores the result, sets
 * the label's sign bit and passes this object, with two nulls, to Ds.e.
 */
package unnamed

import java.io.Serializable

/**
 * Continuation state of the data migration run.
 */
@Se0(
    c = "androidx.datastore.core.DataMigrationInitializer\$Companion",
    f = "DataMigrationInitializer.kt",
    l = [42, 57],
    m = "runMigrations"
)
class RunMigrationsContinuation<T>(completion: B80<Any?>?) : C80(completion) {
    var savedRef: Serializable? = null
    var iterator: Iterator<*>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return Ds.e(null, null, this)
    }
}
