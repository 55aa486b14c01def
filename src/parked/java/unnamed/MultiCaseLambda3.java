/*
 * One Function1 class serves many small, unrelated lambdas, chosen by the kind fixed at
 * construction. invoke switches on kind and casts its argument to the type that branch expects.
 * Some branches return Unit or the input unchanged. Others build state values, map failures to
 * errors, mutate a config, or call a passed-in callback with a fixed key.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.camera.viewfinder.compose.internal.ViewfinderExternalSurfaceKt$ViewfinderExternalSurface$1$1$1;

import com.ralvevan.facerrel.ui.activities.BottomNavBarActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class MultiCaseLambda3 implements Function1 {

    /**
     * This selects the branch in invoke. Values 0 to 16 each have their own case, and any other
     * value falls to the default branch.
     */
    public final int kind;

    public MultiCaseLambda3(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                AsyncLoader4 loader = (AsyncLoader4) obj;
                String tag = BottomNavBarActivity.TAG;
                // Returns true for any non-null loader and false for null.
                return loader != null;
            case 1:
                return Unit.INSTANCE;
            case 2:
                String text = (String) obj;

                // Returns the logical negation of StringsKt.O applied to the text, boxed as a
                // Boolean.
                return Boolean.valueOf(true ^ StringsKt.O(text));
            case 3:
                ClientPlugin.Config config = (ClientPlugin.Config) obj;
                // Mutates the passed config in place by setting enabled, then returns Unit rather
                // than the config.
                config.enabled = true;
                return Unit.INSTANCE;
            case 4:
                return Unit.INSTANCE;
            case 5:
                // A UserNotLoggedIn failure maps to the shared LoginNeededError instance. Every
                // other failure becomes a new AppException with code generic_error and a null
                // second argument.
                return ((FailureResult) obj) instanceof WatchfaceRepository2.UserNotLoggedIn ? LoginNeededError.instance : new AppException("generic_error", null);
            case 6:
                return Unit.INSTANCE;
            case 7:
                String searchText = (String) obj;
                return searchText;
            case 8:
                View it = (View) obj;
                return Unit.INSTANCE;
            case 9:
                return obj;
            case 10:
                int intValue = ((Integer) obj).intValue();
                return new IntHolder(intValue);
            case 11:
                return Unit.INSTANCE;
            case 12:
                Integer num = (Integer) obj;
                int intValue2 = num.intValue();
                // Wraps the integer as an int state value under the key totalSyncCount.
                UserAppStateValue.IntValue.IntValueVariant3 intValue2Var = new UserAppStateValue.IntValue.IntValueVariant3("totalSyncCount", intValue2);
                return intValue2Var;
            case 13:
                Boolean bool = (Boolean) obj;
                boolean booleanValue = bool.booleanValue();
                // Wraps the boolean as a state value under the key didPreviouslyLaunchWearApp.
                UserAppStateValue.BooleanValue.BooleanValueVariant16 boolValue = new UserAppStateValue.BooleanValue.BooleanValueVariant16("didPreviouslyLaunchWearApp", booleanValue);
                return boolValue;
            case 14:
                Context context = (Context) obj;

                return new ViewfinderExternalSurfaceKt$ViewfinderExternalSurface$1$1$1(context);
            case 15:
                int catDur = ((Integer) obj).intValue();
                // Integer division truncates toward zero, so 20 gives 3 and -7 gives -1.
                return Integer.valueOf(catDur / 6);
            // This case and the default both call the passed callback with a fixed string and
            // return Unit. Only the string differs.
            case 16: {
                Function1 callback = (Function1) obj;
                callback.invoke("WatchfaceFavorites");
                return Unit.INSTANCE;
            }
            default: {
                Function1 callback = (Function1) obj;
                callback.invoke("WristSelfieLikeMutation");
                return Unit.INSTANCE;
            }
        }
    }
}
