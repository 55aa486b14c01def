/*
 * Persists receipts, a per-owner map from key to job id, as one JSON string in the app state.
 * loadReceipts reads and decodes that string. When the string cannot be read as version 1,
 * loadReceipts rebuilds the receipts for the given owner through addOwner and saves them.
 * saveReceipts encodes the receipts, hands the string to the app state and bumps a counter, which
 * observedSaveCount exposes read-only.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull

class AiCreationRevealReceiptDataSource(
    val appState: DictationSession,
    val dispatcher: AppDispatcher,
) {
    /**
     * Missing fields decode to their defaults, so an empty JSON object loads as version 1 with no
     * owners and passes the version check.
     */
    @Serializable
    @SerialName("io.facer.kmm.data.datasources.local.AiCreationRevealReceiptDataSource.Receipts")
    data class Receipts(
        val version: Int = 1,
        val owners: Map<String, Map<String, String>> = emptyMap(),
    )

    @OptIn(ExperimentalSerializationApi::class)
    val json = Json {
        explicitNulls = false
    }

    val saveCount = MutableStateFlow(0L)

    val observedSaveCount: StateFlow<Long> = saveCount.asStateFlow()

    fun loadReceipts(owner: ReceiptOwner): Receipts {
        val raw = AppStateValues.readString(appState.result(), "aiCreationRevealReceipts")

        if (raw == null) {
            return Receipts()
        }

        // parseToJsonElement and decodeFromJsonElement report bad input with
        // SerializationException, a subclass of IllegalArgumentException. Malformed JSON and wrong
        // field shapes therefore reach the same catch as the version check.
        return try {
            val element = json.parseToJsonElement(raw)
            val version = ((element as? JsonObject)?.get("version") as? JsonPrimitive)?.intOrNull
            // require throws IllegalArgumentException, which the catch below handles, so a stored
            // version other than 1 is replaced like unreadable receipts. A missing version is read as 1.
            require(version == null || version == 1)
            json.decodeFromJsonElement(Receipts.serializer(), element)
        } catch (e: IllegalArgumentException) {
            // Unreadable stored receipts are replaced by fresh ones holding only this owner.
            val migrated = Receipts().addOwner(owner)
            saveReceipts(migrated)
            migrated
        }
    }

    fun saveReceipts(receipts: Receipts) {
        val raw = json.encodeToString(Receipts.serializer(), receipts)
        appState.setListener(AppStateUpdate.Stored.AiCreationRevealReceiptsValue(raw))
        saveCount.value = saveCount.value + 1
    }

    fun <T> runCatchingSafe(block: () -> T): Outcome<T> =
        try {
            Outcome.Success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Outcome.Failure(AppError.Unexpected(e))
        }

    fun Receipts.addOwner(owner: ReceiptOwner): Receipts {
        // Example: owners {o: {k1: j1}} plus owner o, key k2 and job j2 gives {o: {k1: j1, k2:
        // j2}}. If the key is already present, only the new job id is kept.
        val ownerReceipts = owners[owner.owner].orEmpty() + (owner.key to owner.job.jobId)
        return copy(owners = owners + (owner.owner to ownerReceipts))
    }
}
