/*
 * Holds one shared endpoint path used to request an OIDC token.
 */
package unnamed

class OidcTokenFunction(path: String) : FunctionUrl(path) {
    companion object {
        @JvmField
        val OIDC_TOKEN: OidcTokenFunction = OidcTokenFunction("parse/functions/getOidcToken")
    }
}
