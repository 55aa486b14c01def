/*
 * Stand-in for the Samsung Accessory file-transfer SDK (com.samsung.android.sdk.accessoryfiletransfer),
 * which no served package has: its entry, which checks that file transfer can be used. Here it
 * always can.
 */
package com.samsung.android.sdk.accessoryfiletransfer;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class SAft {
    public void initialize(Context context) throws SsdkUnsupportedException {
        if (context == null) {
            throw new SsdkUnsupportedException("No context", 0);
        }
    }
}
