/*
 * Carries the fields of one AI creation request as a serializable value; prompt, requestId,
 * platform and mode are required, and every other field defaults to null or false.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.facer.kmm.domain.model.AiCreationRequest")
data class AiCreationRequest(
    val prompt: String,
    val requestId: String,
    val watchfaceId: String? = null,
    val platform: String,
    val model: String? = null,
    val imageQuality: String? = null,
    val photoBase64: String? = null,
    val mode: String,
    val referenceMode: String? = null,
    val reasoningEffort: String? = null,
    val imageModel: String? = null,
    val quoteId: String? = null,
    val waitForFullConversion: Boolean = false,
) {
  /**
   * Returns a copy with only quoteId changed; passing null clears it.
   */
  fun withQuoteId(quoteId: String?) = copy(quoteId = quoteId)
}
