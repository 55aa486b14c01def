/*
 * Shows a confirmation dialog for deleting one watch face, found by looking up the
 * "extra_watchface" intent extra in the shared repository. onCreate marks the dialog as open in a
 * persisted preference and resolves the face. When the face has a preview URL, onCreate also loads
 * that image into the icon view as a circular 300x300 image. Tapping OK starts a background delete
 * task for the face's id on the shared pool executor and closes the dialog, and onDestroy clears
 * the open flag.
 */
package com.ralvevan.facerrel.ui.dialog;

import com.ralvevan.facerrel.R;
import imageloading.ImageRequest;
import imagesource.ImageSource;
import repository.WatchfaceRepository;
import task.DeleteFaceTask;
import callback.FaceDeleteCallback;

import com.ralvevan.facerrel.lib.model.resource.ImageResourceFactory;
import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;
import com.ralvevan.facerrel.lib.utils.async.Executors;
import com.ralvevan.facerrel.model.FacerPickerWatchface;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;


public class ConfirmFaceDeleteDialog extends SimpleWearableDialogActivity {

    /**
     * Target for the preview image load; it is created in onCreate before any request is made, so
     * the request always has a view to fill.
     */
    public ImageViewTarget imageTarget;

    /**
     * Null when the extra is missing or the repository has no match; in that case no preview is
     * requested and OK deletes nothing.
     */
    public FacerPickerWatchface face;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The base setup runs first. The preference key written next is the simple class name plus
        // "isOpen", e.g. "ConfirmFaceDeleteDialogisOpen", and onDestroy sets that same key back to
        // false.
        super.onCreate(savedInstanceState);

        //Set visibility of Cancel action
        this.setCancelVisible(true);

        //Update the persisted state flag
        new BooleanPreferenceState(this, ConfirmFaceDeleteDialog.class.getSimpleName() + "isOpen").set(true);

        //Retrieve face
        final String faceId = getIntent().getStringExtra("extra_watchface");
        this.face = WatchfaceRepository.getInstance().getWatchface(faceId);

        //Wrap the icon view as the image target
        final ImageView icon;
        // The icon view field is read while holding this activity's monitor, and the wrapper below
        // is built from that local copy.
        synchronized (this) {
            icon = iconView;
        }
        imageTarget = new ImageViewTarget(icon);

        //Configure ImageRequest
        if (this.face != null && this.face.getPreviewImageUrl() != null) {
            // A request is built only when both the face and its preview URL exist; otherwise no
            // image is requested.
            final ImageRequest request = new ImageRequest(this, ImageSource.of(ImageResourceFactory.fromURLString(this.face.getPreviewImageUrl())));
            // The placeholder and error images are the same drawable, so a failed load looks the
            // same as one that is still in progress.
            request.circular = true;
            request.placeholderId = R.drawable.ic_watchface_placeholder;
            request.errorId = R.drawable.ic_watchface_placeholder;
            // The decoded preview has a fixed size of 300 by 300.
            request.height = 300;
            request.width = 300;

            //Load image
            request.into(imageTarget);
        }
    }

    @Override
    public final String getHeading() {
        return getString(R.raw.wear_confirm_delete_heading);
    }

    @Override
    public final String getMessage() {
        return getString(R.raw.wear_confirm_delete_message);
    }

    @Override
    public final String getCancelText() {
        return getString(R.raw.wear_no);
    }

    @Override
    public final View.OnClickListener createOkListener() {
        return new DeleteClickListener();
    }

    @Override
    public final String getOkText() {
        return getString(R.raw.wear_yes);
    }

    /**
     * The ClickListener to fire when the user taps the "OK" button.
     */
    public final class DeleteClickListener extends SimpleWearableDialogActivity.OkClickListener {

        @Override
        public final void onClick(View view) {
            super.onClick(view);

            // Without a resolved face there is nothing to delete, but the dialog still finishes
            // below.
            if (face != null) {
                //Delete the watch face
                (new DeleteFaceTask(ConfirmFaceDeleteDialog.this, new FaceDeleteCallback(ConfirmFaceDeleteDialog.this, 0))).executeOnExecutor(Executors.getSharedPoolExecutor(), face.getId());
            }

            //Close the dialog
            ConfirmFaceDeleteDialog.this.finish();
        }
    }

    @Override
    public final void onDestroy() {
        // Clears the flag set in onCreate before the base teardown runs.
        new BooleanPreferenceState(this, ConfirmFaceDeleteDialog.class.getSimpleName() + "isOpen").set(false);
        super.onDestroy();
    }
}
