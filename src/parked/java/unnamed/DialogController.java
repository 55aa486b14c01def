/*
 * Contract for showing, dismissing and querying a dialog owned by a HostActivity.
 */
package unnamed;

public interface DialogController {
    HostActivity getOwner();

    boolean isShowing();

    void show();

    void dismiss();
}
