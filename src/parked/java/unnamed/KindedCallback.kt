/*
 * A no-argument callback that dispatches on id to one of six actions. Owner and argument are cast
 * to id-specific types. Every branch returns Unit except id 3, which returns whether a scroll was
 * launched.
 */
package unnamed

import android.view.HapticFeedbackConstants
import android.view.View
import com.ralvevan.facerrel.renderer.RendererCallbacks
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class KindedCallback(
    val id: Int,
    val owner: Any?,
    val argument: Any?
) : (() -> Any?) {
    override fun invoke(): Any? {
        when (id) {
            0 -> {
                val viewModel = this.owner as AiCreationViewModel
                val referenceMode = this.argument as String
                // Copies the current UI state with only referenceMode changed and writes the copy
                // back to the mutable state.
                val state = viewModel.uiState.value.copy(referenceMode = referenceMode)
                viewModel.mutableUiState.value = state
            }
            1 -> {
                val receiver = (this.owner as ReceiptStore)
                val sc = (argument as AiPreviewItem)
                val shareReceipts = receiver.loadReceipts(sc)
                val receipts = shareReceipts.owners
                val recipientReceipts = receipts[sc.id] ?: emptyMap()
                // Adding the pair replaces sc.id's entry with its inner map minus the key
                // sc.owner. For example, {x:{a:…, b:…}} with id x and owner a becomes {x:{b:…}}. A
                // missing entry yields an empty inner map.
                val owners = receipts + (sc.id to (recipientReceipts - sc.owner))
                receiver.saveReceipts(
                    shareReceipts.copyWithOwners(owners)
                )
            }
            2 -> {
                (this.owner as View).performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                (this.argument as (() -> Unit)).invoke()
            }
            3 -> {
                val receiver = (this.owner as PagerState)
                // launch returns immediately, so true means scrollForward was started, not that it
                // finished.
                return if (receiver.canScroll()) {
                    (this.argument as CoroutineScope).launch { receiver.scrollForward() }
                    true
                } else {
                    false
                }
            }
            4 -> {
                (this.owner as ContextDispatcher).submitSecondaryContext(this.argument as StoreSectionAnalyticsContext)
            }
            else -> {
                val receiver = this.owner as RendererCallbacks
                // The pending request is cleared and update runs only if the UUID still equals the
                // current request id. An outdated id therefore changes nothing.
                if (receiver.currentRequestId == (this.argument as UUID?)) {
                    receiver.pendingRequest = null
                    receiver.update()
                }
            }
        }
        return Unit
    }
}
