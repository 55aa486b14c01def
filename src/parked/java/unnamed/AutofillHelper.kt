/*
 * Reports semantics and focus changes of a Compose view to autofill. sendAutofillChanges compares
 * the old and new collapsed semantics of one node, one property at a time: text, toggle state,
 * autofill value and the tracked marker. For each property it reports entry, exit or a new value
 * through the injected notifier. onFocusEvent handles nodes that carry a primary or secondary text
 * action. When such a node loses focus, the view is exited on the platform AutofillManager. When
 * such a node gains focus, an AutofillRequestAction keyed by its semantics id is queued in the
 * shared registry's requests.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.autofill.AutofillId
import android.view.autofill.AutofillManager
import android.view.autofill.AutofillValue
import androidx.compose.ui.platform.AndroidComposeView

/** Autofill event/tree handlers. */
class AutofillHelper(
    val autofillManager: AutofillNotifier,
    val owner: AutofillOwner,
    val composeView: AndroidComposeView,
    val autofillTree: AutofillNodeRegistry,
    val autofillTag: String,
) : AutofillBase(), SemanticsChangeListener, FocusChangeListener {

    var registered = false

    val visibleRect = Rect()

    init {
        // This runs before autofillId below is initialised, because Kotlin runs init blocks and
        // property initialisers in declaration order.
        composeView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
    }

    /**
     * checkNotNull throws IllegalStateException if the view has no autofill id at construction.
     */
    val autofillId: AutofillId = checkNotNull(composeView.autofillId)

    val focusHelper = FocusHelper(null)

    /**
     * The system service is looked up on every call and may be null. Only the focus-exit path uses
     * it, instead of the injected notifier.
     */
    private fun platformManager(): AutofillManager? =
        composeView.context.getSystemService(AutofillManager::class.java)

    /**
     * Each property is handled independently, so one update can send several notifications for the
     * same id.
     */
    override fun sendAutofillChanges(node: UiNode, oldConfig: SemanticsConfig?) {
        val newConfig = node.collapsedSemantics()
        val id = node.semanticsId
        val oldText = oldConfig?.let { ResolveUtils.getOrNull(it, SemanticsKeys.text) }?.text
        val newText = newConfig?.let { ResolveUtils.getOrNull(it, SemanticsKeys.text) }?.text
        val view = composeView
        // The texts are compared by reference.
        if (oldText !== newText) {
            // Text appearing reports the view as entered (true), and text vanishing reports false.
            // A changed text is sent only when the content type is the primary preset. A non-null
            // newText implies newConfig is non-null, so the !! below cannot throw.
            if (oldText == null) {
                autofillManager.notifyViewEntered(view, id, true)
            } else if (newText == null) {
                autofillManager.notifyViewEntered(view, id, false)
            } else if (ResolveUtils.getOrNull(newConfig!!, SemanticsKeys.contentType) as Presets? ==
                    Presets.Defaults.primary) {
                autofillManager.notifyValueChanged(view, id, AutofillValue.forText(newText))
            }
        }
        val oldToggle = oldConfig?.let { ResolveUtils.getOrNull(it, SemanticsKeys.toggleState) }
        val newToggle = newConfig?.let { ResolveUtils.getOrNull(it, SemanticsKeys.toggleState) }
        if (oldToggle != newToggle) {
            if (oldToggle == null) {
                autofillManager.notifyViewEntered(view, id, true)
            } else if (newToggle == null) {
                autofillManager.notifyViewEntered(view, id, false)
            } else if (ResolveUtils.getOrNull(newConfig!!, SemanticsKeys.contentType) as Presets? ==
                    Presets.Defaults.secondary) {
                // Only On and Off map to a toggle value; any other state sends no value change.
                val b =
                    when (newToggle) {
                        ToggleState.On -> true
                        ToggleState.Off -> false
                        else -> null
                    }
                if (b != null) {
                    autofillManager.notifyValueChanged(view, id, AutofillValue.forToggle(b))
                }
            }
        }
        val oldValue = oldConfig?.let { ResolveUtils.getOrNull(it, SemanticsKeys.autofillValue) }
        val newValue = newConfig?.let { ResolveUtils.getOrNull(it, SemanticsKeys.autofillValue) }
        // Unlike text and toggle, a changed autofill value is always sent, unwrapped from
        // AutofillValueWrapper, with no content-type check.
        if (oldValue != newValue) {
            if (oldValue == null) {
                autofillManager.notifyViewEntered(view, id, true)
            } else if (newValue == null) {
                autofillManager.notifyViewEntered(view, id, false)
            } else {
                autofillManager.notifyValueChanged(view, id, (newValue as AutofillValueWrapper).value)
            }
        }
        val wasTracked = oldConfig != null && oldConfig.props.contains(SemanticsKeys.trackedKey)
        val isTracked = newConfig != null && newConfig.props.contains(SemanticsKeys.trackedKey)
        // Tracking changes only when the marker's presence flips, so repeated updates with the
        // same presence neither track nor untrack twice.
        if (wasTracked != isTracked) {
            if (isTracked) {
                focusHelper.track(id)
            } else {
                focusHelper.untrack(id)
            }
        }
    }

    override fun onFocusEvent(
        previous: FocusedNode?,
        current: FocusingNode?,
    ) {
        if (previous != null) {
            val focusedNode = previous.findNode()
            if (focusedNode != null) {
                val c = focusedNode.collapsedSemantics()
                if (c != null) {
                    val props = c.props
                    if (props.contains(SemanticsActionKeys.primaryTextAction) ||
                            props.contains(SemanticsActionKeys.secondaryTextAction)) {
                        val id = focusedNode.semanticsId
                        platformManager()?.notifyViewExited(composeView, id)
                    }
                }
            }
        }

        if (current != null) {
            val newNode = current.findNode()
            if (newNode != null) {
                val c = newNode.collapsedSemantics()
                if (c != null) {
                    val props = c.props
                    if (!props.contains(SemanticsActionKeys.primaryTextAction) &&
                            !props.contains(SemanticsActionKeys.secondaryTextAction)) {
                        // Nodes without either text action queue no request.
                        return
                    }
                    val id = newNode.semanticsId
                    // A later focus on the same id replaces the earlier request.
                    autofillTree.requests.put(id, AutofillRequestAction(this, id))
                }
            }
        }
    }
}
