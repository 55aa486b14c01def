/*
 * Exposes one shared FunctionUrl constant for the getTokenWallet function path.
 */
package unnamed

class GetTokenWalletFunction(
    name: String,
) : FunctionUrl(name) {
    companion object {
        @JvmField
        val GET_TOKEN_WALLET = GetTokenWalletFunction("parse/functions/getTokenWallet")
    }
}
