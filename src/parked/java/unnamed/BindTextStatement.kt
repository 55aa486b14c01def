/*
 * Binds the held string at index 0 of the given sink whenever invoked, for any format value.
 */
package unnamed

import kotlin.jvm.functions.Function1

class BindTextStatement(private val args: String, private val bindFormat: Int) : Function1<ArgumentSink, Unit> {
    override fun invoke(handleToData: ArgumentSink) {
        when (bindFormat) {
            0 -> handleToData.bindString(0, args)
            else -> handleToData.bindString(0, args)
        }
    }
}
