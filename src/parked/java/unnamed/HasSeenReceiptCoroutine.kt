/*
 * Runs case 1 of ReceiptLambda through the repository's runCatchingSafe and returns its result.
 */
package unnamed

object HasSeenReceiptCoroutine {

    fun hasSeen(repository: ReceiptDataSource, dataSource: CreationOutcome) =
        repository.runCatchingSafe(ReceiptLambda(1, repository, dataSource))
}
