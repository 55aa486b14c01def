/*
 * Backs the generic value with float, sending every write through updateFloat, which by default
 * assigns float.
 */
package unnamed

interface FloatProperty : MutableValue<Float>, ObservableValue<Float> {
    fun updateFloat(value: Float) {
        float = value
    }

    override var value: Float
        get() = float
        set(value) {
            updateFloat(value)
        }

    var float: Float
}
