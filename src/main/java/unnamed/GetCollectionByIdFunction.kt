package unnamed

/**
 * Endpoint of the getCollectionById cloud function.
 */
class GetCollectionByIdFunction(endpoint: String) : FunctionUrl(endpoint) {

    companion object {
        @JvmField
        val GET_COLLECTION_BY_ID = GetCollectionByIdFunction("parse/functions/getCollectionById")
    }
}
