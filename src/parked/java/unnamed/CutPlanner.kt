/*
 * Runs the phone side of a watch-face transfer as a state machine. onReply routes each watch reply
 * by state: Checking goes to onCheckReply, Sending to onSendReply, and AwaitingDraw to
 * onDrawReply. Each reply returns an Outcome: Progress with the next event to send, Await to keep
 * polling, Idle, or Commit with a final result. onCheckReply validates the watch and picks a face
 * variant through parseVariants, then cuts it into parts before moving to Sending. seenReplies and
 * imageCounts last across replies and limit how often an error can be retried.
 */
package unnamed

import io.facer.kmm.domain.garmin.GarminWireException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

class CutPlanner(private val face: ServiceConfig) {
    private val cutter = Cutter()
    /**
     * Only onCheckReply moves this to Sending, and only onSendReply moves it to AwaitingDraw;
     * nothing moves it back to Checking.
     */
    private var state: State = State.Checking
    /**
     * Starts as face.baseUrl and is carried in every BeginEvent; it is a public var, so the caller
     * can replace it between replies.
     */
    var watchId: String = face.baseUrl
    /**
     * Holds error strings already given one retry; a second reply with the same retryable,
     * no-pending or image-auth error commits a failure instead.
     */
    private val seenReplies: MutableSet<String> = mutableSetOf()
    /**
     * Maps a StepEvent seq to how many times it has been resent after a native-image- error;
     * counts 0 and 1 allow a resend, 2 does not.
     */
    private val imageCounts: MutableMap<Int, Int> = mutableMapOf()

    /**
     * Works only in Sending and otherwise commits INTERRUPTED "no-plan". The BeginEvent carries
     * the whole cut and restarts the transfer from the first part.
     */
    fun planCut(): Outcome {
        val plan = (state as? State.Sending)
            ?: return Outcome.Commit(CommitResult.Error(ReplyStatus.INTERRUPTED, "no-plan"))
        return Outcome.Progress(NativeProgressEvent.BeginEvent(face.tx, watchId, plan.cut))
    }

    /**
     * pending is the event most recently sent; it is used only when the reply is an error and the
     * same event may be resent.
     */
    fun onReply(
        pending: NativeProgressEvent,
        reply: GarminReply,
    ): Outcome = when (state) {
        State.Checking -> onCheckReply(reply)
        is State.Sending -> onSendReply(pending, reply)
        is State.AwaitingDraw -> onDrawReply(reply)
    }

