/*
 * Function0 whose mode picks the result: mode 0 returns a new PackedIntOffset of 0, and any other
 * mode resolves TizenThemeMessageBuilder$IdHolder from the scope of Singletons.Accessor's
 * current() value.
 */
package unnamed;

import com.ralvevan.facerrel.lib.sync.local.settings.TizenThemeMessageBuilder$IdHolder;

import kotlin.jvm.functions.Function0;

public final class ProviderSupplier implements Function0 {
    public final int mode;

    public ProviderSupplier(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.mode) {
            case 0:
                result = new PackedIntOffset(0L);
                break;
            default:
                Object instance = Singletons.instance;
                result = ((Singletons.Accessor) null).current().scope.resolve(TizenThemeMessageBuilder$IdHolder.class);
                break;
        }
        return result;
    }
}
