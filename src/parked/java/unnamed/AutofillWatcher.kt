/*
 * Relays semantics changes of one AndroidComposeView to autofillManager. Method a compares a
 * node's old and new configuration for a content-type key, a toggle key and a text key. For each
 * of these it calls autofillManager.b with true when the key appears and false when it disappears,
 * and calls autofillManager.a with the new value when the key changes. It also adds or removes the
 * node id in state as the Y43.q flag comes and goes. Method c checks the nodes behind a previous
 * and a current object: a previous node gets notifyViewExited, and a current node gets a callback
 * registered.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue
import androidx.compose.ui.platform.AndroidComposeView

/**
 * Observes semantics tree changes and notifies the Autofill framework.
 */
class AutofillWatcher(
    val autofillManager: wy2,
    val autofillTree: W43,
    val view: AndroidComposeView,
    val callbackRegistry: KM2,
    val viewName: String,
) : gq(),
    M43,
    xS0 {
    var isAutofillPending: Boolean = false
    val boundsRect = Rect()

    init {
        /** Specify that Autofill is available for this view. */
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES)
    }

    /**
     * Initialisers run in declaration order, so the init block has already marked the view before
     * its id is read; checkNotNull throws IllegalStateException if the view has no autofill id.
     */
    val autofillId: AutofillId = checkNotNull(view.autofillId)

    val state =
        y92(null)

    override fun a(
        node: iE1,
        oldConfig: J43?,
    ) {
        val oldProps = oldConfig
        val newProps: J43? = node.d()
        val vId = node.b_4

        // A null configuration counts as the key being absent, so a node seen for the first time
        // reports each present key as appearing.
        val oldContentType = if (oldProps != null) K43.a(oldProps, Y43.E)?.b else null
        val newContentType =
            if (newProps != null) K43.a(newProps, Y43.E)?.b else null

        // This uses reference inequality, so equal but distinct values still enter the branch;
        // when both are non-null and Y43.r is not W30.a.a, nothing is called.
        if (oldContentType !== newContentType) {
            when {
                oldContentType == null -> {
                    autofillManager.b(view, vId, true)
                }
                newContentType == null -> {
                    autofillManager.b(view, vId, false)
                }
                // newProps!! holds here because newContentType can only be non-null when newProps
                // was non-null.
                K43.a(newProps!!, Y43.r) == W30.a.a -> {
                    autofillManager.a(
                        view,
                        vId,
                        AutofillValue.forText(newContentType),
                    )
                }
            }
        }

        val oldToggleableState = if (oldProps != null) K43.a(oldProps, Y43.J) else null
        val newToggleableState = if (newProps != null) K43.a(newProps, Y43.J) else null
        if (oldToggleableState != newToggleableState) {
            when {
                oldToggleableState == null -> {
                    autofillManager.b(view, vId, true)
                }
                newToggleableState == null -> {
                    autofillManager.b(view, vId, false)
                }
                K43.a(newProps!!, Y43.r) == W30.a.b -> {
                    val value =
                        when (newToggleableState) {
                            IB3.On -> true
                            IB3.Off -> false
                            else -> null
                        }
                    if (value != null) {
                        autofillManager.a(view, vId, AutofillValue.forToggle(value))
                    }
                }
            }
        }

        val oldText = if (oldProps != null) K43.a(oldProps, Y43.s) else null
        val newText = if (newProps != null) K43.a(newProps, Y43.s) else null
        if (oldText != newText) {
            if (oldText == null) {
                autofillManager.b(view, vId, true)
            } else if (newText == null) {
                autofillManager.b(view, vId, false)
            } else {
                autofillManager.a(
                    view,
                    vId,
                    (newText as ca).a,
                )
            }
        }

        // A null configuration reads as false, so gaining the key on first sight counts as a
        // change from false to true.
        val oldIsPass = oldProps?.a?.a(Y43.q) == true
        val newIsPass = newProps?.a?.a(Y43.q) == true
        if (oldIsPass != newIsPass) {
            /** Keep the tracked node set in step with the Y43.q property. */
            if (newIsPass) {
                state.b(vId)
            } else {
                state.e(vId)
            }
        }
    }

    /**
     * The previous and current halves run independently, and a null argument only skips its half;
     * a node counts only if its configuration holds I43.g or I43.h.
     */
    override fun c(
        previous: bT0?,
        current: cT0?,
    ) {
        if (previous != null) {
            val vId = Yj0.f(previous)
            if (vId != null) {
                val config = vId.d()
                if (config != null) {
                    if (config.a.a(I43.g) || config.a.a(I43.h)) {
                        val id = vId.b_4
                        autofillManager.a.notifyViewExited(view, id)
                    }
                }
            }
        }
        if (current != null) {
            val vId = Yj0.f(current)
            if (vId != null) {
                val config = vId.d()
                if (config != null) {
                    if (config.a.a(I43.g) || config.a.a(I43.h)) {
                        val id = vId.b_4
                        // H7 holds this watcher and the same id, and it is registered in
                        // callbackRegistry under that id.
                        callbackRegistry.a.e(id, H7(this, id))
                    }
                }
            }
        }
    }
}
