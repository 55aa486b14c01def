/*
 * Adapts an int status code to the zzr callback by boxing the code and forwarding it through zzb.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzaw;
import com.google.android.gms.internal.play_billing.zzr;

public final class IntResultCallback extends zzaw {
    
    public final zzr callback;

    public IntResultCallback(zzr callback) {
        this.callback = callback;
    }

    @Override
    public final void zza(int statusCode) {
        callback.zzb(Integer.valueOf(statusCode));
    }
}
