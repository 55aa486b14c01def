/*
 * Runs a body inside a driver transaction that can nest, logging its start and attaching commit
 * and rollback loggers as after-hooks. The body's outcome and its children's outcomes decide the
 * flag passed to endTransaction. finishTransaction then receives the transaction, its enclosing
 * one and any exception thrown by the body.
 */
package unnamed

abstract class TransactionalDriver(driver: LoggingDriver) :
    Database(driver), TransactionScope {

    override fun transaction(body: (TransactionBody<Any?>) -> Any?) {
        driver.logger("TRANSACTION BEGIN")
        val impl = driver.impl
        val transactions = impl.transactions
        // Any current transaction becomes the enclosing one of the new transaction.
        val enclosing = transactions.get()
        val started = impl.DriverTransaction(enclosing)
        transactions.set(started)
        // Only the outermost transaction opens a database transaction
        if (enclosing == null) {
            // A nested call joins the database transaction its outermost caller already began.
            impl.openDatabase().beginTransaction()
        }
        val trx = ResultHolder.Value(started).value
        val commitLogger = CommitLogger(driver)
        trx.checkThreadConfinement()
        trx.afterCommitHooks.add(commitLogger)
        val rollbackLogger = RollbackLogger(driver)
        trx.checkThreadConfinement()
        trx.afterRollbackHooks.add(rollbackLogger)
        val transaction = ResultHolder.Value(trx).value
        val enclosingTransaction = transaction.enclosing()
        var result: Any? = null
        try {
            // If body throws, successful stays false, so endTransaction receives false.
            result = body(TransactionBody())
            transaction.successful = true
        } catch (e: Throwable) {
            transaction.checkThreadConfinement()
            transaction.endTransaction(transaction.successful && transaction.childrenSuccessful)
            // The exception is passed on here rather than rethrown, and result is still null
            // because body never returned.
            finishTransaction(transaction, enclosingTransaction, e, result)
            return
        }
        transaction.checkThreadConfinement()
        transaction.endTransaction(transaction.successful && transaction.childrenSuccessful)
        finishTransaction(transaction, enclosingTransaction, null, result)
    }
}
