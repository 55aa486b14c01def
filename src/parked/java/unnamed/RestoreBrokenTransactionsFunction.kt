/*
 * Holds one shared request for the restoreBrokenTransactions server function path.
 */
package unnamed

class RestoreBrokenTransactionsFunction(functionName: String) : ParseRequest(functionName) {

    companion object {
        @JvmField
        val RESTORE_BROKEN_TRANSACTIONS = RestoreBrokenTransactionsFunction("parse/functions/restoreBrokenTransactions")
    }

}
