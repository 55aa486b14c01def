/*
 * Server stand-in (test scope): AI face creation, the cloud functions that the app's AI creation
 * screen (AiCreationViewModel) and the outcome sync (AiCreationOutcomeRepository) call. The image
 * model is not rebuilt: a generation draws a plain dial picture from the prompt (the same prompt
 * always gives the same picture) and takes its price (AiTokenPrice "image") from the user's token
 * wallet; saving packs that picture into a face of the user's own.
 */
package appserver

import appserver.CloudFunctions.Companion.obj
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.security.MessageDigest
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class AiCreations(private val server: AppServer) {
    private val store get() = server.store

    /** startAiCreation {prompt, platform}: the job, drawn at once; "failed" with an errorCode when it can't be paid or has no prompt. */
    fun start(c: CloudFunctions.Call): JsonElement {
        val user = c.signedIn()
        val prompt = c.require("prompt").trim()
        val fields = mutableMapOf<String, JsonElement>(
            "user" to Store.pointer("_User", user.id), "prompt" to JsonPrimitive(prompt),
            "platform" to JsonPrimitive(c.string("platform") ?: "android"), "stage" to JsonPrimitive("generating"),
        )
        val job = store.create("AiCreationJob", JsonObject(fields))
        val price = store.all("AiTokenPrice").firstOrNull { it.string("kind") == "image" }?.long("tokens")
            ?: throw ApiError(ApiError.SCRIPT_FAILED, "AI creation is not priced.")
        val wallet = store.all("TokenWallet").firstOrNull { (it["user"] as JsonObject).string("objectId") == user.id }
        val available = wallet?.let { it.long("balance") - it.long("reserved") } ?: 0L
        val failure = when {
            prompt.isEmpty() -> "empty_prompt"
            wallet?.get("reviewRequired")?.jsonPrimitive?.booleanOrNull == true -> "review_required"
            available < price -> "insufficient_tokens"
            else -> null
        }
        if (failure != null || wallet == null) {
            return jobJson(store.update("AiCreationJob", job.id, obj("stage" to JsonPrimitive("failed"), "errorCode" to JsonPrimitive(failure))))
        }
        val image = store.saveFile("ai_${job.id}.png", "image/png", drawDial(prompt))
        store.update("TokenWallet", wallet.id, obj("balance" to JsonPrimitive(wallet.long("balance") - price)))
        return jobJson(store.update("AiCreationJob", job.id, obj(
            "stage" to JsonPrimitive("ready"), "cost" to JsonPrimitive(price), "image" to file(image),
        )))
    }

    /** getAiCreation {jobId}: one of the user's jobs. */
    fun get(c: CloudFunctions.Call): JsonElement = jobJson(job(c.signedIn(), c.require("jobId")))

    /** getLatestAiCreation: the user's newest job, or null. */
    fun latest(c: CloudFunctions.Call): JsonElement {
        val user = c.signedIn()
        return jobsOf(user).maxByOrNull { it.string("createdAt") ?: "" }?.let(::jobJson) ?: JsonNull
    }

    /** saveAiCreation {jobId, title}: a ready job becomes a face of the user's own (once); answers {watchfaceId}. */
    fun save(c: CloudFunctions.Call): JsonElement {
        val user = c.signedIn()
        val job = job(user, c.require("jobId"))
        job.string("watchfaceId")?.let { return obj("watchfaceId" to JsonPrimitive(it)) }
        if (job.string("stage") != "ready") throw ApiError(ApiError.SCRIPT_FAILED, "The creation is not ready.")
        val title = c.string("title")?.takeIf { it.isNotBlank() } ?: job.string("prompt")!!.take(40)
        val image = store.file((job["image"] as JsonObject).string("name")!!)!!.second
        val face = store.create("Watchface", obj(
            "title" to JsonPrimitive(title), "description" to job["prompt"]!!, "user" to Store.pointer("_User", user.id),
            "status" to JsonPrimitive("private"), "premium" to JsonPrimitive(false), "aiGenerated" to JsonPrimitive(true),
            "targetPlatforms" to JsonArray(listOf(job["platform"]!!)), "platform_type" to JsonPrimitive("android"),
            "build" to JsonPrimitive("1"), "build_int" to JsonPrimitive(1), "min_client_version" to JsonPrimitive(1),
            "sync_count" to JsonPrimitive(0), "sync_count_weekly" to JsonPrimitive(0), "favoritesCount" to JsonPrimitive(0),
            "commentsCount" to JsonPrimitive(0),
        ))
        val faceFile = store.saveFile("${face.id}.face", "application/zip", faceZip(face.id, title, image))
        store.update("Watchface", face.id, obj(
            "preview" to file(store.saveFile("${face.id}_preview.png", "image/png", image)),
            "file" to file(faceFile), "optimizedFile" to file(faceFile),
        ))
        store.update("AiCreationJob", job.id, obj("watchfaceId" to JsonPrimitive(face.id)))
        return obj("watchfaceId" to JsonPrimitive(face.id))
    }

    private fun jobsOf(user: JsonObject) = store.all("AiCreationJob").filter { (it["user"] as JsonObject).string("objectId") == user.id }

    private fun job(user: JsonObject, id: String): JsonObject =
        jobsOf(user).firstOrNull { it.id == id } ?: throw ApiError(ApiError.OBJECT_NOT_FOUND, "No AI creation $id.")

    private fun jobJson(job: JsonObject) = obj(
        "jobId" to JsonPrimitive(job.id), "stage" to job["stage"]!!, "prompt" to job["prompt"]!!,
        "errorCode" to (job["errorCode"] ?: JsonNull), "cost" to (job["cost"] ?: JsonNull),
        "image" to ((job["image"] as? JsonObject)?.let { JsonPrimitive("${server.parseUrl}files/${it.string("name")}") } ?: JsonNull),
        "watchfaceId" to (job["watchfaceId"] ?: JsonNull), "createdAt" to job["createdAt"]!!,
    )

    private fun file(name: String) = obj("__type" to JsonPrimitive("File"), "name" to JsonPrimitive(name))

    private fun JsonObject.long(key: String): Long = this[key]?.jsonPrimitive?.content?.toLongOrNull() ?: 0L

    /** A face package: its description, one image layer (the dial) under the time, and the preview. */
    private fun faceZip(id: String, title: String, image: ByteArray): ByteArray {
        val description = obj("id" to JsonPrimitive(id), "title" to JsonPrimitive(title), "build" to JsonPrimitive("1"), "build_int" to JsonPrimitive(1))
        val layers = JsonArray(listOf(
            obj("id" to JsonPrimitive(1), "type" to JsonPrimitive("image"), "hash" to JsonPrimitive("dial"), "x" to JsonPrimitive(160),
                "y" to JsonPrimitive(160), "width" to JsonPrimitive(SIZE), "height" to JsonPrimitive(SIZE), "r" to JsonPrimitive(0),
                "opacity" to JsonPrimitive(100), "alignment" to JsonPrimitive(1)),
            obj("id" to JsonPrimitive(2), "type" to JsonPrimitive("text"), "text" to JsonPrimitive("#DhZ#:#Dm#"), "x" to JsonPrimitive(160),
                "y" to JsonPrimitive(170), "r" to JsonPrimitive(0), "size" to JsonPrimitive(48), "color" to JsonPrimitive("-1"),
                "opacity" to JsonPrimitive(100), "alignment" to JsonPrimitive(1), "font_family" to JsonPrimitive(0)),
        ))
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            for ((name, bytes) in listOf("description.json" to description.toString().toByteArray(), "watchface.json" to layers.toString().toByteArray(),
                "images/dial" to image, "preview.png" to image)) {
                zip.putNextEntry(ZipEntry(name)); zip.write(bytes); zip.closeEntry()
            }
        }
        return out.toByteArray()
    }

    /**
     * The picture for a prompt: a round dial on black whose colours, ring count and hand angle come
     * from the prompt's SHA-256 (so equal prompts give equal pictures), as an RGB PNG.
     */
    private fun drawDial(prompt: String): ByteArray {
        val hash = MessageDigest.getInstance("SHA-256").digest(prompt.lowercase().toByteArray())
        fun color(i: Int) = Triple(hash[i].toInt() and 0xFF, hash[i + 1].toInt() and 0xFF, hash[i + 2].toInt() and 0xFF)
        val dial = color(0)
        val ring = color(3)
        val rings = 1 + (hash[6].toInt() and 0x03)
        val angle = (hash[7].toInt() and 0xFF) / 255.0 * 2 * Math.PI
        val center = SIZE / 2.0
        val rows = ByteArrayOutputStream()
        for (y in 0 until SIZE) {
            rows.write(0)
            for (x in 0 until SIZE) {
                val dx = x + 0.5 - center
                val dy = y + 0.5 - center
                val r = Math.hypot(dx, dy) / center
                // the hand: points within 3 px of the ray from the centre at the hash's angle
                val along = dx * Math.sin(angle) - dy * Math.cos(angle)
                val across = Math.abs(dx * Math.cos(angle) + dy * Math.sin(angle))
                val pixel = when {
                    r > 1.0 -> Triple(0, 0, 0)
                    along > 0 && along < center * 0.8 && across < 3 -> Triple(255, 255, 255)
                    (1..rings).any { Math.abs(r - it / (rings + 1.0)) < 0.015 } -> ring
                    else -> dial
                }
                rows.write(pixel.first); rows.write(pixel.second); rows.write(pixel.third)
            }
        }
        val png = ByteArrayOutputStream()
        val data = DataOutputStream(png)
        data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
        fun chunk(type: String, body: ByteArray) {
            data.writeInt(body.size)
            val typed = type.toByteArray() + body
            data.write(typed)
            data.writeInt(CRC32().apply { update(typed) }.value.toInt())
        }
        chunk("IHDR", ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(SIZE); writeInt(SIZE); write(byteArrayOf(8, 2, 0, 0, 0)) } }.toByteArray())
        chunk("IDAT", ByteArrayOutputStream().also { DeflaterOutputStream(it).use { d -> d.write(rows.toByteArray()) } }.toByteArray())
        chunk("IEND", ByteArray(0))
        return png.toByteArray()
    }

    private companion object {
        const val SIZE = 320
    }
}
