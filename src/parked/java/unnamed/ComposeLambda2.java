/*
 * Runs the tag item content for a content scope when the composer says this group must execute,
 * and otherwise skips the group.
 */
package unnamed;

import kotlin.Unit;

public final class ComposeLambda2 implements QuadFunction {
    @Override
    public final Object invoke(final Object p0, final Object p1, final Object p2, final Object p3) {
        final ContentScope contentScope = (ContentScope)p0;
        ((Integer)p1).getClass();
        final UiComposer composer = (UiComposer)p2;
        int n = (int)p3;
        // Bits 0x6 hold the scope's changed state; when they are unset it is filled in as 4 if the
        // scope changed or 2 if not.
        if ((n & 0x6) == 0x0) {
            n |= (composer.changedInstance(contentScope) ? 4 : 2);
        }
        if (composer.shouldExecute(n & 0x1, (n & 0x83) != 0x82)) {
            TagScreenContent.tagItemContent.content(contentScope, composer, n & 0xE);
        }
        else {
            composer.skipCurrentGroup();
        }
        return Unit.INSTANCE;
    }
}
