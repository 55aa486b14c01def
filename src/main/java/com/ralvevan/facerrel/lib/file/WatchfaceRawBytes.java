package com.ralvevan.facerrel.lib.file;

/**
 * A watch face's stored data as it is sent to a watch: its ID and the bytes of its file.
 */
public class WatchfaceRawBytes {

    private final String watchfaceID;
    private final byte[] bytes;

    public WatchfaceRawBytes(String watchfaceID, byte[] bytes) {
        this.watchfaceID = watchfaceID;
        this.bytes = bytes;
    }

    public String getWatchfaceID() {
        return watchfaceID;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
