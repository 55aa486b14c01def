/*
 * Holds one shared ClassificationLogger, created when SharedHolder is first accessed.
 */
package unnamed

object SharedHolder {
    val shared = ClassificationLogger(ClassificationMap(0))
}