    private fun onCheckReply(reply: GarminReply): Outcome {
        // A null ok counts as failure; nothing has been sent yet, so a StatusEvent stands in as
        // the pending event.
        if (reply.ok != true) {
            return handleError(NativeProgressEvent.StatusEvent(face.tx), reply)
        }
        // The watch is identified only by matching its reported part number against the known
        // device list.
        val watch =
            GarminDevice.DEVICES.firstOrNull { it.partNumber == reply.partNumber }
                ?: return Outcome.Commit(
                    CommitResult.Error(ReplyStatus.NOT_AVAILABLE_FOR_WATCH, "part-number"),
                )

        val screenSize = reply.partSize
        // The reported screen size must equal the device's width, so a reply of 260 for a device
        // of width 280 is refused.
        if (screenSize == null || screenSize != watch.width) {
            return Outcome.Commit(
                CommitResult.Error(ReplyStatus.NOT_AVAILABLE_FOR_WATCH, "display-size"),
            )
        }

        // nativeFlag must be exactly 1, and maxVersion and partCount must be present; this check
        // is why maxVersion!! further down cannot throw.
        if (reply.nativeFlag != 1 ||
            reply.maxVersion == null ||
            reply.partCount == null
        ) {
            return Outcome.Commit(CommitResult.Error(ReplyStatus.UPDATE_WATCH_APP, "runtime"))
        }

        if (!reply.failed.isNullOrEmpty()) {
            return Outcome.Commit(CommitResult.Url(watch, reply.failed))
        }

        // The watch already shows this face, so Ready is committed without sending anything.
        if (reply.active == face.tx) {
            return Outcome.Commit(CommitResult.Ready(watch))
        }

        // size is the reply's screen size, which by this point equals watch.width.
        when (val result = parseVariants(universal = face.universal, deviceId = watch.deviceId, size = screenSize)) {
            is Refusal -> {
                return Outcome.Commit(
                    CommitResult.Error(replyStatus(result.reason), result.reason.name.lowercase()),
                )
            }

            is ParseSuccess -> {
                val json = result.value.json
                val header = json["header"] as JsonObject
                // A missing or non-integer header version is reported as MALFORMED, which
                // replyStatus turns into NOT_AVAILABLE_FOR_WATCH.
                val headerVersion = header["v"]?.let { JsonValues.asInt(it) }
                    ?: return Outcome.Commit(
                        CommitResult.Error(
                            replyStatus(ParseError.MALFORMED),
                            ParseError.MALFORMED.name.lowercase(),
                        ),
                    )
                // A face header newer than the watch runtime supports asks for a watch app update;
                // for example, v=3 against maxVersion=2 is refused.
                if (headerVersion > reply.maxVersion!!) {
                    return Outcome.Commit(
                        CommitResult.Error(ReplyStatus.UPDATE_WATCH_APP, "header-version"),
                    )
                }
                val cut: Cut = try {
                    cutter.toCut(result.value)
                } catch (e: GarminWireException) {
                    return Outcome.Commit(
                        CommitResult.Error(
                            replyStatus(ParseError.MALFORMED),
                            ParseError.MALFORMED.name.lowercase(),
                        ),
                    )
                }
                // Each part is encoded once and the result is discarded, so encoding errors appear
                // before any transfer starts.
                try {
                    for (part in cut.parts) {
                        WireElementCodec.toNative(part)
                    }
                } catch (e: GarminWireException) {
                    return Outcome.Commit(
                        CommitResult.Error(
                            replyStatus(ParseError.MALFORMED),
                            ParseError.MALFORMED.name.lowercase(),
                        ),
                    )
                }
                // Up to 255 parts are accepted; 256 commits FACE_TOO_LARGE through replyStatus.
                if (cut.parts.size > 255) {
                    return Outcome.Commit(
                        CommitResult.Error(
                            replyStatus(ParseError.TOO_MANY_PARTS),
                            ParseError.TOO_MANY_PARTS.name.lowercase(),
                        ),
                    )
                }
                val selected = result.value.first()
                val dynamic = (selected["m"] as? JsonObject)?.get("images") as? JsonArray
                    ?: JsonArray(emptyList())
                // Static images and the optional m.images are counted by the distinct string in
                // each entry's first slot; entries a, b, a give 2. This count later has to equal
                // the watch's nativeCount.
                val images = (selected["images"] as JsonArray) + dynamic
                val imageCount =
                    images.map { (it as JsonArray)[0].let { value -> JsonValues.asString(value) } }
                        .distinct()
                        .size
                // State must be Sending before planCut runs, or planCut would commit "no-plan".
                state = State.Sending(watch, cut, imageCount)
                return planCut()
            }

        }
    }

