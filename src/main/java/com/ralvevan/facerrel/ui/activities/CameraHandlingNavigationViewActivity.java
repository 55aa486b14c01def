package com.ralvevan.facerrel.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

/**
 * Base activity which hands an image picked by the user to {@link WriteCommentActivity}.
 */
public abstract class CameraHandlingNavigationViewActivity extends NavigationViewActivity {

    /**
     * Extra of the intent that opens {@link CameraActivity}: what the photo is for, handed back
     * with the picture.
     */
    public static final String CAMERA_INTENT_EXTRA = "CameraIntentExtra";

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handle the result of picking an image
        if ((requestCode == 876) && (resultCode == RESULT_OK) && (data != null)) {

            try {

                // Validate the settings of data
                if (data.getData() == null) {
                    throw new IOException("No image selected");
                }

                // Fetch a Bitmap to use for preview-purposes
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());

                // Scale the image to a fixed width
                final int maxWidth = 1024;
                // Images are always resized to 1024 px wide with the aspect ratio kept. For
                // example, 2048x1536 gives a scale of 0.5 and a 1024x768 preview. A 512 px wide
                // image is enlarged with a scale of 2.
                float scale = (float) maxWidth / (float) bitmap.getWidth();
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, maxWidth, ((int) ((float) bitmap.getHeight() * scale)), true);

                // Show the scaled image
                ((WriteCommentActivity) this).showPreview(scaled);

            } catch (IOException | SecurityException ignored) {

                // Notify the user of the failure
                Log.w("CameraHandlingNavigation", "Selected image is unavailable");
                Toast.makeText(this, "Something went wrong retrieving the image, please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
