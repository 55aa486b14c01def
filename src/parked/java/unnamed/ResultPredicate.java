/*
 * Implements gF.c for camera2 capture results without reading the result.
 */
package unnamed;

import android.hardware.camera2.TotalCaptureResult;

public final class ResultPredicate implements gF.c {
    public final EW1 owner;

    public ResultPredicate(EW1 captureOwner) {
        owner = captureOwner;
    }

    @Override
    public final boolean a(TotalCaptureResult result) {
        // Never accepts a capture result.
        owner.getClass();
        return false;
    }
}
