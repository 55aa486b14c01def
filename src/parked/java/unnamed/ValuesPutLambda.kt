/*
 * Appends all the given values under the key to the owner's entries.
 */
package unnamed

class ValuesPutLambda(val owner: ValuesHost) : Function2<String, List<String>, Unit> {
    override operator fun invoke(key: String, values: List<String>) {
        owner.entries.appendAll(key, values)
    }
}
