/*
 * Holds a fixed snapshot of a store section and lets it travel in an Android Parcel. A section may
 * point at one target collection. Direct construction, copying from a StoreSection and reading
 * from a Parcel all pass through the primary constructor. The target is nested in the parcel as
 * its own Parcelable.
 */
package com.ralvevan.facerrel.lib.model.store

import android.os.Parcel
import android.os.Parcelable

/**
 * A model that represents a Store Section.
 *
 * Reference implementation of a [StoreSection] class that can be bundled as a [Parcelable].
 */

class ImmutableStoreSection(override val ID: String,
                            override val name: String?,
                            override val description: String?,
                            override val status: String?,
                            override val visualType: String?,
                            override val platform: String?,
                            target : StoreCollection?,
                            override val createdTime: Long,
                            override val lastUpdatedTime: Long) : StoreSection, Parcelable {

    constructor(ss : StoreSection) : this(
            ss.ID,
            ss.name,
            ss.description,
            ss.status,
            ss.visualType,
            ss.platform,
            ss.target,
            ss.createdTime,
            ss.lastUpdatedTime
    )

    /**
     * A non-null target is always copied into a fresh ImmutableStoreCollection, even when it
     * already is one, as after readParcelable. A null target stays null.
     */
    override val target = target?.let { ImmutableStoreCollection(it) }

    /**
     * Mirrors the order of writeToParcel: six strings, the nested target, then the two timestamps.
     * The target comes back with only the fields that ImmutableStoreCollection writes, so its
     * author is null and its watchface and bundle lists are empty.
     */
    constructor(p : Parcel) : this(
            p.readString(),
            p.readString(),
            p.readString(),
            p.readString(),
            p.readString(),
            p.readString(),
            p.readParcelable(ImmutableStoreCollection::class.java.classLoader),
            p.readLong(),
            p.readLong()
    )

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.apply {
            writeString(ID)
            writeString(name)
            writeString(description)
            writeString(status)
            writeString(visualType)
            writeString(platform)
            // A null target is written as a null marker, which readParcelable reads back as null.
            writeParcelable(target, flags)
            writeLong(createdTime)
            writeLong(lastUpdatedTime)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImmutableStoreSection> = object : Parcelable.Creator<ImmutableStoreSection> {
            override fun newArray(size: Int): Array<ImmutableStoreSection?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel?): ImmutableStoreSection? {
                return parcel?.let {
                    ImmutableStoreSection(it)
                } ?: run {
                    null
                }
            }
        }
    }

}
