/*
 * Checks a set of runtime permissions and then either starts a permission request or runs a
 * granted callback. onFinished runs after either branch. An empty permissions array counts as
 * fully granted, so onGranted runs.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PermissionRequestAction implements Function0 {
    public final Context context;
    public final Function0 onFinished;
    public final Function0 onGranted;
    public final String[] permissions;
    public final LauncherContract request;

    public PermissionRequestAction(String[] permissions, Function0 onGranted, LauncherContract request, Function0 onFinished, Context context) {
        this.permissions = permissions;
        this.onGranted = onGranted;
        this.request = request;
        this.onFinished = onFinished;
        this.context = context;
    }

    /* Launches the request if any permission is missing, otherwise runs the granted callback. */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String[] permissions = this.permissions;
        // Collects one checkSelfPermission result per permission, in array order.
        ArrayList results = new ArrayList(permissions.length);
        for (String permission : permissions) {
            results.add(Integer.valueOf(ContextCompat.checkSelfPermission(this.context, permission)));
        }
        if (!results.isEmpty()) {
            Iterator it = results.iterator();
            while (it.hasNext()) {
                // 0 is PackageManager.PERMISSION_GRANTED, so the first permission not granted ends
                // the scan.
                if (((Number) it.next()).intValue() != 0) {
                    // Launches with the whole permissions array, including permissions that are
                    // already granted.
                    this.request.launch(this.permissions);
                    this.onFinished.invoke();
                    return Unit.INSTANCE;
                }
            }
        }
        // Reached when every result is 0 or the array is empty.
        this.onGranted.invoke();
        this.onFinished.invoke();
        return Unit.INSTANCE;
    }
}
