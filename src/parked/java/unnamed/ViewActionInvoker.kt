/*
 * Bound function reference whose invoke casts b_4 to TokenWalletViewModel and calls refresh on it.
 */
package unnamed

class ViewActionInvoker(
    arity: Int,
    flags: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String
) : KR0(arity, flags, owner, receiver, name, signature), () -> Unit {

    override fun invoke() {
        (b_4 as TokenWalletViewModel).refresh()
    }
}