    // Picks the variant that best fits the device and folds its header into the face header.
    private fun parseVariants(universal: JsonObject, deviceId: String, size: Int): ParseResult {
        // Any of the three required top-level members missing or of the wrong type refuses as
        // MALFORMED.
        val devices = universal["devices"] as? JsonObject ?: return Refusal(ParseError.MALFORMED)
        val variants = universal["variants"] as? JsonArray ?: return Refusal(ParseError.MALFORMED)
        val header = universal["header"] as? JsonObject ?: return Refusal(ParseError.MALFORMED)
        // Every device entry must parse, not only the target's; the return inside the inline
        // lambda leaves parseVariants itself.
        val deviceSpecs = devices.mapValues { (_, value) ->
            DeviceSpec.parse(value) ?: return Refusal(ParseError.MALFORMED)
        }
        val device = deviceSpecs[deviceId] ?: return Refusal(ParseError.DEVICE_NOT_SUPPORTED)
        if (device.size != size) {
            return Refusal(ParseError.SIZE_MISMATCH)
        }
        // specs lines up by index with variants, so an index into candidates selects the matching
        // JSON variant.
        val specs = variants.map { element ->
            val variant = element as? JsonObject ?: return Refusal(ParseError.MALFORMED)
            DeviceSpec.parse(variant) ?: return Refusal(ParseError.MALFORMED)
        }
        // Every variant, not only the chosen one, must have an object header or no header, and may
        // use only the allowed keys; a malformed header is reported before unsupported keys.
        for (element in variants) {
            val variant = element as JsonObject
            val variantHeader = variant["header"]
            val reason = when {
                variantHeader != null && variantHeader !is JsonObject -> ParseError.MALFORMED
                !variant.keys.all { it in FaceDocument.VARIANT_KEYS } -> ParseError.UNSUPPORTED_CONTENT
                (variantHeader as JsonObject?)?.keys?.all { it in FaceDocument.VARIANT_HEADER_KEYS } == false ->
                    ParseError.UNSUPPORTED_CONTENT
                else -> null
            }
            if (reason != null) {
                return Refusal(reason)
            }
        }

        // Among variants the device can show, the one asking for the most features wins; ties are refused.
        val candidates = specs.indices.filter {
            // For a device with features {a,b,c}, variants needing {a}, {a,b} and {a,d} leave
            // candidates {a} and {a,b}, and {a,b} wins with 2. No candidates, or two tied at the
            // widest count, refuse as MALFORMED.
            specs[it].size == device.size && device.features.containsAll(specs[it].features)
        }
        val widest = candidates.maxOfOrNull { specs[it].features.size }
            ?: return Refusal(ParseError.MALFORMED)
        val chosen = candidates.filter { specs[it].features.size == widest }.singleOrNull()
            ?: return Refusal(ParseError.MALFORMED)

        val variant = variants[chosen] as JsonObject
        val variantHeader = variant["header"] as JsonObject? ?: JsonObject(emptyMap())
        // On a key clash, the variant's header value replaces the shared header's value.
        val mergedHeader = JsonObject(header + variantHeader)
        val body = JsonObject(variant - "header")
        val headerMeta = mergedHeader["m"]
        val bodyMeta = body["m"]
        // The checks run in order and the first match decides the reason.
        val reason: ParseError? = when {
            // m must be an object wherever it appears, and must appear in both the merged header
            // and the body or in neither.
            headerMeta != null && headerMeta !is JsonObject -> ParseError.MALFORMED
            bodyMeta != null && bodyMeta !is JsonObject -> ParseError.MALFORMED
            (headerMeta == null) != (bodyMeta == null) -> ParseError.MALFORMED
            !universal.keys.all { it in FaceDocument.TOP_LEVEL_KEYS } -> ParseError.UNSUPPORTED_CONTENT
            !mergedHeader.keys.all { it in FaceDocument.HEADER_KEYS } -> ParseError.UNSUPPORTED_CONTENT
            !body.keys.all { it in FaceDocument.VARIANT_KEYS } -> ParseError.UNSUPPORTED_CONTENT
            (headerMeta as? JsonObject)?.keys?.all { it in FaceDocument.HEADER_META_KEYS } == false ->
                ParseError.UNSUPPORTED_CONTENT
            (bodyMeta as? JsonObject)?.keys?.all { it in FaceDocument.VARIANT_META_KEYS } == false ->
                ParseError.UNSUPPORTED_CONTENT
            // s and q are allowed only when absent or set to an empty array.
            !mergedHeader["s"].let { it == null || it is JsonArray && it.isEmpty() } -> ParseError.UNSUPPORTED_CONTENT
            !mergedHeader["q"].let { it == null || it is JsonArray && it.isEmpty() } -> ParseError.UNSUPPORTED_CONTENT
            else -> {
                // The meta pair is added only when headerMeta exists; the both-or-neither rule
                // above guarantees bodyMeta is then an object, so its cast holds.
                val layers = listOfNotNull(
                    mergedHeader to body,
                    (headerMeta as? JsonObject)?.let { it to (bodyMeta as JsonObject) },
                )
                // Each top layer needs arrays f, t, a, p and l, and each bottom layer needs arrays
                // images, r, f and a; f and a must have the same length in top and bottom.
                val wellFormed = layers.all { (top, bottom) ->
                    listOf("f", "t", "a", "p", "l").all { top[it] is JsonArray } &&
                        listOf("images", "r", "f", "a").all { bottom[it] is JsonArray } &&
                        (top["f"] as JsonArray).size == (bottom["f"] as JsonArray).size &&
                        (top["a"] as JsonArray).size == (bottom["a"] as JsonArray).size
                }
                if (!wellFormed || universal["format"] == null || universal["featureReport"] == null) {
                    ParseError.MALFORMED
                } else {
                    // The 64 limit counts every image entry across both layers, duplicates
                    // included, unlike the distinct count taken in onCheckReply.
                    val images = layers.flatMap { it.second["images"] as JsonArray }
                    when {
                        !images.all { image ->
                            (image as? JsonArray)?.firstOrNull()?.let { JsonValues.asString(it) } != null
                        } -> ParseError.MALFORMED
                        images.size > 64 -> ParseError.TOO_MANY_IMAGES
                        else -> null
                    }
                }
            }
        }
        if (reason != null) {
            return Refusal(reason)
        }
        // The returned document drops devices, holds the merged header, and keeps the chosen body
        // as a one-element variants array.
        val trimmed = (universal - "devices").mapValues { (key, value) ->
            when (key) {
                "header" -> mergedHeader
                "variants" -> JsonArray(listOf(body))
                else -> value
            }
        }
        return ParseSuccess(FaceDocument(JsonObject(trimmed)))
    }

