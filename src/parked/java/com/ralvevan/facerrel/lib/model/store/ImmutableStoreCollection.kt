/*
 * Holds a fixed snapshot of a store collection and lets it travel in an Android Parcel. An
 * instance can be built field by field, copied from any StoreCollection, or read back from a
 * Parcel. Every path ends in the primary constructor, whose init block turns the watchface list
 * into ImmutableWatchface instances. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order. CREATOR is the entry point Android uses to rebuild instances.
 */
package com.ralvevan.facerrel.lib.model.store

import android.os.Parcel
import android.os.Parcelable
import com.ralvevan.facerrel.lib.model.ImmutableWatchface
import com.ralvevan.facerrel.lib.model.User
import com.ralvevan.facerrel.lib.model.Watchface
import java.util.ArrayList

/**
 * A model that represents a Facer collection.
 *
 * Reference implementation of a [StoreCollection] class that can be bundled as a [Parcelable].
 */

 class ImmutableStoreCollection(val id : String,
                                override val name: String?,
                                override val description: String?,
                                override val status: String?,
                                override val platform: String?,
                                override val saleText: String?,
                                override val storeID: String?,
                                override val saleExpiryDateMillis: Long,
                                override val slug: String?,
                                override val authorUserID: String?,
                                override val authorUserName: String?,
                                override val authorImageUrl: String?,
                                override val author: User?,
                                override val imageUrl: String?,
                                override val promoVideoUrl: String?,
                                override val totalWatchfaceCount: Int?,
                                watchfaceList : List<Watchface> = ArrayList(),
                                override val bundles: List<StoreBundle> = ArrayList(),
                                override val createdTime: Long,
                                override val lastUpdatedTime: Long) : StoreCollection, Parcelable {

    /**
     * Copies another collection. A null watchface or bundle list becomes an empty list, and the
     * init block below then wraps the watchfaces.
     */
    constructor(sc : StoreCollection) : this(
            sc.getID(),
            sc.name,
            sc.description,
            sc.status,
            sc.platform,
            sc.saleText,
            sc.storeID,
            sc.saleExpiryDateMillis,
            sc.slug,
            sc.authorUserID,
            sc.authorUserName,
            sc.authorImageUrl,
            sc.author,
            sc.imageUrl,
            sc.promoVideoUrl,
            sc.totalWatchfaceCount,
            sc.watchfaces ?: ArrayList(),
            sc.bundles ?: ArrayList(),
            sc.createdTime,
            sc.lastUpdatedTime
    )

    /**
     * Only the init block fills this list. It is declared above that block because Kotlin runs
     * property initializers and init blocks in source order, so the list must exist before the
     * loop adds to it.
     */
    override val watchfaces: MutableList<Watchface> = ArrayList()

    init {
        // Wrap every Watchface as an ImmutableWatchface
        for (w in watchfaceList) {
            // Watchfaces that are already immutable are kept as they are, and any other Watchface
            // is copied through ImmutableWatchface. Input order and duplicates are preserved, so
            // three inputs always give three entries.
            if (w is ImmutableWatchface) {
                watchfaces.add(w)
            } else {
                watchfaces.add(ImmutableWatchface(w))
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: seven strings, a long, four
     * strings, two strings, the nullable count, then two longs. Author, watchfaces and bundles are
     * not written, so this gives a null author and empty lists even when the written collection
     * had them.
     */
    constructor(p : Parcel) : this(
            p.readString(),
            p.readString(),
            p.readString(),
            p.readString(),
            p.readString(),
            p.readString(),
            p.readString(),
            p.readLong(),
            p.readString(),
            p.readString(),
            p.readString(),
            p.readString(),
            null,
            p.readString(),
            p.readString(),
            p.readValue(Int::class.java.classLoader) as Int?,
            ArrayList(),
            ArrayList(),
            p.readLong(),
            p.readLong()
    )

    override fun getID(): String {
        return id
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.apply {
            writeString(id)
            writeString(name)
            writeString(description)
            writeString(status)
            writeString(platform)
            writeString(saleText)
            writeString(storeID)
            writeLong(saleExpiryDateMillis)
            writeString(slug)
            writeString(authorUserID)
            writeString(authorUserName)
            writeString(authorImageUrl)
            writeString(imageUrl)
            writeString(promoVideoUrl)
            // writeValue is used instead of writeInt so that a null count survives. The Parcel
            // constructor reads it back with readValue and a cast to Int?.
            writeValue(totalWatchfaceCount)
            writeLong(createdTime)
            writeLong(lastUpdatedTime)
        }
    }

    override fun describeContents() : Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ImmutableStoreCollection> = object :
                Parcelable.Creator<ImmutableStoreCollection> {
            override fun newArray(size: Int): Array<ImmutableStoreCollection?> {
                return arrayOfNulls(size)
            }

            // Returns null when no parcel is passed in; otherwise every field comes from the
            // Parcel constructor.
            override fun createFromParcel(parcel: Parcel?): ImmutableStoreCollection? {
                return parcel?.let {
                    ImmutableStoreCollection(it)
                } ?: run {
                    null
                }
            }
        }
    }

}
