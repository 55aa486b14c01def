/*
 * Declares the suspend calls for server collections. Write calls take the user's session token and
 * report success as a Boolean. Reads take a platform, a collection id or a user id and return
 * ParseCollection records, or plain string maps for categories.
 */
package io.facer.kmm.data.datasources.network

import io.facer.kmm.data.model.parse.ParseCollection
import unnamed.DevicePlatform

/** The server's collections: the signed-in user's favourites and watchbox, and collections to browse. */
interface CollectionApi {
    suspend fun addWatchfacesToCollection(watchfaceIds: ArrayList<String>, sessionToken: String): Boolean

    suspend fun removeFromWatchbox(watchfaceId: String, sessionToken: String): Boolean

    suspend fun addWatchfaceToCollection(watchfaceId: String, sessionToken: String): Boolean

    suspend fun getCollectionById(collectionId: String, platform: DevicePlatform): ParseCollection

    suspend fun getCollections(platform: DevicePlatform, preLive: Boolean): List<ParseCollection>

    suspend fun getCollectionsByUser(userId: String): List<ParseCollection>

    suspend fun getWatchfaceCategories(): List<Map<String, String>>
}
