/*
 * Runs one binding invocation against a different change target and group cursor, then puts the
 * composer back as it was. invoke swaps in the captured target and cursor, clears the node counts
 * and node map, and resets the root-started flag. It then calls invokeBinding with the request's
 * factory, descriptor and argument. Each saved value is restored in nested finally blocks, so the
 * composer and change recorder are restored even if the binding throws.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateRestoringAction implements Function0 {
    public final ComposerCore composer;
    public final ChangeTarget target;
    public final GroupCursor groupCursor;
    public final BindingRequest bindingRequest;

    public StateRestoringAction(ComposerCore composerCore, ChangeTarget changeTarget, GroupCursor groupCursor, BindingRequest bindingRequest) {
        this.composer = composerCore;
        this.target = changeTarget;
        this.groupCursor = groupCursor;
        this.bindingRequest = bindingRequest;
    }

    @Override
    public final Object invoke() {
        ChangeTarget target = this.target;
        GroupCursor groupCursor = this.groupCursor;
        BindingRequest bindingRequest = this.bindingRequest;
        ComposerCore composer = this.composer;
        ChangeRecorder changeRecorder = composer.changes;
        // The previous target is saved before the outer try, so the outermost finally can always
        // restore it.
        ChangeTarget previousTarget = changeRecorder.target;
        try {
            changeRecorder.target = target;
            GroupCursor previousCursor = composer.cursor;
            int[] nodeCounts = composer.nodeCounts;
            NodeMap<NodeState> nodeMap = composer.nodeMap;
            // The counts and map are nulled only after their values are saved, and they are
            // restored together with the cursor in the middle finally block.
            composer.nodeCounts = null;
            composer.nodeMap = null;
            try {
                composer.cursor = groupCursor;
                boolean rootStarted = changeRecorder.rootStarted;
                try {
                    changeRecorder.rootStarted = false;
                    composer.invokeBinding(bindingRequest.factory, bindingRequest.descriptor, bindingRequest.argument);
                } finally {
                    // Restorations run from the innermost block outwards: first the flag, then the
                    // cursor with the node counts and map, and finally the target.
                    changeRecorder.rootStarted = rootStarted;
                }
                return Unit.INSTANCE;
            } finally {
                composer.cursor = previousCursor;
                composer.nodeCounts = nodeCounts;
                composer.nodeMap = nodeMap;
            }
        } finally {
            changeRecorder.target = previousTarget;
        }
    }
}
