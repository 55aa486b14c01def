/*
 * Shows a pager page whose layout id newInstance keeps in the arguments under "layout", which
 * onCreateView inflates. If the inflated layout has a view with id spinner and a listener was
 * given, that spinner reports its selections to the listener.
 */
package com.ralvevan.facerrel.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.ralvevan.facerrel.R;

/**
 * A pager page that shows the layout it is given; a page with a choice hands its spinner's picks
 * to the given listener.
 */
public class InflatedLayoutFragment extends Fragment {

    private static final String ARG_LAYOUT = "layout";

    /**
     * Set only by newInstance; null when the one-argument form was used.
     */
    private AdapterView.OnItemSelectedListener mListener;

    public static InflatedLayoutFragment newInstance(int layoutId) {
        return newInstance(layoutId, null);
    }

    public static InflatedLayoutFragment newInstance(int layoutId, AdapterView.OnItemSelectedListener listener) {
        InflatedLayoutFragment fragment = new InflatedLayoutFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT, layoutId);
        fragment.setArguments(args);
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(requireArguments().getInt(ARG_LAYOUT), container, false);
        Spinner spinner = view.findViewById(R.id.spinner);
        // Layouts without a spinner view, or pages made without a listener, are left as inflated.
        if (spinner != null && mListener != null) {
            spinner.setOnItemSelectedListener(mListener);
        }
        return view;
    }
}
