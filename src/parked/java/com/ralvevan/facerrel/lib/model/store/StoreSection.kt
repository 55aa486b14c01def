/*
 * Declares the read-only view of a store section: a named entry with a status, platform and visual
 * style that may point at one StoreCollection as its target.
 */
package com.ralvevan.facerrel.lib.model.store

/**
 * A model that represents a Store Section.
 */
interface StoreSection {

    val ID: String

    val name: String?

    val description: String?

    val status: String?

    val visualType: String?

    val platform: String?

    val target: StoreCollection?

    val createdTime: Long

    val lastUpdatedTime: Long

    companion object {

        const val STATUS_PRE_LIVE: String = "preLive"
        const val STATUS_LIVE: String = "live"

        const val PLATFORM_IOS: String = "ios"
        const val PLATFORM_ANDROID: String = "android"

        /**
         * These are the values expected in visualType. The property itself is a plain nullable
         * String, so nothing enforces them.
         */
        const val VISUAL_TYPE_LIST: String = "list"
        const val VISUAL_TYPE_HERO_IMAGE: String = "hero"
        const val VISUAL_TYPE_SUPER_HERO_IMAGE: String = "superhero"

    }

}
