package unnamed

class StateSelector : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        // Throws ClassCastException unless the input is a StateSource.
        input as StateSource
        // The holder read here is always null, so this throws.
        return (null as UiStateHolder.Inner?)!!.value
    }
}