    private fun onSendReply(
        pending: NativeProgressEvent,
        reply: GarminReply,
    ): Outcome {
        // This cast holds because onReply routes here only in Sending.
        val plan = state as State.Sending
        val watch = plan.watch

        val validPartNumber = reply.partNumber == watch.partNumber
        val validDisplay = reply.partSize != null && reply.partSize == watch.width

        // A changed part number or screen size in mid-transfer means another watch answered.
        if (!(validPartNumber && validDisplay)) {
            return Outcome.Commit(CommitResult.Error(ReplyStatus.INTERRUPTED, "another-watch"))
        }

        // A failed value wins first. If the face is not yet active, null lets error and count
        // handling run. If it is active and rendered, the result is Done. If it is active but not
        // rendered, the state moves to AwaitingDraw and polling continues.
        val outcome: Outcome? = when {
            !reply.failed.isNullOrEmpty() -> Outcome.Commit(CommitResult.Url(watch, reply.failed))

            reply.active != face.tx -> null

            reply.rendered == face.tx -> Outcome.Commit(CommitResult.Done(watch, true))

            else -> {
                state = State.AwaitingDraw(watch)
                Outcome.Await(NativeProgressEvent.StatusEvent(face.tx))
            }
        }
        if (outcome != null) {
            return outcome
        }
        if (reply.ok != true) {
            return handleError(pending, reply)
        }
        // A null partCount also goes to checkCounts, which rejects it as "reply-fields"; a
        // partCount of 0 at this point commits "reply-invariants".
        if (reply.partCount != 0) {
            return checkCounts(plan, reply)
        }
        return Outcome.Commit(CommitResult.Error(ReplyStatus.INTERRUPTED, "reply-invariants"))
    }

