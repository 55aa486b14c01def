package unnamed

import com.parse.ParseCloud

/** Cycles through the faces of a collection (the cycle ID is the collection's). */
class CollectionBuilder : CycleBuilder<String>() {

    override fun watchfaceIds(params: Array<out String>): List<String> {
        val result: Map<String, Any?> = ParseCloud.callFunction("getCollectionById", mapOf("collectionId" to params[0]))
        return (result["collection"] as ParseCollection).products.map { it.objectId }
    }
}
