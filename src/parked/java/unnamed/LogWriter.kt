/*
 * Forwards each logged message to one logger that is obtained per instance.
 */
package unnamed

class LogWriter : OO1 {
    @JvmField
    val logger: PO1 = RO1.d(ca1::class.java)!!

    override fun log(message: String) {
        logger.b(message)
    }
}
