/*
 * Dialog offering four kinds of new layer, each button wired to a click listener supplied by the
 * caller. Listeners set before the view is inflated are kept in fields and attached in
 * onCreateView, and those set afterwards go straight onto the buttons. Each resume records an
 * analytics event.
 */
package com.ralvevan.facerrel.ui.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.utils.AnalyticsHelper2;

/**
 * Fragment that contains the layer creator
 */
public class AddItemFragment extends DialogFragment {

    private View.OnClickListener mBitmap;
    private View.OnClickListener mUnified;
    private View.OnClickListener mText;
    private View.OnClickListener mColor;
    /**
     * Set by any setter called before inflation; onCreateView then attaches all four fields, so a
     * button whose setter was not called gets a null listener.
     */
    private Boolean mShouldAttach = false;
    private View mView;

    public static AddItemFragment newInstance() {
        AddItemFragment f = new AddItemFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE,0);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, so reopening or returning to the dialog logs the event again.
        AnalyticsHelper2 analyticsHelper2 = AnalyticsHelper2.getInstance(getActivity());
        analyticsHelper2.trackEvent(null, "New Layer View", null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_new_item, container, false);
        if(mShouldAttach){
            mView.findViewById(R.id.bitmap).setOnClickListener(mBitmap);
            mView.findViewById(R.id.unified_image).setOnClickListener(mUnified);
            mView.findViewById(R.id.text).setOnClickListener(mText);
            mView.findViewById(R.id.color).setOnClickListener(mColor);
        }
        return mView;
    }

    /**
     * Attaches at once when the view exists, otherwise stores the listener until onCreateView; the
     * other three setters follow the same rule.
     */
    public void setBitmapClickListener(View.OnClickListener listener){
        if(mView != null){
            mView.findViewById(R.id.bitmap).setOnClickListener(listener);
        }
        else{
            mBitmap = listener;
            mShouldAttach = true;
        }
    }

    public void setUnifiedImageClickListener(View.OnClickListener listener){
        if(mView != null){
            mView.findViewById(R.id.unified_image).setOnClickListener(listener);
        }
        else{
            mUnified = listener;
            mShouldAttach = true;
        }
    }

    public void setTextClickListener(View.OnClickListener listener){
        if(mView != null){
            mView.findViewById(R.id.text).setOnClickListener(listener);
        }
        else{
            mText = listener;
            mShouldAttach = true;
        }
    }

    public void setColorClickListener(View.OnClickListener listener){
        if(mView != null){
            mView.findViewById(R.id.color).setOnClickListener(listener);
        }
        else{
            mColor = listener;
            mShouldAttach = true;
        }
    }
}
