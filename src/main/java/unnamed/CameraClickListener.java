package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.ralvevan.facerrel.ui.activities.WriteCommentActivity;

/**
 * The comment screen's camera button: a photo app takes the picture, and its result comes back
 * as a picked image does (request code 876).
 */
public final class CameraClickListener implements View.OnClickListener {

    private final WriteCommentActivity activity;

    public CameraClickListener(WriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 876);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No camera app found.", Toast.LENGTH_SHORT).show();
        }
    }
}
