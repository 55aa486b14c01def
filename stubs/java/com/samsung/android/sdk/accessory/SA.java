/*
 * Stand-in for the Samsung Accessory SDK (com.samsung.android.sdk.accessory), which no served
 * package has: the SDK's entry, which checks that the accessory framework is there. Here it
 * always is (AccessoryFramework).
 */
package com.samsung.android.sdk.accessory;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class SA {
    public void initialize(Context context) throws SsdkUnsupportedException {
        if (context == null) {
            throw new SsdkUnsupportedException("No context", 0);
        }
    }
}
