package com.ralvevan.facerrel.lib.renderer.thread;

/**
 * A RenderThreadHandler for a watch face: frames run continuously only while the face is shown,
 * awake (not ambient) and not locked paused (as while it has no scene). In ambient mode the engine
 * asks for single frames instead.
 */
public class WatchRenderThreadHandler extends RenderThreadHandler {

    private boolean hidden;
    private boolean ambient;
    private boolean lockedPaused;

    public synchronized void onShow() {
        hidden = false;
        resume();
    }

    public synchronized void onHide() {
        hidden = true;
        pause();
    }

    public synchronized void onEnterAmbientMode() {
        ambient = true;
        pause();
    }

    public synchronized void onExitAmbientMode() {
        ambient = false;
        resume();
    }

    public synchronized void lockPaused() {
        lockedPaused = true;
        pause();
    }

    public synchronized void unlockPaused() {
        lockedPaused = false;
        resume();
    }

    @Override
    protected synchronized boolean canRun() {
        return !hidden && !ambient && !lockedPaused;
    }
}
