/*
 * Condition identified by id, checked against and read from nested keyed data.
 */
package unnamed

interface ReadYourWritesCondition {
    val id: String
    fun isMet(data: Map<String, Map<o41, Xw2>?>): Boolean
    fun getRywData(data: Map<String, Map<o41, Xw2>?>): Xw2?
}
