/*
 * Computes which system window insets a view passes on to what lies beneath it.
 * computeSystemInsets wraps the incoming rect as system window insets and asks the view to split
 * them. The view fills outLocalInsets with the part it consumes, and the remainder is written back
 * into outInsets in place.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public final class WindowInsetsHelper2 {
    /**
     * True on API 27 (O_MR1) and later.
     */
    public static final boolean sAtLeastApi27 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    public static Method sComputeMethod;
    public static boolean sAttempted;

    public static final class ComputeInsets {
        public static void computeSystemInsets(@NonNull View curView, @NonNull Rect outInsets, @NonNull Rect outLocalInsets) {
            // WindowInsets.Builder and Insets.of(Rect) require API level 29 or higher.
            WindowInsets insets = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(outInsets)).build();
            WindowInsets to = curView.computeSystemWindowInsets(insets, outLocalInsets);
            Insets systemWindowInsets = to.getSystemWindowInsets();
            // Overwrites the caller's rect, so outInsets serves as both input and output.
            outInsets.set(systemWindowInsets.left, systemWindowInsets.top, systemWindowInsets.right, systemWindowInsets.bottom);
        }
    }
}
