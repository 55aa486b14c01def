/*
 * Static pass-through that asks an InputConnection to preview a handwriting gesture, passing along
 * the cancellation signal and returning the connection's boolean result unchanged.
 */
package unnamed;

import android.os.CancellationSignal;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.PreviewableHandwritingGesture;

public final class HandwritingPreviewHelper {
    public static boolean previewGesture(InputConnection inputConnection, PreviewableHandwritingGesture handwritingGesture, CancellationSignal cancellationSignal) {
        return inputConnection.previewHandwritingGesture(handwritingGesture, cancellationSignal);
    }
}
