/*
 * An auto-exposure callback that queues a FlashModeTask on the flash controller's executor,
 * carrying the external flash flag and the result, and then returns a label string without waiting
 * for the task.
 */
package unnamed;

public final class FlashAeModeCallback implements AutoExposure.RemoteActivityCallback {
    public final FlashController controller;
    public final boolean externalFlashEnabled;

    public FlashAeModeCallback(FlashController flashController, boolean z) {
        this.controller = flashController;
        this.externalFlashEnabled = z;
    }

    @Override
    public final Object applyAeMode(AutoExposure.RemoteActivityResult remoteActivityResult) {
        FlashController flashController = this.controller;
        // getClass serves as a null check here: a null controller throws before any task is
        // queued.
        flashController.getClass();
        flashController.executor.execute(new FlashModeTask(flashController, this.externalFlashEnabled, remoteActivityResult));
        return "enableExternalFlashAeMode";
    }
}
