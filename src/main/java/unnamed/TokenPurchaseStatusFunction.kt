/*
 * Shared FunctionUrl instance pointing at the getTokenPurchaseStatus function path.
 */
package unnamed

class TokenPurchaseStatusFunction(functionUrl: String) : FunctionUrl(functionUrl) {

    companion object {

        val instance = TokenPurchaseStatusFunction("parse/functions/getTokenPurchaseStatus")
    }
}
