package com.ralvevan.facerrel.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.ralvevan.facerrel.R;

public class TutorialActivity extends FragmentAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_tutorial_start);

        //Keep the screen on when this tutorial is opened.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The View parameter is the signature a layout onClick handler needs. onBackPressed returns to
     * the previous screen, and finish then ends this activity.
     */
    public void finishTutorial(View view){

        //Send the user back to the previous screen.
        onBackPressed();

        //End this activity.
        finish();

    }
}
