package com.ralvevan.facerrel.lib.model;

public final class ImmutableWifiState implements WifiState {

    private final int level;

    public ImmutableWifiState(int level) {
        this.level = level;
    }

    @Override
    public int getLevel() {
        return level;
    }
}