    private fun checkCounts(
        plan: State.Sending,
        reply: GarminReply,
    ): Outcome {
        val partNext = reply.partNext
        val partCount = reply.partCount
        val nativeNext = reply.nativeNext
        val nativeCount = reply.nativeCount
        if (partNext == null || partCount == null || nativeNext == null || nativeCount == null) {
            return Outcome.Commit(CommitResult.Error(ReplyStatus.INTERRUPTED, "reply-fields"))
        }

        // For example, partCount 12 and partNext 12 mean every part has arrived.
        val allPartsSent = (partCount > 0 && partNext == partCount)
        // partNext must lie in 0..partCount, and a non-zero partCount must equal the cut's part
        // count; 11 reported against 12 cut parts is refused.
        val validCounts = partNext in 0..partCount && (partCount == 0 || partCount == plan.cut.parts.size)
        // nativeCount must stay 0 until all parts are sent, and then it must equal the distinct
        // image count from the plan.
        val validNativeCounts = nativeNext in 0..nativeCount && (!allPartsSent || nativeCount == plan.distinctImages) && (nativeCount == 0 || allPartsSent)

        val repeatedOrMaximallyInvalid = !(validCounts && validNativeCounts)
        if (repeatedOrMaximallyInvalid) {
            return Outcome.Commit(CommitResult.Error(ReplyStatus.INTERRUPTED, "reply-invariants"))
        }

        // partNext 0 restarts with BeginEvent, a lower partNext sends that part next, finished
        // parts with images left send StepEvent nativeNext, and everything sent with the face
        // still inactive commits "not-activated".
        if (partCount > 0) {
            return when {
                partNext == 0 -> {
                    planCut()
                }

                partNext < partCount -> {
                    Outcome.Progress(NativeProgressEvent.PartEvent(face.tx, partNext, plan.cut))
                }

                nativeNext < nativeCount -> {
                    Outcome.Progress(NativeProgressEvent.StepEvent(face.tx, nativeNext))
                }

                else -> {
                    Outcome.Commit(CommitResult.Error(ReplyStatus.INTERRUPTED, "not-activated"))
                }
            }
        }

        // Reached only with partCount 0, which is possible through the retryable-error path; the
        // transfer restarts from the beginning.
        return planCut()
    }

    private fun onDrawReply(reply: GarminReply): Outcome {
        val watch = (state as State.AwaitingDraw).watch

        val validPartNumber = reply.partNumber == watch.partNumber
        val validDisplay = reply.partSize != null && reply.partSize == watch.width

        if (!(validPartNumber && validDisplay)) {
            return Outcome.Commit(CommitResult.Error(ReplyStatus.INTERRUPTED, "another-watch"))
        }

        // Only rendered matching this face ends the draw wait; otherwise the watch keeps being
        // polled with StatusEvent.
        return when {
            !reply.failed.isNullOrEmpty() -> Outcome.Commit(CommitResult.Url(watch, reply.failed))

            reply.rendered != null && reply.rendered == face.tx -> {
                Outcome.Commit(CommitResult.Done(watch, true))
            }

            else -> {
                Outcome.Await(NativeProgressEvent.StatusEvent(face.tx))
            }
        }
    }

