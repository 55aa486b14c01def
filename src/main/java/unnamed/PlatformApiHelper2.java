/*
 * Static pass-through wrappers over three Android platform calls: building a media session
 * remote-user record, asking a text classifier to classify a request, and setting camera session
 * parameters on a session configuration. Each method forwards its arguments unchanged.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.SessionConfiguration;
import android.media.session.MediaSessionManager;
import android.view.textclassifier.TextClassification;
import android.view.textclassifier.TextClassifier;

public final class PlatformApiHelper2 {

    public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(int pid, int uid, String packageName) {
        // The helper takes pid and uid first, but the platform constructor takes the package name
        // first, so the arguments are reordered here.
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public static TextClassification classifyText(
            TextClassifier classifier, final TextClassification.Request request) {
        return classifier.classifyText(request);
    }

    public static void setSessionParameters(SessionConfiguration config, CaptureRequest request) {
        config.setSessionParameters(request);
    }
}
