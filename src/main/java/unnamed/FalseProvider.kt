package unnamed

/** A Function0 implementation that returns a constant 'false' value. */
class FalseProvider : Function0<Boolean> {
    override fun invoke(): Boolean {
        return false
    }

    /**
     * Stateless, so this one shared instance can be reused everywhere.
     */
    companion object {
        @JvmField
        val instance = FalseProvider()
    }
}
