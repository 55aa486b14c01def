/*
 * Stores each string in valueHolder, then forwards it to callback.
 */
package unnamed

class ValueSettingCallback(
    val valueHolder: da2<String>,
    val callback: (String) -> Unit
) : (String) -> Unit {

    override fun invoke(value: String) {
        valueHolder.value = value
        callback(value)
    }
}
