/*
 * Maps a KeyframeItemState to an IndexResult holding 0 and the distance from the selection index
 * to the boundary BreakIterator2 finds in the text, or to null when it reports -1.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class MatchLocator implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        KeyframeItem item = (KeyframeItemState) obj;
        String str = item.value.text;
        long selection = item.selection;
        int zeroIndex = TextRangeInfo.ZeroIndex;
        // Keeps the low 32 bits of the packed selection as the index; with index 5 and boundary 9,
        // for example, the result is IndexResult(0, 4).
        int i = (int) (selection & 4294967295L);
        int boundary = BreakIterator2.findBoundary(i, str);
        if (boundary != -1) {
            return new IndexResult(0, boundary - i);
        }
        return null;
    }
}
