/*
 * Compose lambda that renders one BrandItem from the icon, title and select action captured at
 * construction. invoke casts its first argument to Composer, ignores the second, and passes the
 * flags from BitMaskUtil.updateChangedFlags(1).
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SessionLambda implements Function2 {
    public final int $icon;
    public final String $title;
    public final Function0 $select;

    public SessionLambda(int icon, int changed, String title, Function0 select) {
        this.$icon = icon;
        this.$title = title;
        this.$select = select;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changedFlags = BitMaskUtil.updateChangedFlags(1);
        DeviceItemsKt.BrandItem(this.$icon, this.$title, this.$select, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
