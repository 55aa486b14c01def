/*
 * Runs a body inside a new driver transaction and ends that transaction once. Success is reported
 * only when the body and all child transactions succeeded.
 */
package unnamed

import kotlin.jvm.functions.Function1

internal abstract class TransactionalBase(po: DatabaseDriver) : Database2(po), Transacter {

    final override fun transaction(body: Function1<Any?, Any?>) {
        executeInTransaction(body)
    }

    fun executeInTransaction(body: Function1<Any?, Any?>): Any? {
        val transaction = driver.newTransaction().value as Transacter.Transaction
        val at = transaction.enclosingTransaction()
        var throwable: Throwable? = null
        var retVal: Any? = null
        try {
            // If body throws, successful is not set here and the catch ends the transaction.
            // Otherwise the finally ends it, so endTransaction runs exactly once.
            retVal = body(ResultHolder3())
            transaction.successful = true
        } catch (e: Throwable) {
            throwable = e
            transaction.checkState()
            transaction.endTransaction(transaction.successful && transaction.childrenSuccessful)
        } finally {
            if (throwable == null) {
                transaction.checkState()
                transaction.endTransaction(transaction.successful && transaction.childrenSuccessful)
            }
        }
        // Any caught throwable is handed to finishTransaction along with the enclosing transaction
        // instead of being rethrown here.
        return finishTransaction(transaction, at, throwable, retVal)
    }
}
