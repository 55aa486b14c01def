/*
 * Hosts the complication selector layout and logs every activity result with a readable result
 * code. It closes the screen on the back key or on a rightward horizontal swipe longer than 150
 * pixels.
 */
package com.ralvevan.facerrel.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.ralvevan.facerrel.R;

/**
 * Complication selector screen; logs activity results and closes on back or a rightward swipe.
 */
public class ComplicationSelectorActivity extends FragmentActivity {

    /**
     * X of the last ACTION_DOWN, compared on ACTION_UP to detect the swipe.
     */
    public float touchStartX = 0f;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complication_selector);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String resultStatus;
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                resultStatus = "RESULT_CANCELED";
                break;
            case Activity.RESULT_OK:
                resultStatus = "RESULT_OK";
                break;
            default:
                // Any other code, such as a custom result, is logged as its number.
                resultStatus = Integer.toString(resultCode);
        }

        String msg = "Request Code ["+requestCode+"] returned a result: ["+ resultStatus +"]";
        Log.e("ComplicationSelectorActivity", msg);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                // Returning true consumes the key, so the superclass does not handle it a second
                // time.
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        if (event != null) {

            int action = event.getAction();

            switch (action) {

                case MotionEvent.ACTION_DOWN:
                    touchStartX = event.getX();
                    break;

                case MotionEvent.ACTION_UP:

                    final float currentX = event.getX();
                    // Down at 40 and up at 200 gives 160, over 150 and rightward, so the screen
                    // closes; up at 100 gives 60 and nothing happens; leftward swipes of any
                    // length are ignored.
                    if (Math.abs(currentX - touchStartX) > 150) {
                        if ((currentX > touchStartX)) {
                            onBackPressed();
                        }
                    }

                    // ACTION_UP is consumed whether or not it closed the screen; ACTION_DOWN and
                    // other actions fall through to the superclass.
                    return true;

            }
        }

        return super.onTouchEvent(event);
    }

}
