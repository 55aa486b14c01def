package com.ralvevan.facerrel.lib.ui.dialog;

import com.ralvevan.facerrel.R;

/**
 * Same dialog as SimpleDialogActivity with only the layout changed. getLayoutId is final, so
 * subclasses cannot pick another layout.
 */
public abstract class PaddedDialogActivity extends SimpleDialogActivity {


    /**
     * @see SimpleDialogActivity#getLayoutId()
     *
     * @return Returns the layout resource ID representing this Dialog, which is defined in
     * "activity_padded_dialog.xml".
     */
    @Override
    public final int getLayoutResId() {
        return R.layout.activity_padded_dialog;
    }

}
