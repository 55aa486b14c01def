/*
 * Holds every argument that MainScreenKt.MainScreen needs and reissues that call whenever it is
 * invoked with a Composer. The arguments are six models, a string, an int, five function objects
 * and a trailing int. This acts as a restartable composable lambda. The second argument is unboxed
 * but otherwise unused. Field names do not match their contents; for example, cameraConfig holds a
 * ScreenModel and callback holds a String.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConfigInvoker implements Function2 {
    public final ScreenModel cameraConfig;
    public final SessionModel sessionConfig;
    public final RootViewModel request;
    public final TabsViewModel surfaceConfig;
    public final MyDesignsViewModel captureRequestConfig;
    public final FavoritesViewModel outputConfig;
    public final String callback;
    public final int onStart;
    public final Function2 onStop;
    public final Function0 onError;
    public final Function0 onComplete;
    public final Function0 updateCount;
    public final Function0 clearError;
    /**
     * This is not a count. It holds the changed-flags value forwarded to MainScreen.
     */
    public final int captureCompleteTimes;

    /**
     * Arguments are stored in the same order that invoke passes them to MainScreen, so the two
     * must be kept aligned.
     */
    public ConfigInvoker(ScreenModel screenModel, SessionModel sessionModel, RootViewModel rootViewModel, TabsViewModel tabsViewModel, MyDesignsViewModel myDesignsViewModel,
                  FavoritesViewModel favoritesViewModel, String str, int i2, Function2 function2, Function0 function0, Function0 function02, Function0 function03, Function0 function04, int i3) {
        this.cameraConfig = screenModel;
        this.sessionConfig = sessionModel;
        this.request = rootViewModel;
        this.surfaceConfig = tabsViewModel;
        this.captureRequestConfig = myDesignsViewModel;
        this.outputConfig = favoritesViewModel;
        this.callback = str;
        this.onStart = i2;
        this.onStop = function2;
        this.onError = function0;
        this.onComplete = function02;
        this.updateCount = function03;
        this.clearError = function04;
        this.captureCompleteTimes = i3;
    }

    @Override
    public final Object invoke(Object composer, Object obj2) {
        Composer composerParam = (Composer) composer;
        ((Integer) obj2).intValue();

        // Bit 0 is forced on before updateChangedFlags, so a stored value of 6 is passed as 7.
        MainScreenKt.MainScreen(this.cameraConfig, this.sessionConfig, this.request, this.surfaceConfig, this.captureRequestConfig, this.outputConfig, this.callback, this.onStart, this.onStop, this.onError, this.onComplete, this.updateCount, this.clearError, composerParam, ConstantsUtils.updateChangedFlags(this.captureCompleteTimes | 1));

        return Unit.INSTANCE;
    }
}
