package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A named implementation of [Function0] used when checking for required camera permission.
 *
 * @param state              the current state of the required permission
 * @param permissionLauncher the launcher for the required permission
 * @param onGranted          a callback for if the required permission is already granted
 * @param onDenied           a callback for denial or dismissal of the required permission
 * @param permissionGranted  a state object for keeping track of permission state
 */
public final class PermissionCheckAction implements Function0 {
  public final PermissionState state;
  public final LauncherContract permissionLauncher;
  public final Function0 onGranted;
  public final ImageListener onDenied;
  public final MutableState permissionGranted;

  public PermissionCheckAction(PermissionState state, LauncherContract permissionLauncher, Function0 onGranted, ImageListener onDenied, MutableState permissionGranted){
    super();
    this.state = state;
    this.permissionLauncher = permissionLauncher;
    this.onGranted = onGranted;
    this.onDenied = onDenied;
    this.permissionGranted = permissionGranted;
  }

  @Override
  public final Object invoke(){
    // The first result state launches the camera permission request, the second runs the granted callback.
    var state = this.state;
    var onDenied = this.onDenied;
    // Any state that is not a Result, and any result ordinal other than 0 or 1, is reported as a
    // denial through onDenied.
    if(state instanceof PermissionState.Result) {
      PermissionState.Result result = (PermissionState.Result) this.state;
      // Branches follow the enum's declaration order, so reordering its constants changes which
      // branch runs.
      switch (result.permission.ordinal()) {
        case 0:
          // The flag is set before the request is launched, so it is already true while the
          // request is pending.
          permissionGranted.setValue(Boolean.TRUE);
          permissionLauncher.launch("android.permission.CAMERA");
          break;
        case 1:
          onGranted.invoke();
          break;
        default:
          onDenied.notifyDenied();
          break;
      }
    } else {
      onDenied.notifyDenied();
    }

    // Always returns Unit so this can stand in for a Kotlin no-argument lambda.
    return Unit.INSTANCE;
  }
}
