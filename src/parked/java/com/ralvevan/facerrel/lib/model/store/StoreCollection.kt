/*
 * Declares the read-only view of a store collection that ImmutableStoreCollection implements. It
 * covers identity, text and sale details, author data, media URLs, the collection's watchfaces and
 * bundles, and creation and update times as Long values.
 */
package com.ralvevan.facerrel.lib.model.store

import com.ralvevan.facerrel.lib.model.User
import com.ralvevan.facerrel.lib.model.Watchface

/**
 * A model that represents a Facer collection.
 */
interface StoreCollection {

    fun getID(): String

    val name: String?

    val description: String?

    val status: String?

    val platform: String?

    val saleText: String?

    val storeID: String?

    val saleExpiryDateMillis: Long

    val slug: String?

    val authorUserID: String?

    val authorUserName: String?

    val authorImageUrl: String?

    val author: User?

    val imageUrl: String?

    val promoVideoUrl: String?

    val totalWatchfaceCount: Int?

    val watchfaces: List<Watchface>?

    val bundles: List<StoreBundle>?

    val createdTime: Long

    val lastUpdatedTime: Long

    companion object {

        /**
         * These status strings belong to collections. StoreSection spells its pre-live status
         * differently, so compare a status against the constants of the matching interface.
         */
        const val STATUS_PRE_LIVE: String = "pre-live"
        const val STATUS_LIVE: String = "live"

        const val PLATFORM_IOS: String = "ios"
        const val PLATFORM_ANDROID: String = "android"

        const val COLLECTION_EXTRA = "StoreCollection"
        const val COLLECTION_ID_EXTRA = "StoreCollectionID"
        const val COLLECTION_NAME_EXTRA = "StoreCollectionName"

    }

}
