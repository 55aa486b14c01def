/*
 * Declares a scope that runs a body as a transaction, plus a base Transaction that records its
 * creating thread, listeners, pending events, touched and observed tables, a success flag and an
 * active flag.
 */
package unnamed

interface TransactionScope {

  fun transaction(body: Function1<*, *>)

  abstract class Transaction {
    var successful: Boolean = false

    // Captured at construction, so the transaction belongs to the thread that creates it.
    val ownerThreadId: Long = Thread.currentThread().id

    val listeners = ArrayList<Any>()
    val pendingEvents = ArrayList<Any>()
    val touchedTables = LinkedHashSet<Any>()
    val observedTables = LinkedHashSet<Any>()

    var isActive = true

    abstract val parent: Transaction?

    abstract fun buildResult(successful: Boolean): QueryResult.Value

    // Throws IllegalStateException whenever it is called from any thread other than the one that
    // created the transaction.
    fun checkThread() {
      val currentWorkerThread =
        Thread.currentThread().id
      if (ownerThreadId != currentWorkerThread) {
        throw IllegalStateException(
          "Transaction objects (`TransactionWithReturn` and `TransactionWithoutReturn`) must be used\n" +
              "only within the transaction lambda scope."
        )
      }
    }
  }
}
