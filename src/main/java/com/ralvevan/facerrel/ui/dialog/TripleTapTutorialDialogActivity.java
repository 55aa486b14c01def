/*
 * Runs an interactive tutorial where the user learns to tap a target three times in quick
 * succession. Each tap cancels any pending delayed action, bumps tapCount and step (step is capped
 * at 3), refreshes the text and bounces the icon. If no tap follows within 750 ms, a delayed reset
 * puts step back to 0, which shows the "missed" text. Reaching step 3 saves the completed flag
 * and, after 250 ms, opens the face picker and finishes. The listener and both runnables share the
 * activity's fields and one Handler, and all of them run on the main thread.
 */
package com.ralvevan.facerrel.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.wearable.activity.WearableActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.ui.activity.FacerPickerActivity;
import com.ralvevan.facerrel.ui.view.FacerPickerTargetView;

import com.ralvevan.facerrel.lib.sync.local.provenance.state.BooleanPreferenceState;

public class TripleTapTutorialDialogActivity extends WearableActivity {

    /**
     * Constants
     */
    public static final BooleanPreferenceState tutorialCompleted = new BooleanPreferenceState(App.instance, "tripletap_tutorial-completed");

    /**
     * Instance variables
     */
    public View tapArea;
    public TextView instructionView;
    public ImageView tapIcon;
    public TextView hintView;
    /**
     * Counts every tap since creation and is never reset; updateInstructions uses it only to tell
     * the first start from a retry at step 0.
     */
    public int tapCount;
    /**
     * Progress through the taps, kept within 0..3 by TapListener.
     */
    public int step;
    public Animation tapAnimation;
    /**
     * Created in onCreate on the main thread, so the posted runnables run on the UI thread and do
     * not race the click handler.
     */
    public Handler handler;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {

        //Create the activity
        super.onCreate(savedInstanceState);

        //Remove the title
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Set the content view
        this.setContentView(R.layout.activity_triple_tap_tutorial);

        // Keeps the tutorial on screen in ambient mode instead of letting the system close it.
        setAmbientEnabled();

        //Bind the tap area and animation resources
        tapArea = this.findViewById(R.id.tap_target);
        // The generic findViewById infers each target type, so a mismatched view in the layout
        // throws ClassCastException here.
        instructionView = this.findViewById(R.id.instructions);
        tapIcon = this.findViewById(R.id.dialog_icon);
        hintView = this.findViewById(R.id.hint_title);
        // One Animation instance is reused; startAnimation on each tap restarts the bounce from
        // the beginning.
        tapAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);

        //Initialize the handler
        handler = new Handler();

        //Bind the tap listener
        tapArea.setOnClickListener(new TapListener(this));

        //Update instructions
        updateInstructions();
    }

    /**
     * Update the tutorial instructions.
     */
    public final void updateInstructions() {
        // Example: the first tap gives step 1 and the "two more" hint, and the next gives step 2
        // and "one more". Step 3 shows the last text, which onClick then replaces with the done
        // text. At step 0, tapCount is 0 only before any tap; after a reset it is above 0, so the
        // missed text appears and the hint turns INVISIBLE while keeping its space.
        switch (step) {
            case 1:
                instructionView.setText(R.raw.wear_triple_tap_instruction_first);
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(R.raw.wear_triple_tap_hint_two_more);
                break;
            case 2:
                instructionView.setText(R.raw.wear_triple_tap_instruction_second);
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(R.raw.wear_triple_tap_hint_one_more);
                break;
            case 3:
                instructionView.setText(R.raw.wear_triple_tap_instruction_last);
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(R.raw.wear_triple_tap_hint);
                break;
            case 0:
                if (tapCount == 0) {
                    instructionView.setText(R.raw.wear_triple_tap_instruction_start);
                    hintView.setVisibility(View.VISIBLE);
                    hintView.setText(R.raw.wear_triple_tap_hint);
                } else {
                    instructionView.setText(R.raw.wear_triple_tap_instruction_missed);
                    hintView.setVisibility(View.INVISIBLE);
                }
                break;
            // Not reached, because callers keep step within 0..3.
            default:
                break;
        }
    }

    /**
     * Listener registered on the tap area.
     */
    public static final class TapListener implements View.OnClickListener {

        /**
         * Instance variables
         */
        public final TripleTapTutorialDialogActivity activity;

        /**
         * Constructor - save the enclosing activity for convenience.
         */
        public TapListener(final TripleTapTutorialDialogActivity activity) {
            // Holds the activity so the static listener and its runnables can reach its fields.
            this.activity = activity;
        }

        /**
         * Clearing every pending callback first is what makes the count work. A tap within 750 ms
         * cancels the pending reset, so three quick taps reach step 3. A slower gap lets the reset
         * run, and counting starts again from step 0.
         */
        @Override
        public final void onClick(final View target) {

            //Remove old callbacks
            activity.handler.removeCallbacksAndMessages(null);

            //Increase tap count
            activity.tapCount++;

            //Update the tutorial step
            if (activity.step < 3) {
                // The cap keeps step at 3. A tap during the 250 ms before the switch clears the
                // pending picker runnable, then posts it again, because step is still 3.
                activity.step++;
            }

            //Update instructions
            activity.updateInstructions();

            //Animate the tap icon
            activity.tapIcon.startAnimation(activity.tapAnimation);

            //Check for completion
            if (activity.step == 3) {

                //Update instruction text
                activity.instructionView.setText(R.raw.wear_triple_tap_done);

                //Mark the tutorial as completed
                tutorialCompleted.set(true);

                //Start counting down to switch over to the main activity
                final Handler mainHandler = activity.handler;
                // The short delay leaves the done text and the bounce visible briefly before the
                // picker opens.
                mainHandler.postDelayed(new ShowFacerPickerRunnable(this), 250);

            } else {

                //Start counting down to reset the tutorial
                activity.handler.postDelayed(new ResetTutorialRunnable(this), 750);
            }
        }
    }

    /**
     * Reset the tutorial.
     */
    public static final class ResetTutorialRunnable implements Runnable {

        /**
         * Instance variables
         */
        public final TapListener listener;

        /**
         * Constructor - save the parent listener
         */
        public ResetTutorialRunnable(final TapListener listener) {
            // Keeps the listener and reaches the activity through it.
            this.listener = listener;
        }

        @Override
        public final void run() {
            // Only step is reset; tapCount keeps its value, so updateInstructions picks the missed
            // message rather than the start message.
            listener.activity.step = 0;
            listener.activity.updateInstructions();
        }
    }

    /**
     * Open the face picker and close the tutorial.
     */
    public static final class ShowFacerPickerRunnable implements Runnable {

        /**
         * Instance variables
         */
        public final TapListener listener;

        /**
         * Constructor - save the parent listener
         */
        public ShowFacerPickerRunnable(final TapListener listener) {
            this.listener = listener;
        }

        @Override
        public final void run() {
            //Launch the FacerPickerActivity
            Intent intent = new Intent(listener.activity.getApplicationContext(), FacerPickerActivity.class);
            // The intent is built with the application context and the NEW_TASK flag, but it is
            // started through the activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The key and the value must match what the picker activity reads to choose its
            // initially selected item.
            intent.putExtra("DEFAULT_ITEM_EXTRA", FacerPickerTargetView.PickerItem.FACE_CURRENT);
            listener.activity.startActivity(intent);
            // Finishing right after the launch takes the tutorial off the back stack, so going
            // back from the picker does not return here.
            listener.activity.finish();
        }
    }
}