    private fun handleError(
        pending: NativeProgressEvent,
        reply: GarminReply,
    ): Outcome {
        val error = reply.error ?: ""
        // The fixed table is checked first, so native-image-404 commits IMAGES_UNAVAILABLE before
        // the native-image- prefix rule below.
        val immediate = replyErrors[error]
        if (immediate != null) {
            return Outcome.Commit(CommitResult.Error(immediate, error))
        }
        if (error.startsWith("native-refused-")) {
            // dropped=true is reported when the watch says it holds no parts.
            return Outcome.Commit(CommitResult.Error(ReplyStatus.FACE_TOO_LARGE, "$error dropped=${reply.partCount == 0}"))
        }
        // On the first occurrence, the next step is worked out again from the reply's counts; this
        // needs Sending state.
        if (error in retryableReplies) {
        if (!seenReplies.add(error)) {
            return Outcome.Commit(CommitResult.Error(ReplyStatus.INTERRUPTED, error))
        }
        val plan = state as? State.Sending
            ?: return Outcome.Commit(CommitResult.Error(ReplyStatus.INTERRUPTED, "no-plan"))
        return checkCounts(plan, reply)
        }
        // On the first occurrence, the transfer restarts with a new BeginEvent.
        if (error == "native-no-pending") {
        if (!seenReplies.add(error)) {
            return Outcome.Commit(CommitResult.Error(ReplyStatus.INTERRUPTED, error))
        }
            return planCut()
        }
        // On the first occurrence, Idle is returned and nothing is sent; on the second,
        // IMAGES_UNAVAILABLE is committed.
        if (error in imageErrors) {
        if (!seenReplies.add(error)) {
            return Outcome.Commit(CommitResult.Error(ReplyStatus.IMAGES_UNAVAILABLE, error))
        }
        return Outcome.Idle
        }
        // Other image errors resend the same step at most twice per seq; a third failure on seq 4,
        // for example, commits IMAGES_UNAVAILABLE.
        if (error.startsWith("native-image-") && pending is NativeProgressEvent.StepEvent) {
        val count = imageCounts[pending.seq] ?: 0
        return if (count < 2) {
            imageCounts[pending.seq] = count + 1
            Outcome.Progress(pending)
        } else {
            Outcome.Commit(CommitResult.Error(ReplyStatus.IMAGES_UNAVAILABLE, error))
        }
        }
        // Unrecognized errors, including a missing one (reported as "unknown"), ask for a phone
        // app update.
        return Outcome.Commit(
            CommitResult.Error(ReplyStatus.UPDATE_PHONE_APP, error.ifEmpty { "unknown" }),
        )
    }

    /**
     * Size limits become FACE_TOO_LARGE and unsupported content asks for a phone app update; every
     * other reason, such as MALFORMED or SIZE_MISMATCH, becomes NOT_AVAILABLE_FOR_WATCH.
     */
    private fun replyStatus(reason: ParseError): ReplyStatus {
        return when (reason) {
            ParseError.TOO_MANY_IMAGES, ParseError.TOO_MANY_PARTS -> ReplyStatus.FACE_TOO_LARGE
            ParseError.UNSUPPORTED_CONTENT -> ReplyStatus.UPDATE_PHONE_APP
            else -> ReplyStatus.NOT_AVAILABLE_FOR_WATCH
        }
    }

    private sealed interface State {
        data object Checking : State

        /**
         * distinctImages is checked against the watch's nativeCount once all parts have been sent.
         */
        data class Sending(
            val watch: GarminDevice,
            val cut: Cut,
            val distinctImages: Int,
        ) : State

        data class AwaitingDraw(
            val watch: GarminDevice,
        ) : State
    }

    object UrlValidator {
        fun isValidUrl(url: String): Boolean =
            url.startsWith("https://") &&
                url.length <= 512 &&
                !url.contains('?') &&
                !url.contains('#')
    }

    companion object {
        /**
         * Errors that end the transfer at once with a fixed status and are never retried.
         */
        private val replyErrors: Map<String, ReplyStatus> = mapOf(
            "native-cut" to ReplyStatus.UPDATE_PHONE_APP,
            "native-parts" to ReplyStatus.UPDATE_PHONE_APP,
            "native-url" to ReplyStatus.IMAGES_UNAVAILABLE,
            "native-envelope" to ReplyStatus.UPDATE_PHONE_APP,
            "envelope" to ReplyStatus.UPDATE_PHONE_APP,
            "unsupported-op" to ReplyStatus.UPDATE_WATCH_APP,
            "native-manifest-storage" to ReplyStatus.NO_ROOM_ON_WATCH,
            "native-image-storage" to ReplyStatus.NO_ROOM_ON_WATCH,
            "native-image-404" to ReplyStatus.IMAGES_UNAVAILABLE,
        )

        /**
         * Errors that get one recovery through checkCounts before the transfer fails.
         */
        private val retryableReplies: Set<String> = setOf(
            "native-sequence",
            "native-parts-missing",
            "native-start",
        )

        /**
         * Image errors that get one wait through Idle before the transfer fails.
         */
        private val imageErrors: Set<String> = setOf(
            "native-image-401",
            "native-image-403",
            "native-image-410",
        )
    }
}
