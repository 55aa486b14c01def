package unnamed

class ConfigurableNode : tL1.c, Gq0 {
    lateinit var onConfigure: (Jq0) -> Unit

    /**
     * onConfigure must be assigned first, or the lateinit access throws; J1() runs after it.
     */
    override fun x(jo: Jo1) {
        onConfigure.invoke(jo)
        jo.J1()
    }

    // Never meant to be used; always throws.
    constructor() : super() {
        throw NullPointerException()
    }

    constructor(i: Int) : super()
}
