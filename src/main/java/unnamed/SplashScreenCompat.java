package unnamed;

import android.view.View;
import android.window.SplashScreenView;

public final class SplashScreenCompat {
    /**
     * Casts the given view to a {@link SplashScreenView}.
     *
     * @param view The {@link View} to convert
     * @return The {@link View} viewed as a {@link SplashScreenView}
     */
    public static SplashScreenView asSplashScreenView(View view) {
        return (SplashScreenView) view;
    }
}
