/*
 * A LinearLayout whose getValue always returns null and whose setter accepts a listener of an
 * interface that declares no methods, doing nothing with it.
 */
package com.ralvevan.facerrel.ui.views.customization;

import android.widget.LinearLayout;

public class DialogSettingItem extends LinearLayout {

    public String getValue(){
        return null;
    };

    protected DialogSettingItem() {
        super(null);
    }

    public interface DialogItemClickListener {
    }

    public void setDialogItemClickListener(DialogItemClickListener dialogItemClickListener) {

    }

}
