/*
 * Restart lambda for the comments header: invoking it calls WatchfaceCommentViews.CommentsHeader
 * again with the stored key and content. The changed flags are the stored ones with bit 1 set,
 * passed through BitMaskUtil.updateChangedFlags.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeActionWithFlags implements Function2 {
    public final int changed;
    public final Function0 content;
    public final int key;

    public ComposeActionWithFlags(int key, int changed, Function0 content) {
        this.key = key;
        this.content = content;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObj, Object changedObj) {
        ((Integer) changedObj).intValue();
        WatchfaceCommentViews.CommentsHeader(this.key, this.content, (Composer) composerObj, BitMaskUtil.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
