package unnamed

class NotImplementedError : Error {
    /**
     * JvmOverloads also emits a no-argument constructor that uses the default message.
     */
    @JvmOverloads
    constructor(message: String = "An operation is not implemented.") : super(message)

    // The int argument is not used
    constructor(message: String?, flags: Int) : super(message)
}
