/*
 * Invoking an instance inserts the stored token id and balance as a wallet row through the data
 * source's database.
 */
package unnamed

class SaveBalanceCoroutine(
    val dataSource: TokenWalletDataSource,
    val tokenId: String,
    val balance: TokenBalance,
) {
    operator fun invoke() {
        dataSource.database.execute {
            tokenWalletQueries.insertWallet(
                tokenId = tokenId,
                amount = balance
            )
        }
    }
}
