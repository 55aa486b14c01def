/*
 * Runs one of two actions on a receiver, chosen by kind.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.cash.sqldelight.db.SqlPreparedStatement

class SemanticsLambda : Function1<Any?, Unit> {

    private val kind: Int
    private val value: String

    /**
     * Any kind other than 0 takes the binding branch of invoke.
     */
    constructor(value: String, kind: Int) {
        this.kind = kind
        this.value = value
    }

    override fun invoke(receiver: Any?) {
        when (kind) {
            // The receiver is cast without a check, so a receiver of the wrong type throws
            // ClassCastException.
            0 -> (receiver as SemanticsPropertyReceiver).contentDescription = value
            else -> (receiver as SqlPreparedStatement).bindString(0, value)
        }
    }

}
