/*
 * Two-argument function whose behavior depends on kind. Kind 0 renders a MenuItemView for a
 * ConnectedDevice, and kind 1 renders a ModuleCard for a ModuleEntry with a Function1. Any other
 * kind finishes a bitmap capture session and reports success or failure to a callback. The
 * two-argument constructor always sets kind 2, and the four-argument one takes kind from its
 * caller.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.ralvevan.facerrel.renderer.BitmapCapturer;
import com.ralvevan.facerrel.renderer.RenderTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DispatchLambda3 implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchLambda3(BitmapCapturer.CaptureSession captureSession, BitmapResultCallback bitmapResultCallback) {
        this.kind = 2;
        this.first = captureSession;
        this.second = bitmapResultCallback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                o30 composer = (o30) obj;
                ((Integer) obj2).getClass();
                // In both composable cases the incoming int is only unboxed, so a null throws.
                // adjustFlags is always called with 1, whatever was passed.
                int changed = ConstantsUtils.adjustFlags(1);
                MenuItemView.render((ConnectedDevice) this.first, (Modifier2) this.second, composer, changed);
                return Unit.INSTANCE;
            case 1:
                o30 composer2 = (o30) obj;
                ((Integer) obj2).getClass();
                int changed2 = ConstantsUtils.adjustFlags(1);
                ModuleCard.render((ModuleEntry) this.first, (Function1) this.second, composer2, changed2);
                return Unit.INSTANCE;
            default:
                Bitmap bitmap = (Bitmap) obj;
                RenderTask.Error error = (RenderTask.Error) obj2;
                BitmapCapturer.CaptureSession captureSession = (BitmapCapturer.CaptureSession) this.first;
                // The session is finished before the result is examined, so it ends in every
                // outcome: success, failure, and the null cases that throw below.
                captureSession.finish();
                BitmapResultCallback bitmapResultCallback = (BitmapResultCallback) this.second;
                // An error takes precedence: a non-null error reports Failure even when a bitmap
                // was also passed.
                if (error != null) {
                    bitmapResultCallback.invoke(new BitmapCapturer.CaptureResult.Failure(error));
                } else {
                    if (bitmap == null) {
                        throw new IllegalArgumentException("Required value was null.");
                    }
                    Rect rect = captureSession.lastBounds;
                    if (rect == null) {
                        throw new IllegalArgumentException("Required value was null.");
                    }
                    // The bounds are copied into a new Rect, so later changes to the session's
                    // lastBounds do not alter the reported result.
                    Rect rect2 = new Rect(rect);
                    bitmapResultCallback.invoke(new BitmapCapturer.CaptureResult.Success(bitmap, rect2));
                }
                return Unit.INSTANCE;
        }
    }

    public DispatchLambda3(Object first, int flags, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
