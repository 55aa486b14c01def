/*
 * A composable lambda that renders one wrist selfie feed item. It passes its captured selfie, two
 * action callbacks, style, padding and click handler, together with the composer, to
 * LooksFeedComposables.PointerFeedItem. The Integer second argument is only null-checked, and the
 * change flags actually passed come from ChangedFlags.update(3073). Each invocation renders the
 * same captured values, so a new instance is needed whenever any of them changes.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PipelineStep implements Function2 {
    public final DomainWristSelfie selfie;
    public final Function1 onFirstAction;
    public final Function1 onSecondAction;
    public final FeedItemStyle style;
    public final FeedItemPadding padding;
    public final Function0 onClick;

    public PipelineStep(DomainWristSelfie selfie, Function1 onFirstAction, Function1 onSecondAction, FeedItemStyle style, FeedItemPadding padding, Function0 onClick, int i) {
        this.selfie = selfie;
        this.onFirstAction = onFirstAction;
        this.onSecondAction = onSecondAction;
        this.style = style;
        this.padding = padding;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerScope composer = (ComposerScope) obj;
        ((Integer) obj2).getClass();
        int changed = ChangedFlags.update(3073);
        FeedItemStyle style = this.style;
        FeedItemPadding padding = this.padding;
        Function0 onClick = this.onClick;
        LooksFeedComposables.PointerFeedItem(this.selfie, this.onFirstAction, this.onSecondAction, style, padding, onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
