package unnamed

/**
 * Endpoint for fetching the token catalog.
 */
public class TokenCatalogFunction(path: String) : FunctionUrl(path) {
    /**
     * One shared instance for the getTokenCatalog function path.
     */
    public companion object {
        /** Endpoint that returns the token catalog. */
        @JvmField
        public val TOKEN_CATALOG: TokenCatalogFunction = TokenCatalogFunction("parse/functions/getTokenCatalog")
    }
}
