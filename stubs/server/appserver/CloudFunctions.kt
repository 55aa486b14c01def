/*
 * Server stand-in (test scope): the cloud functions (POST parse/functions/<name>) that the app's
 * code calls, through the Parse client (ParseCloud.callFunction) or its own HTTP API clients.
 * Each works on the Store's data: faces, users, collections, store sections, comments, wrist
 * selfies, favourites and follows, and what the app posts. Results come back as {"result": ...};
 * objects carry "__type": "Object" and "className" so that the Parse client decodes them, and the
 * pointers that the app's models read (a face's author, a section's collection) are expanded.
 */
package appserver

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.util.Base64

class CloudFunctions(private val server: AppServer) {
    private val store get() = server.store
    private val queries get() = server.queries
    private val aiCreations = AiCreations(server)

    /** One call: the JSON parameters, the signed-in user (or null) and the request headers. */
    class Call(val params: JsonObject, val user: JsonObject?, val headers: Map<String, List<String>>) {
        fun string(key: String): String? = (params[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
        fun bool(key: String): Boolean? = (params[key] as? JsonPrimitive)?.let { it.booleanOrNull ?: it.content.toBooleanStrictOrNull() }
        fun int(key: String): Int? = (params[key] as? JsonPrimitive)?.let { it.intOrNull ?: it.content.toIntOrNull() }
        fun require(key: String): String = string(key) ?: throw ApiError(ApiError.SCRIPT_FAILED, "Missing parameter $key")
        fun signedIn(): JsonObject = user ?: throw ApiError(ApiError.INVALID_SESSION_TOKEN, "Invalid session token")
    }

    private val functions: Map<String, (Call) -> JsonElement> = mapOf(
        // Users, sign-in and follows
        "fetchUser" to { c -> userJson(store.require("_User", c.require("userId"))) },
        "unifiedLogin" to ::unifiedLogin,
        "updateUser" to ::updateUser,
        "isFollowing" to { c -> obj("isFollowing" to JsonPrimitive(c.require("user") in store.related("_User", c.signedIn().id, "following"))) },
        "followUser" to { c -> follow(c, true) },
        "unfollowUser" to { c -> follow(c, false) },
        // Faces
        "getWatchface" to { c -> watchfaceJson(visibleFace(c.require("watchfaceId"), c.bool("allowDeleted") == true)) },
        "getWatchfaces" to { c ->
            val ids = (c.params["watchfaceIds"] ?: c.params["ids"])?.jsonArray?.map { it.jsonPrimitive.content } ?: emptyList()
            JsonArray(ids.mapNotNull { id -> store.get("Watchface", id)?.takeIf { c.bool("allowDeleted") == true || it.string("status") != "deleted" } }.map(::watchfaceJson))
        },
        "getWatchfacesByUser" to ::watchfacesByUser,
        "searchWatchfaces" to ::searchWatchfaces,
        "getWatchfaceCategories" to { _ ->
            JsonArray(queries.find("WatchfaceCategory", JsonObject(emptyMap()), listOf("order")).map { category ->
                obj(
                    "id" to JsonPrimitive(category.id),
                    "name" to category["name"]!!,
                    "slug" to category["slug"]!!,
                    "image" to JsonPrimitive("${server.parseUrl}files/${(category["image"] as JsonObject).string("name")}"),
                )
            })
        },
        // The watch's Daily Mix: up to count live faces, in a new order each time.
        "getSurpriseMeWatchfaces" to { c ->
            obj("watchfaces" to JsonArray(liveFaces().shuffled().take(c.int("count") ?: 10).map { face ->
                obj(
                    "id" to JsonPrimitive(face.id),
                    "name" to (face["title"] ?: JsonPrimitive("")),
                    "preview" to JsonPrimitive("${server.parseUrl}files/${(face["preview"] as JsonObject).string("name")}"),
                    "face" to JsonPrimitive("${server.parseUrl}files/${((face["optimizedFile"] ?: face["file"]) as JsonObject).string("name")}"),
                    "premium" to JsonPrimitive(face["premium"]?.jsonPrimitive?.booleanOrNull == true),
                )
            }))
        },
        "getTopCharts" to { _ ->
            val faces = liveFaces().sortedByDescending { it["sync_count_weekly"]?.jsonPrimitive?.intOrNull ?: 0 }
            obj("watchfaces" to obj(
                "free" to JsonArray(faces.filter { it["premium"]?.jsonPrimitive?.booleanOrNull != true }.map(::watchfaceJson)),
                "premium" to JsonArray(faces.filter { it["premium"]?.jsonPrimitive?.booleanOrNull == true }.map(::watchfaceJson)),
            ))
        },
        "getWatchfaceMedia" to { c ->
            JsonArray(queries.find("WatchfaceMedia", where("watchface" to Store.pointer("Watchface", c.require("watchface"))), listOf("-createdAt"))
                .map { render("WatchfaceMedia", it) })
        },
        // Collections, favourites and the watchbox
        "getCollections" to { c ->
            val statuses = if (c.string("preLive") == "true") listOf("live", "pre-live", "pre-live-test", "unlockable") else listOf("live", "unlockable")
            JsonArray(store.all("Collection").filter { it.string("status") in statuses }.map(::collectionJson))
        },
        "getCollectionById" to { c ->
            obj("collection" to collectionJson(store.require("Collection", c.require("collectionId"))))
        },
        "getCollectionsByUser" to { c ->
            obj("collections" to JsonArray(userCollections(c.require("user")).map(::collectionJson)))
        },
        "getUserCollections" to { c ->
            val count = c.int("count") ?: 100
            val page = c.int("page") ?: 0
            JsonArray(userCollections(c.require("userID")).drop(page * count).take(count).map { collection ->
                obj(
                    "__type" to JsonPrimitive("Object"),
                    "className" to JsonPrimitive("UserCollection"),
                    "objectId" to JsonPrimitive(collection.id),
                    "collection" to if (c.string("includeFaces") == "1") collectionJson(collection) else render("Collection", collection),
                )
            })
        },
        "updateUserCollections" to { c ->
            val user = c.signedIn()
            val collection = store.require("Collection", c.require("collection"))
            val add = c.string("action")?.lowercase() !in setOf("remove", "delete", "unfollow", "unsave")
            store.relate("_User", user.id, "collections", "Collection", collection.id, add)
            obj("success" to JsonPrimitive(true))
        },
        "getUserFavorites" to { c ->
            val user = if (c.bool("isSlug") == true) store.all("_User").firstOrNull { it.string("slug") == c.require("user") }
            else store.get("_User", c.require("user"))
            val ids = user?.let { store.related("_User", it.id, "favorites") } ?: emptySet()
            obj("collection" to obj("products" to JsonArray(ids.mapNotNull { store.get("Watchface", it) }.map(::watchfaceJson))))
        },
        "addToCollection" to ::addToCollection,
        // The featured store
        "getStoreSections" to ::storeSections,
        // Comments
        "getWatchfaceComments" to { c ->
            val comments = queries.find(
                "Comment", where("watchface" to Store.pointer("Watchface", c.require("watchface"))), listOf("-createdAt"),
                c.int("limit") ?: 100, c.int("skip") ?: 0,
            )
            JsonArray(comments.map(::commentJson))
        },
        "postComment" to { c -> postComment(c, c.require("watchface"), null) },
        "postCommentReply" to { c ->
            val parent = store.require("Comment", c.require("commentId"))
            postComment(c, (parent["watchface"] as JsonObject).string("objectId")!!, parent.id)
        },
        "deleteWatchfaceComment" to { c ->
            val comment = store.require("Comment", c.require("commentId"))
            if ((comment["author"] as? JsonObject)?.string("objectId") != c.signedIn().id) {
                throw ApiError(ApiError.SCRIPT_FAILED, "Only the author may delete a comment.")
            }
            store.delete("Comment", comment.id)
            countComments((comment["watchface"] as JsonObject).string("objectId")!!)
            obj("success" to JsonPrimitive(true))
        },
        // Wrist selfies ("Looks")
        "getWristSelfies" to ::wristSelfies,
        "newWristSelfie" to { c ->
            val user = c.signedIn()
            val created = store.create("WristSelfie", obj(
                "author" to Store.pointer("_User", user.id),
                "watchface" to Store.pointer("Watchface", c.require("watchfaceId")),
                "fileUrl" to JsonPrimitive(c.require("fileUrl")),
                "device" to (c.params["device"] ?: JsonNull),
                "status" to JsonPrimitive("live"),
                "platforms" to JsonArray(listOf(JsonPrimitive("android"))),
                "likeCount" to JsonPrimitive(0),
                "commentCount" to JsonPrimitive(0),
            ))
            selfieJson(created, user)
        },
        "likeWristSelfie" to { c ->
            val user = c.signedIn()
            val selfie = store.require("WristSelfie", c.require("wristSelfieId"))
            store.relate("WristSelfie", selfie.id, "likers", "_User", user.id, c.bool("like") != false)
            val updated = store.update("WristSelfie", selfie.id, obj("likeCount" to JsonPrimitive(store.related("WristSelfie", selfie.id, "likers").size)))
            if (c.bool("like") != false) notify((selfie["author"] as JsonObject).string("objectId")!!, user, "wrist-selfie-like", "liked your Look", "wristSelfie" to Store.pointer("WristSelfie", selfie.id))
            selfieJson(updated, user)
        },
        "getWristSelfieLikers" to { c ->
            JsonArray(store.related("WristSelfie", c.require("wristSelfieId"), "likers").mapNotNull { store.get("_User", it) }.map(::userJson))
        },
        "getWristSelfieComments" to { c ->
            JsonArray(queries.find("WristSelfieComment", where("wristSelfie" to Store.pointer("WristSelfie", c.require("wristSelfieId"))), listOf("createdAt"))
                .map { render("WristSelfieComment", it, listOf("author")) })
        },
        "newWristSelfieComment" to { c ->
            val user = c.signedIn()
            val selfie = store.require("WristSelfie", c.require("wristSelfieId"))
            val fields = mutableMapOf<String, JsonElement>(
                "author" to Store.pointer("_User", user.id),
                "wristSelfie" to Store.pointer("WristSelfie", selfie.id),
                "text" to JsonPrimitive(c.require("text")),
            )
            c.string("replyTo")?.let { fields["replyTo"] = Store.pointer("WristSelfieComment", it) }
            val created = store.create("WristSelfieComment", JsonObject(fields))
            store.update("WristSelfie", selfie.id, obj("commentCount" to JsonPrimitive(
                queries.count("WristSelfieComment", where("wristSelfie" to Store.pointer("WristSelfie", selfie.id)))
            )))
            notify((selfie["author"] as JsonObject).string("objectId")!!, user, "wrist-selfie-comment", "commented on your Look", "wristSelfie" to Store.pointer("WristSelfie", selfie.id))
            render("WristSelfieComment", created, listOf("author"))
        },
        "deleteWristSelfie" to { c ->
            val selfie = store.require("WristSelfie", c.require("selfieId"))
            if ((selfie["author"] as JsonObject).string("objectId") != c.signedIn().id) {
                throw ApiError(ApiError.SCRIPT_FAILED, "Only the author may delete a wrist selfie.")
            }
            store.delete("WristSelfie", selfie.id)
            obj("success" to JsonPrimitive("true"))
        },
        "deleteWristSelfieComment" to { c ->
            val comment = store.require("WristSelfieComment", c.require("commentId"))
            if ((comment["author"] as JsonObject).string("objectId") != c.signedIn().id) {
                throw ApiError(ApiError.SCRIPT_FAILED, "Only the author may delete a comment.")
            }
            store.delete("WristSelfieComment", comment.id)
            obj("success" to JsonPrimitive("true"))
        },
        // Notifications, devices and installations
        "getNotificationFeed" to { c ->
            JsonArray(queries.find("NotificationFeedItem", where("user" to Store.pointer("_User", c.signedIn().id)), listOf("-createdAt"), c.int("limit") ?: 50, c.int("skip") ?: 0)
                .map { render("NotificationFeedItem", it, listOf("actor", "watchface", "wristSelfie")) })
        },
        "devicePing" to { c ->
            store.create("DevicePing", JsonObject(c.params.filterKeys { it != "sessionToken" } + ("userId" to (c.user?.get("objectId") ?: JsonNull))))
            JsonPrimitive(true)
        },
        "updateInstallation" to { c ->
            val installation = store.all("_Installation").firstOrNull { it.string("installationId") == c.require("installationId") }
                ?: store.create("_Installation", obj("installationId" to JsonPrimitive(c.require("installationId"))))
            c.user?.let { store.update("_Installation", installation.id, obj("user" to Store.pointer("_User", it.id), "userID" to it["objectId"]!!)) }
            obj("success" to JsonPrimitive(true))
        },
        "registerAospDevice" to { c ->
            val user = c.signedIn()
            store.create("AospDevice", obj("uuid" to JsonPrimitive(c.require("uuid")), "user" to Store.pointer("_User", user.id)))
            obj("success" to JsonPrimitive(true))
        },
        // Purchases and tokens: the store stand-in answers unpaid, so nothing is owned or claimed.
        "getTokenWallet" to { c -> walletJson(wallet(c.signedIn())) },
        "getTokenCatalog" to { c -> c.signedIn(); obj("packs" to JsonArray(store.all("TokenPack").map(::packJson))) },
        "getAiTokenPricing" to { _ -> JsonArray(store.all("AiTokenPrice").map { render("AiTokenPrice", it) }) },
        "beginTokenPurchase" to ::beginTokenPurchase,
        "getTokenPurchaseStatus" to { c ->
            val intent = purchaseIntent(c.signedIn(), c.require("intentId"))
            obj("intentId" to JsonPrimitive(intent.id), "status" to intent["status"]!!, "tokens" to intent["tokens"]!!)
        },
        // A store purchase token can't be checked with the store here: no purchase is paid, nothing is credited.
        "verifyTokenPurchase" to { c -> c.signedIn(); throw ApiError(ApiError.SCRIPT_FAILED, "The purchase could not be verified with the store.") },
        "performTokenOperation" to ::performTokenOperation,
        "claimPurchase" to { _ -> throw ApiError(ApiError.SCRIPT_FAILED, "The purchase could not be verified with the store.") },
        // AI creation: a face picture made from a prompt, paid with tokens, saved as the user's face.
        "startAiCreation" to aiCreations::start,
        "getAiCreation" to aiCreations::get,
        "getLatestAiCreation" to aiCreations::latest,
        "saveAiCreation" to aiCreations::save,
        "restoreBrokenTransactions" to { c -> c.signedIn(); obj("restored" to JsonArray(emptyList())) },
    )

    fun call(name: String, params: JsonObject, user: JsonObject?, headers: Map<String, List<String>>): JsonElement {
        val function = functions[name] ?: throw ApiError(ApiError.SCRIPT_FAILED, "Invalid function: \"$name\"", 400)
        return obj("result" to function(Call(params, user, headers)))
    }

    /** What the server does when the app saves an object itself (a comment through the Parse client). */
    fun afterSave(className: String, saved: JsonObject) {
        // Only Comment objects are handled here, and only those created through the classes route;
        // Parse Server calls afterSave for every save of a class with a trigger, including saves
        // made from cloud code, which is why postComment does its own counting and notifying.
        if (className != "Comment") return
        val face = (saved["watchface"] as? JsonObject)?.string("objectId")?.let { store.get("Watchface", it) } ?: return
        countComments(face.id)
        val author = (saved["author"] as? JsonObject)?.string("objectId")?.let { store.get("_User", it) } ?: return
        notify((face["user"] as JsonObject).string("objectId")!!, author, "comment", "commented on ${face.string("title")}", "watchface" to Store.pointer("Watchface", face.id))
    }

    // Rendering

    private fun render(className: String, o: JsonObject, include: List<String> = emptyList()) =
        queries.render(className, o, server.baseUrl, include, nested = true)

    private fun userJson(user: JsonObject) = render("_User", user)

    private fun watchfaceJson(face: JsonObject) = render("Watchface", face, listOf("user"))

    private fun collectionJson(collection: JsonObject) = render("Collection", collection, listOf("user", "products", "products.user"))

    private fun commentJson(comment: JsonObject) = render("Comment", comment, listOf("author", "watchface", "watchface.user"))

    private fun selfieJson(selfie: JsonObject, viewer: JsonObject?) = JsonObject(
        render("WristSelfie", selfie, listOf("author", "watchface", "watchface.user")) +
            ("liked" to JsonPrimitive(viewer != null && viewer.id in store.related("WristSelfie", selfie.id, "likers")))
    )

    // Functions with more to them

    private fun liveFaces() = store.all("Watchface").filter { it.string("status") in setOf("featured", "active", "live") }

    private fun visibleFace(id: String, allowDeleted: Boolean): JsonObject {
        val face = store.require("Watchface", id)
        if (!allowDeleted && face.string("status") == "deleted") throw ApiError(ApiError.OBJECT_NOT_FOUND, "Watchface $id was deleted.")
        return face
    }

    private fun watchfacesByUser(c: Call): JsonElement {
        val userId = c.require("userId")
        val own = c.user?.id == userId
        val statuses = if (c.bool("includeDrafts") == true && own) null else setOf("featured", "active", "live")
        val premium = c.bool("premium")
        val faces = queries.find("Watchface", where("user" to Store.pointer("_User", userId)), listOf("-createdAt"), Int.MAX_VALUE)
            .filter { statuses == null || it.string("status") in statuses }
            .filter { premium == null || (it["premium"]?.jsonPrimitive?.booleanOrNull == true) == premium }
            .filter { platformMatches(c, it) }
        return JsonArray(faces.drop(c.int("skip") ?: 0).take(c.int("limit") ?: 100).map(::watchfaceJson))
    }

    private fun searchWatchfaces(c: Call): JsonElement {
        val text = c.string("query")?.trim()?.lowercase().orEmpty()
        val category = c.string("category")?.lowercase()
        val faces = liveFaces().filter { face ->
            val words = listOfNotNull(face.string("title"), face.string("description")) +
                ((face["userTags"] as? JsonArray).orEmpty() + (face["features"] as? JsonArray).orEmpty()).map { it.jsonPrimitive.content }
            (text.isEmpty() || words.any { it.lowercase().contains(text) }) &&
                (category == null || (face["userCategories"] as? JsonArray).orEmpty().any { it.jsonPrimitive.content.lowercase() == category }) &&
                platformMatches(c, face)
        }.sortedByDescending { it["sync_count"]?.jsonPrimitive?.intOrNull ?: 0 }
        return JsonArray(faces.map(::watchfaceJson))
    }

    private fun platformMatches(c: Call, face: JsonObject): Boolean {
        val platform = c.string("platform")?.lowercase() ?: return true
        val platforms = (face["targetPlatforms"] as? JsonArray)?.map { it.jsonPrimitive.content.lowercase() } ?: return true
        return platform in platforms
    }

    /** Collections a user made, then those the user saved. */
    private fun userCollections(userId: String): List<JsonObject> {
        val made = queries.find("Collection", where("user" to Store.pointer("_User", userId)), listOf("-createdAt"), Int.MAX_VALUE)
        val saved = store.related("_User", userId, "collections").mapNotNull { store.get("Collection", it) }
        return (made + saved).distinctBy { it.id }
    }

    private fun follow(c: Call, add: Boolean): JsonElement {
        val me = c.signedIn()
        val target = store.require("_User", c.require("user"))
        store.relate("_User", me.id, "following", "_User", target.id, add)
        store.relate("_User", target.id, "followers", "_User", me.id, add)
        store.update("_User", me.id, obj("followingCount" to JsonPrimitive(store.related("_User", me.id, "following").size)))
        val updated = store.update("_User", target.id, obj("followerCount" to JsonPrimitive(store.related("_User", target.id, "followers").size)))
        if (add) notify(target.id, me, "follow", "started following you")
        return userJson(updated)
    }

    /** Email sign-in checks the password; other providers' tokens can't be checked here and are refused. */
    private fun unifiedLogin(c: Call): JsonElement {
        val provider = c.string("provider")?.lowercase() ?: "facer"
        if (provider != "facer") throw ApiError(ApiError.SCRIPT_FAILED, "Sign-in with $provider is not available on this server.")
        val (user, session) = store.logIn(c.require("email"), c.require("password"))
        return obj("user" to userJson(user), "sessionToken" to JsonPrimitive(session))
    }

    /** Profile fields are set as sent; an inline image ({"name", "base64"}) becomes the avatar file. */
    private fun updateUser(c: Call): JsonElement {
        val user = c.signedIn()
        val fields = LinkedHashMap<String, JsonElement>()
        for ((key, value) in c.params) {
            if (key in setOf("username", "password", "email", "objectId", "sessionToken")) continue
            if (key == "file" && value is JsonObject && value["base64"] != null) {
                val name = store.saveFile(value.string("name") ?: "avatar.jpg", "image/jpeg", Base64.getDecoder().decode(value.string("base64")))
                fields["file"] = obj("__type" to JsonPrimitive("File"), "name" to JsonPrimitive(name))
            } else {
                fields[key] = value
            }
        }
        return userJson(store.update("_User", user.id, JsonObject(fields)))
    }

    private fun addToCollection(c: Call): JsonElement {
        val user = c.signedIn()
        val ids = c.params["watchface"]!!.jsonArray.map { it.jsonPrimitive.content }
        val remove = c.bool("removeFromWatchbox") == true
        val relation = if (c.require("collection") == "FAVORITES") "favorites" else "collections"
        val updated = ids.mapNotNull { store.get("Watchface", it) }.onEach { face ->
            store.relate("_User", user.id, relation, "Watchface", face.id, !remove)
            store.relate("_User", user.id, "watchfaces", "Watchface", face.id, !remove)
            val favorites = store.all("_User").count { face.id in store.related("_User", it.id, "favorites") }
            store.update("Watchface", face.id, obj("favoritesCount" to JsonPrimitive(favorites)))
        }
        return obj("updatedWatchfaces" to JsonArray(updated.map { watchfaceJson(store.require("Watchface", it.id)) }))
    }

    /** The featured store: live sections for the platform, in order, with their faces and collections. */
    private fun storeSections(c: Call): JsonElement {
        val platform = c.string("platform")
        val includeWristSelfies = c.bool("includeWristSelfies") != false
        val includeUserLists = c.bool("includeUserLists") != false
        val sections = store.all("StoreSection")
            .filter { it.string("status") == "live" }
            .filter { platform == null || it.string("platform_type") == null || it.string("platform_type") == platform || platform !in setOf("android", "ios") }
            .filter { includeWristSelfies || it.string("targetType") != "wristSelfies" }
            .filter { includeUserLists || it.string("targetType") != "userList" }
            .filter { c.string("category") == null || it.string("category") == c.string("category") }
            .sortedBy { it["order"]?.jsonPrimitive?.content?.toDoubleOrNull() ?: 0.0 }
            .let { all -> c.int("limit")?.let { limit -> all.drop((c.int("page") ?: 0) * limit).take(limit) } ?: all }
        return obj("sections" to JsonArray(sections.map { section ->
            render("StoreSection", section, listOf(
                "targetCollection", "targetCollection.user", "targetCollection.products", "targetCollection.products.user",
                "targetWatchfaces", "targetWatchfaces.user", "watchface", "watchface.user", "targetAuthor",
            ))
        }))
    }

    private fun postComment(c: Call, watchfaceId: String, replyTo: String?): JsonElement {
        val user = c.signedIn()
        store.require("Watchface", watchfaceId)
        val fields = mutableMapOf<String, JsonElement>(
            "author" to Store.pointer("_User", user.id),
            "message" to JsonPrimitive(c.require("message")),
            "watchface" to Store.pointer("Watchface", watchfaceId),
        )
        if (replyTo != null) fields["inReplyTo"] = Store.pointer("Comment", replyTo)
        val created = store.create("Comment", JsonObject(fields))
        countComments(watchfaceId)
        val face = store.require("Watchface", watchfaceId)
        notify((face["user"] as JsonObject).string("objectId")!!, user, "comment", "commented on ${face.string("title")}", "watchface" to Store.pointer("Watchface", watchfaceId))
        return render("Comment", created, listOf("author"))
    }

    /** Tells a user (in their notification feed) what another user did; nobody is told of their own acts. */
    private fun notify(userId: String, actor: JsonObject, type: String, message: String, vararg about: Pair<String, JsonElement>) {
        if (userId == actor.id) return
        store.create("NotificationFeedItem", obj(
            "user" to Store.pointer("_User", userId), "actor" to Store.pointer("_User", actor.id),
            "type" to JsonPrimitive(type), "message" to JsonPrimitive(message), *about,
        ))
    }

    private fun countComments(watchfaceId: String) {
        store.update("Watchface", watchfaceId, obj("commentsCount" to JsonPrimitive(
            queries.count("Comment", where("watchface" to Store.pointer("Watchface", watchfaceId)))
        )))
    }

    private fun wristSelfies(c: Call): JsonElement {
        val selfieId = c.string("selfieId")
        val tag = c.string("tag")?.lowercase()
        val list = queries.find("WristSelfie", JsonObject(emptyMap()), listOf("-createdAt"), Int.MAX_VALUE).filter { selfie ->
            (selfieId == null || selfie.id == selfieId) &&
                (c.string("status") == null || selfie.string("status") == c.string("status")) &&
                (c.string("authorId") == null || (selfie["author"] as JsonObject).string("objectId") == c.string("authorId")) &&
                (c.string("platform") == null || (selfie["platforms"] as? JsonArray).orEmpty().any { it.jsonPrimitive.content == c.string("platform") }) &&
                (tag == null || (selfie["tags"] as? JsonArray).orEmpty().any { it.jsonPrimitive.content.lowercase() == tag })
        }
        return JsonArray(list.drop(c.int("skip") ?: 0).take(c.int("limit") ?: 50).map { selfieJson(it, c.user) })
    }

    // Token wallets: one per user (an empty one until the user has tokens), with at most one reservation.

    private fun wallet(user: JsonObject): JsonObject =
        store.all("TokenWallet").firstOrNull { (it["user"] as JsonObject).string("objectId") == user.id }
            ?: store.create("TokenWallet", obj("user" to Store.pointer("_User", user.id), "balance" to JsonPrimitive(0), "reserved" to JsonPrimitive(0)))

    private fun JsonObject.long(key: String): Long = this[key]?.jsonPrimitive?.content?.toLongOrNull() ?: 0L

    private fun walletJson(wallet: JsonObject): JsonObject {
        val balance = wallet.long("balance")
        val reserved = wallet.long("reserved")
        val pendingCredits = store.all("TokenPurchaseIntent")
            .filter { (it["user"] as JsonObject).string("objectId") == (wallet["user"] as JsonObject).string("objectId") && it.string("status") == "paid" }
            .sumOf { it.long("tokens") }
        return obj(
            "balance" to JsonPrimitive(balance), "available" to JsonPrimitive(maxOf(balance - reserved, 0)), "reserved" to JsonPrimitive(reserved),
            "deficit" to JsonPrimitive(maxOf(reserved - balance, 0)), "pendingCredits" to JsonPrimitive(pendingCredits),
            "reviewRequired" to JsonPrimitive(wallet["reviewRequired"]?.jsonPrimitive?.booleanOrNull == true),
            "reservation" to (wallet["reservation"] ?: JsonNull),
        )
    }

    private fun packJson(pack: JsonObject) = obj(
        "id" to JsonPrimitive(pack.id), "productId" to pack["productId"]!!, "tokens" to pack["tokens"]!!,
        "available" to JsonPrimitive(pack["available"]?.jsonPrimitive?.booleanOrNull != false),
    )

    /** A purchase request for a pack: the store checkout then carries its ids; it stays unpaid until the store confirms it. */
    private fun beginTokenPurchase(c: Call): JsonElement {
        val user = c.signedIn()
        val pack = store.require("TokenPack", c.require("packId"))
        if (pack["available"]?.jsonPrimitive?.booleanOrNull == false) throw ApiError(ApiError.SCRIPT_FAILED, "This pack is not available.")
        val intent = store.create("TokenPurchaseIntent", obj(
            "user" to Store.pointer("_User", user.id), "pack" to Store.pointer("TokenPack", pack.id), "productId" to pack["productId"]!!,
            "tokens" to pack["tokens"]!!, "provider" to JsonPrimitive(c.require("provider")), "requestId" to JsonPrimitive(c.require("requestId")),
            "status" to JsonPrimitive("unpaid"),
        ))
        return obj(
            "intentId" to JsonPrimitive(intent.id), "productId" to pack["productId"]!!, "tokens" to pack["tokens"]!!,
            "accountId" to JsonPrimitive(user.id), "profileId" to JsonPrimitive(intent.id),
        )
    }

    private fun purchaseIntent(user: JsonObject, intentId: String): JsonObject =
        store.get("TokenPurchaseIntent", intentId)?.takeIf { (it["user"] as JsonObject).string("objectId") == user.id }
            ?: throw ApiError(ApiError.OBJECT_NOT_FOUND, "No purchase $intentId.")

    /** COMPLETE spends a simulated reservation: its tokens leave the balance and the reservation ends. */
    private fun performTokenOperation(c: Call): JsonElement {
        val wallet = wallet(c.signedIn())
        val reservation = wallet["reservation"] as? JsonObject
        if (reservation == null || reservation.string("operationId") != c.require("operationId") || reservation.string("kind") == "AI") {
            throw ApiError(ApiError.OBJECT_NOT_FOUND, "No simulated reservation ${c.require("operationId")}.")
        }
        if (c.require("action") != "COMPLETE") throw ApiError(ApiError.SCRIPT_FAILED, "Unknown action ${c.require("action")}.")
        val cap = reservation.long("cap")
        val updated = store.update("TokenWallet", wallet.id, obj(
            "balance" to JsonPrimitive(wallet.long("balance") - cap),
            "reserved" to JsonPrimitive(maxOf(wallet.long("reserved") - cap, 0)),
            "reservation" to JsonNull,
        ))
        return obj("wallet" to walletJson(updated))
    }

    companion object {
        fun obj(vararg pairs: Pair<String, JsonElement>) = JsonObject(linkedMapOf(*pairs))

        fun where(vararg pairs: Pair<String, JsonElement>) = JsonObject(linkedMapOf(*pairs))
    }
}
