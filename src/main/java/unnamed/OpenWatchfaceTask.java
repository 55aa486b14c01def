/*
 * Handles the result of loading a watch face. It closes the progress dialog, then does one of
 * three things: shows an error, warns that the face targets iOS, or opens the detail screen. The
 * detail screen receives the id given to the constructor, in add mode, tagged as coming from the
 * browser.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.ui.activities.MainActivity;
import com.ralvevan.facerrel.ui.activities.WatchfaceDetailActivity;
import com.ralvevan.facerrel.lib.sync.operations.Operation;
import com.ralvevan.facerrel.lib.sync.operations.task.OperationTask;
import com.ralvevan.facerrel.ui.fragments.MyWatchfacesMode;

public final class OpenWatchfaceTask extends OperationTask<String, WatchfaceItem> {
    public final ProgressDialog progressDialog;
    public final MainActivity activity;
    public final String watchfaceId;

    public OpenWatchfaceTask(Operation<String, WatchfaceItem> deployResult, ProgressDialog progressDialog, MainActivity mainActivity, String watchfaceId) {
        super(deployResult);
        this.progressDialog = progressDialog;
        this.activity = mainActivity;
        this.watchfaceId = watchfaceId;
    }

    @Override
    public final void onPostExecute(WatchfaceItem parseWatchface) {
        super.onPostExecute(parseWatchface);
        // A failing dismiss is logged and ignored, so the result is still handled.
        try {
            this.progressDialog.dismiss();
        } catch (Exception e) {
            Log.w(OpenWatchfaceTask.class.getSimpleName(), "Encountered an Exception while attempting to dismiss progress dialog; ignoring.", e);
        }
        // A null item and an item whose status is "deleted" both end in the same message; a null
        // status passes this check.
        if (parseWatchface == null || (parseWatchface.getStatus() != null && parseWatchface.getStatus().equals("deleted"))) {
            App.getInstance().showMessage("Unable to load watch face");
            return;
        }
        // Any face whose platform list includes "ios" is stopped with a dialog; a missing list
        // lets the face through.
        if (parseWatchface.giveTargetPlatforms() != null && parseWatchface.giveTargetPlatforms().contains("ios")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(R.string.dialog_wrong_platform_title);
            builder.setMessage(R.string.ios_platform_warning);
            builder.setPositiveButton(R.string.generic_okay, new DialogDismissListener());
            builder.create().show();
            return;
        }
        Intent intent = new Intent(this.activity, WatchfaceDetailActivity.class);
        // Uses the requested id, not one read from the loaded item.
        intent.putExtra("WatchfaceID", this.watchfaceId);
        intent.putExtra("MyWatchfacesModeExtra", MyWatchfacesMode.ADD.toString());
        intent.putExtra("AnalyticsOriginExtra", "From browser");
        this.activity.startActivity(intent);
    }
}
