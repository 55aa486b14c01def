/*
 * Stand-in for the wearable support library's ComplicationHelperActivity (com.google.android.support:wearable,
 * not served here). On a watch it opens the system's provider chooser; the watch's host is not
 * rebuilt, so this activity answers at once that no provider was chosen (RESULT_CANCELED).
 */
package android.support.wearable.complications;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ComplicationHelperActivity extends Activity {

    private static final String EXTRA_COMPLICATION_ID = "android.support.wearable.complications.EXTRA_COMPLICATION_ID";
    private static final String EXTRA_WATCH_FACE = "android.support.wearable.complications.EXTRA_WATCH_FACE_COMPONENT_NAME";
    private static final String EXTRA_SUPPORTED_TYPES = "android.support.wearable.complications.EXTRA_SUPPORTED_TYPES";

    public static Intent createProviderChooserHelperIntent(Context context, ComponentName watchFace,
                                                           int complicationId, int... supportedTypes) {
        return new Intent(context, ComplicationHelperActivity.class)
                .putExtra(EXTRA_WATCH_FACE, watchFace)
                .putExtra(EXTRA_COMPLICATION_ID, complicationId)
                .putExtra(EXTRA_SUPPORTED_TYPES, supportedTypes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
