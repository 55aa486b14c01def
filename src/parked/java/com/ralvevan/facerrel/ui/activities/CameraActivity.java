/*
 * Shows a CameraKitView screen with a capture button and a button that toggles the view's facing
 * between 0 and 1. Capturing, and releasing the preview in onPause, are launched as blocks through
 * Coroutines.launch in GlobalCoroutineScope, so both finish after the calling method returns.
 * onStart, onResume and onStop each make one call on the camera view. A permission result with the
 * view's request code leads to the same call onStart makes.
 */
package com.ralvevan.facerrel.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.camerakit.CameraKitView;
import com.camerakit.CameraPreview;
import com.camerakit.f;
import com.ralvevan.facerrel.R;

import unnamed.CaptureImageBlock;
import unnamed.Coroutines;
import unnamed.GlobalCoroutineScope;
import unnamed.ReleasePreviewBlock;

public class CameraActivity extends AppCompatActivity {

    public TextView messageView;
    public CameraKitView cameraView;
    public View captureButton;
    public View switchCameraButton;

    public String intentExtra;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_camera);

        messageView = findViewById(R.id.camera_status);
        cameraView = findViewById(R.id.camera);
        captureButton = findViewById(R.id.capture_photo);
        switchCameraButton = findViewById(R.id.switch_camera);
        // getStringExtra returns null when the launching intent has no such extra.
        intentExtra = getIntent().getStringExtra(CameraHandlingNavigationViewActivity.EXTRA_CAMERA_REQUEST);

        cameraView.setErrorListener(new CameraKitView.d() {
        });

        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is dimmed and the status text set straight away, before the capture
                // is launched.
                captureButton.setAlpha(0.2f);
                messageView.setText("Nice!");
                CameraKitView kitView = cameraView;
                CameraKitView.g imageCallback = new CameraKitView.g() {
                };
                CameraPreview preview = kitView.M;
                // The capture block gets the preview together with an f built from the view and
                // the image callback. onClick returns without waiting for the photo.
                f photoCallback = new f(kitView, imageCallback);
                // Capture the photo on the preview's camera dispatcher
                Coroutines.launch(GlobalCoroutineScope.INSTANCE, preview.J, null,
                        new CaptureImageBlock(preview, photoCallback, null), 2, null);
            }
        });

        switchCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any facing other than 0 switches back to 0, so repeated presses alternate
                // between the two values.
                if (cameraView.getFacing() == 0) {
                    cameraView.setFacing(1);
                } else {
                    cameraView.setFacing(0);
                }
            }
        });
    }

    @Override
    public void onPause() {
        CameraKitView kitView = cameraView;
        // isInEditMode is true only inside layout preview tools, where no release block is
        // launched.
        if (!kitView.isInEditMode()) {
            CameraPreview preview = kitView.M;
            // The release is launched before super.onPause and runs asynchronously, like the
            // capture.
            Coroutines.launch(GlobalCoroutineScope.INSTANCE, preview.J, null,
                    new ReleasePreviewBlock(preview, null), 2, null);
        }

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        final CameraKitView cameraKitView = cameraView;
        // Request code used by the camera view when asking for its permissions
        if (requestCode == 99107) {
            for (int index = 0; index < permissions.length; index++) {
                String permission = permissions[index];
                boolean cameraPermission = permission.equals("android.permission.CAMERA");
                boolean storagePermission = permission.equals("android.permission.WRITE_EXTERNAL_STORAGE");
                boolean audioPermission = permission.equals("android.permission.RECORD_AUDIO");
                int grantResult = grantResults[index];
            }

            // Runs once after the loop, whatever was granted.
            cameraKitView.h();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        cameraView.g();
    }

    @Override
    public void onStart() {
        super.onStart();

        cameraView.h();
    }

    @Override
    public void onStop() {
        // onStop calls the view before super.onStop, the reverse of the order used in onStart.
        cameraView.i();

        super.onStop();
    }
}
