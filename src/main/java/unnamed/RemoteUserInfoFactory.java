/*
 * Builds a media session RemoteUserInfo, reordering the arguments because that constructor takes
 * the package name first, then pid and uid.
 */
package unnamed;

import android.media.session.MediaSessionManager;

public final class RemoteUserInfoFactory {
  public static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(int remotePid, int remoteUid, String packageName) {
    return new MediaSessionManager.RemoteUserInfo(packageName, remotePid, remoteUid);
  }
}
