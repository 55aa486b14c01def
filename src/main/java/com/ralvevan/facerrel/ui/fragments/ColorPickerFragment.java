/*
 * Color-picker dialog whose picker, value bar and saturation bar are kept in sync with a hex text
 * field in both directions. Picker changes write #RRGGBB into the field, and typing in the field
 * is completed, parsed and pushed back to the picker. The picker's listener is detached during
 * each edit so the two updates do not feed each other. A starting color and the save listener may
 * be set before the view exists and are applied in onCreateView.
 */
package com.ralvevan.facerrel.ui.fragments;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralvevan.facerrel.R;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;

/**
 * Fragment for picking colors
 */
public class ColorPickerFragment extends DialogFragment {

    private ColorPicker mPicker;
    private View mView;
    /**
     * Flags for values given before inflation; color holds the pending starting color until
     * onCreateView applies it.
     */
    private boolean mShouldAttach = false;
    private boolean mShouldColorize = false;
    private View.OnClickListener mListener;
    private Integer color;

    public static ColorPickerFragment newInstance() {
        ColorPickerFragment f = new ColorPickerFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_color_picker, container, false);
        mPicker = ((ColorPicker) mView.findViewById(R.id.picker));
        mPicker.setShowOldCenterColor(false);
        mPicker.setOnColorChangedListener(mColorListener);
        ValueBar vBar = ((ValueBar) mView.findViewById(R.id.valuebar));
        mPicker.addValueBar(vBar);
        SaturationBar sBar = ((SaturationBar) mView.findViewById(R.id.saturationbar));
        mPicker.addSaturationBar(sBar);
        if(mShouldAttach){
            mView.findViewById(R.id.save).setOnClickListener(null);
            mView.findViewById(R.id.save).setOnClickListener(mListener);
        }
        // The hex text is written before the TextWatcher is added below, so this initial text is
        // not parsed back into the picker.
        if(mShouldColorize){
            mPicker.setColor(color);
            mPicker.setShowOldCenterColor(false);
            String hexColor = String.format("#%06X", (0xFFFFFF & color));
            ((EditText) mView.findViewById(R.id.hex)).setText(hexColor);
        }
        ((EditText) mView.findViewById(R.id.hex)).addTextChangedListener(mTextWatcher);
        return mView;
    }

    //Returns the color currently shown by the Picker.
    public int getColor(){
        // Needs onCreateView to have run, because mPicker is only assigned there.
        return mPicker.getColor();
    }

    /**
     * Before inflation the color is stored and applied in onCreateView; afterwards the picker is
     * updated directly.
     */
    public void setColor(Integer color){
        if(mPicker == null){
            mShouldColorize = true;
            this.color = color;
        }
        else {
            mPicker.setColor(color);
            mPicker.setShowOldCenterColor(false);
        }
    }

    public void setSaveListener(View.OnClickListener listener){
        if(mView == null){
            mShouldAttach = true;
            mListener = listener;
        }
        else {
            mView.findViewById(R.id.save).setOnClickListener(null);
            mView.findViewById(R.id.save).setOnClickListener(listener);
        }
    }

    private ColorPicker.OnColorChangedListener mColorListener = new ColorPicker.OnColorChangedListener() {
        @Override
        public void onColorChanged(int color) {
            // Masking with 0xFFFFFF drops the alpha byte, so 0xFF336699 is shown as #336699.
            String hexColor = String.format("#%06X", (0xFFFFFF & color));
            ((EditText) mView.findViewById(R.id.hex)).setText(hexColor);
        }
    };

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            // Detaching the picker listener for the length of the edit keeps setColor from
            // rewriting the text being typed; afterTextChanged puts it back.
            mPicker.setOnColorChangedListener(null);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            String hex = charSequence.toString();
            // Input of up to 7 characters is completed into #RRGGBB: it is upper-cased, space and
            // G to Z become F, empty text becomes #, then F is appended up to 7 characters, so #1a
            // becomes #1AFFFF. Longer input goes to the parser unchanged.
            if(charSequence.length() <= 7){
                hex = hex.toUpperCase()
                        .replace(" ", "F")
                        .replace("G", "F")
                        .replace("H", "F")
                        .replace("I", "F")
                        .replace("J", "F")
                        .replace("K", "F")
                        .replace("L", "F")
                        .replace("M", "F")
                        .replace("N", "F")
                        .replace("O", "F")
                        .replace("P", "F")
                        .replace("Q", "F")
                        .replace("R", "F")
                        .replace("S", "F")
                        .replace("T", "F")
                        .replace("U", "F")
                        .replace("V", "F")
                        .replace("W", "F")
                        .replace("X", "F")
                        .replace("Y", "F")
                        .replace("Z", "F");
                if(hex.length() == 0){
                    hex = "#";
                }
                while(hex.length() < 7) {
                    hex = hex + "F";
                }
            }
            // Text that Color.parseColor rejects, such as text without a leading #, is ignored and
            // the picker keeps its previous color.
            try {
                setColor(Color.parseColor(hex));
            } catch (IllegalArgumentException iae) {
                //ignored
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            mPicker.setOnColorChangedListener(mColorListener);
        }
    };
}
