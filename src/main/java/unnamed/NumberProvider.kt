package unnamed

/**
 * Provides an integer number representation.
 */
interface NumberProvider {

    /**
     * Integer number representation.
     *
     * @return the integer number representation.
     */
    fun getNumber(): Int
}
