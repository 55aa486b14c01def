/*
 * Stand-in for the Samsung accessory framework (see AccessoryFramework): the file link that the
 * file-transfer SDK sends through.
 */
package com.samsung.android.sdk.accessory;

public final class AccessoryFileLink {
    private AccessoryFileLink() {
    }

    public static boolean receive(SAPeerAgent peerAgent, String name, byte[] data) {
        return AccessoryFramework.receiveFile(peerAgent, name, data);
    }
}
