/*
 * Composable lambda for labeled content. It gets the label from the label provider and rejects a
 * blank one. It then passes the label, scope, content and click handler to
 * LabelComposables.labeledContent, or skips the group when recomposition is not needed.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

public final class LabeledComposable implements Function3 {
    public final Function2 labelProvider;
    public final ContentHost2 style;
    public final Function3 content;
    public final Function0 onClick;

    public LabeledComposable(Function2 labelProvider, ContentHost2 style, Function3 content, Function0 onClick) {
        this.labelProvider = labelProvider;
        this.style = style;
        this.content = content;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        LabelScope scope = (LabelScope) o;
        Composer composer = (Composer) o1;
        int intValue = (Integer) o2;
        // When the caller has not settled the scope's change bits (mask 6), it records 4 if the
        // scope changed and 2 if it did not.
        if ((intValue & 6) == 0) {
            intValue |= composer.changed(scope) ? 4 : 2;
        }
        // Flags of 18 give 18 & 19 == 18, so the group may be skipped. Flags of 20, where the
        // scope changed, give 16 and force execution.
        if (composer.shouldExecute(intValue & 1, (intValue & 19) != 18)) {
            String label = (String) this.labelProvider.invoke(composer, 0);
            if (StringsKt.O(label)) {
                Checks.throwIllegalArgument("Label must not be blank");
            }
            this.style.getClass();
            // The flags are shifted left by 9 and masked with 7168, so a changed-scope value of 4
            // becomes 2048.
            LabelComposables.labeledContent.invoke(Modifier2.Companion.INSTANCE, label, Boolean.TRUE, scope, this.content, this.onClick, composer, Integer.valueOf((intValue << 9) & 7168));
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
