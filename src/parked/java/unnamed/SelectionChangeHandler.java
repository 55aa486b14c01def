/*
 * Applies a requested text selection given a start offset, an end offset and a flag. When the flag
 * is false, both offsets are first mapped through edit.M. If edit.K is set, and the range differs
 * from the current one and lies inside the text, the range is sent through edit.J.v as a new hy3.
 * The return value says whether that happened.
 */
package unnamed;

public final class SelectionChangeHandler implements HX0 {
    public final x60 editor;

    public SelectionChangeHandler(x60 editor) {
        this.editor = editor;
    }

    @Override
    public final Object x(Object obj, Object obj2, Object obj3) {
        int intValue = ((Number) obj).intValue();
        int intValue2 = ((Number) obj2).intValue();
        boolean booleanValue = ((Boolean) obj3).booleanValue();
        x60 edit = this.editor;
        // Offsets not yet in original coordinates get mapped first
        if (!booleanValue) {
            intValue = edit.M.a(intValue);
        }
        int start = intValue;
        if (!booleanValue) {
            intValue2 = edit.M.a(intValue2);
        }
        int end = intValue2;
        boolean handled = false;
        if (edit.K) {
            long selection = edit.y.b;
            int zeroRange = iz3.c;
            // The current selection is packed into one long, start in the high 32 bits and end in
            // the low 32. For example, 3..7 is (3L << 32) | 7. An identical range returns false
            // without changes.
            if (start != ((int) (selection >> 32)) || end != ((int) (selection & 4294967295L))) {
                // The bounds are checked regardless of order, so a reversed range such as 7..3
                // passes when both offsets lie in 0..length. Out-of-range offsets reset N and
                // return false.
                if (Math.min(start, end) >= 0 && Math.max(start, end) <= edit.y.a.b.length()) {
                    // Only mapped, non-collapsed ranges call N.h(true); collapsed ranges, or
                    // offsets that came in unmapped, clear N with t(false) and q(None).
                    if (!booleanValue && start != end) {
                        edit.N.h(true);
                    } else {
                        Kx3 state2 = edit.N;
                        state2.t(false);
                        state2.q(p61.None);
                    }
                    edit.J.v.invoke(new hy3(edit.y.a, jz3.b(start, end), null));
                    handled = true;
                } else {
                    Kx3 state = edit.N;
                    state.t(false);
                    state.q(p61.None);
                }
            }
        }
        return Boolean.valueOf(handled);
    }
}
