/*
 * A no-argument function object whose invoke casts the stored receiver b_4 by action code: 0 calls
 * StateCallbacks.onFinished, and any other value calls finish on TokenWalletDeveloperActivity.
 */
package unnamed

import com.ralvevan.facerrel.tokenwallet.TokenWalletDeveloperActivity

class DeveloperActionFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val action: Int,
) : KR0(arity, flags, owner, receiver, name, signature),
    () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                (b_4 as StateCallbacks).onFinished()
            }
            else -> {
                (b_4 as TokenWalletDeveloperActivity).finish()
            }
        }
    }
}
