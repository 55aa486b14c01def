/*
 * Describes a collection as decoded from JSON, with each key mapped by SerialName to a Kotlin
 * property and nested values decoded as ParseDate, ParseFile2, ParseLiveWatchface and CommentDto.
 */
package io.facer.kmm.data.model.parse

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.CommentDto
import unnamed.ParseDate
import unnamed.ParseFile2
import unnamed.ParseLiveWatchface

/**
 * Fields with defaults may be absent from the input, but name, description, status, slug,
 * platform_type, createdAt, updatedAt, objectId and products are required, so decoding fails
 * without them; createdAt and updatedAt stay raw strings, unlike the ParseDate fields.
 */
@Serializable
@SerialName("io.facer.kmm.data.model.parse.ParseCollection")
data class ParseCollection constructor(
    @SerialName("name") val name: String,
    @SerialName("description") val description: String,
    @SerialName("status") val status: String,
    @SerialName("slug") val slug: String,
    @SerialName("platform_type") val platformType: String,
    @SerialName("publishedAt")
    val publishedAt: ParseDate? = null,
    @SerialName("archivedAt")
    val archivedAt: ParseDate? = null,
    @SerialName("createdAt") val createdAt: String,
    @SerialName("updatedAt") val updatedAt: String,
    @SerialName("objectId") val objectId: String,
    @SerialName("hero_art") val heroArt: ParseFile2? = null,
    @SerialName("totalWatchfaceCount") val totalWatchfaceCount: Int = 0,
    @SerialName("products") val watchfaces: List<ParseLiveWatchface>,
    @SerialName("sale_expiry_date")
    val saleExpiryDate: ParseDate? = null,
    @SerialName("flashSaleGooglePlayId") val flashSaleGooglePlayId: String? = null,
    @SerialName("googlePlayId") val collectionGooglePlayId: String? = null,
    @SerialName("user") val user: CommentDto? = null,
    @SerialName("fakeParseObject") val isFakeParseObject: Boolean = false
)
