/*
 * Builds a test screen that draws a DateWheel bitmap into an image view and can check TextParser2
 * output against expected patterns. onCreate must call setContentView before the findViewById
 * calls. It also creates the parser and calls setFakeTime on it before any testParser call.
 * testParser runs a tag through the parser and passes the verdict to addToLog, which appends a
 * green or red centred TextView to the main LinearLayout. The parser checks run only when mDisable
 * is false.
 */
package com.ralvevan.facerrel.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.utils.parser2.text.TextParser2;
import com.ralvevan.facerrel.lib.watchViews.DateWheel;

public class TestingActivity extends AppActivity {

    /**
     * Parser shared by onCreate and testParser; it is created in onCreate before any check uses
     * it.
     */
    private TextParser2 mTestParser;

    /**
     * Container that addToLog appends result lines to; it must be looked up before the first log
     * call.
     */
    private LinearLayout mMainView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing);

        mMainView = (LinearLayout) findViewById(R.id.main);

        mTestParser = new TextParser2(this, this.getResources());
        mTestParser.setFakeTime(2015,2,12,7,30,15);

        ImageView mView = (ImageView) findViewById(R.id.testImage);
        DateWheel mWheel = new DateWheel(this, false);

        mWheel.setDialDetail(1);
        mWheel.setRotatesWithCircle(true);
        mWheel.setHourMarksEnabled(true);
        mWheel.setHourMarksColor(Color.GRAY);
        mWheel.setHourMarksSize(50);
        mWheel.setTextColor(Color.DKGRAY);
        mWheel.setFontSize(40);

        // getDateWheel returns the bitmap shown in the testImage view.
        mView.setImageBitmap(mWheel.getDateWheel());

        // With mDisable fixed at true the four parser checks below are skipped; setting it to
        // false appends their results to the log.
        boolean mDisable = true;
        if(!mDisable) {
            testParser("#DWFH#", "105");
            testParser("#DWFK#", "180");
            testParser("#DWFM#", "180");
            testParser("#DWFS#", "90");
        }
    }

    private void testParser(String tag, String expected) {
        String mString = mTestParser.parse(this, tag);

        // matches treats expected as a regular expression that must cover the whole parsed string,
        // so "105" passes only for exactly "105", not for "1050".
        boolean passed = mString.matches(expected);

        // A passing line reads, for example, "105 [#DWFH#] did match the expected outcome. [105]".
        mString += passed ? " [" + tag + "] did " : " [" + tag + "] did not ";

        mString += "match the expected outcome. [" + expected + "]";

        addToLog(mString, passed);
    }

    private void addToLog(String logText, boolean passed) {
        final TextView textView = new TextView(this);

        textView.setText(logText);
        textView.setPadding(48, 48, 48, 48);

        int pass = Color.GREEN;
        int fail = Color.RED;
        textView.setTextColor(passed ? pass : fail);

        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        mMainView.addView(textView);
    }

}
