package values

import flow.DataFlowController

/**
 * A flow of one value held here: setting [value] hands it to the observers.
 */
class ValueFlowController<T>(initialValue: T) : DataFlowController() {

    @Volatile
    var value: T = initialValue
        set(newValue) {
            field = newValue
            publish()
        }

    override fun currentValue(): Any? = value
}
