package com.ralvevan.facerrel.lib.model;

/**
 * The Wi-Fi signal of a device, as a level (0 for none, up to the number of levels less one).
 */
public interface WifiState {

    int getLevel();
}
