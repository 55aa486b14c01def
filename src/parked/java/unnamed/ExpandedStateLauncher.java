/*
 * Function0 that asks the state holder's check whether the Expanded value is accepted. If it is,
 * it launches a y52 task for the sheet state on the given scope. It returns TRUE in both cases, so
 * the result never shows whether anything was launched.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ExpandedStateLauncher implements Function0 {
    public final hb3 stateHolder;
    public final P60 scope;
    public final hb3 sheetState;

    public ExpandedStateLauncher(hb3 stateHolder, P60 scope, hb3 sheetState) {
        this.stateHolder = stateHolder;
        this.scope = scope;
        this.sheetState = sheetState;
    }

    @Override
    public final Object invoke() {
        if (this.stateHolder.d.d_3.invoke(ib3.Expanded).booleanValue()) {
            y52 expandTask = new y52(this.sheetState, null);
            kL3.e(this.scope, null, null, expandTask, 3);
        }
        return Boolean.TRUE;
    }
}
