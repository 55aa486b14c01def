package unnamed

/**
 * Combines Qf1, tg1 and ug1, adding b, which returns a Tn2.
 */
interface qg1 : Qf1, tg1, ug1 {
    fun b(): Tn2
}
