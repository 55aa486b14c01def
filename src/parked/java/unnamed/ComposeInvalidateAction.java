/*
 * Kotlin no-argument callback that installs a new autofill callback for its node in the owner
 * view's callback registry.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ComposeInvalidateAction implements Function0 {
    public final OwnerNode owner;

    public ComposeInvalidateAction(OwnerNode owner) {
        this.owner = owner;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        NodeCapabilities node = NodeUtils.requireNode(this.owner);
        // Detached nodes are skipped entirely.
        if (!node.detached) {
            AutofillWatcher autofillWatcher = ((AndroidComposeView) OwnerLookup.requireOwner(node)).f0;
            if (autofillWatcher != null) {
                // The callback is stored under the node's id.
                autofillWatcher.callbackRegistry.callbacks.set(node.nodeId, new AutofillNodeCallback(autofillWatcher, node));
            }
        }
        // Function0 must return a value, so Unit stands in for none.
        return Unit.INSTANCE;
    }
}
