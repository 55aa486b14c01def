/*
 * Abstract callback base whose four notification methods all do nothing, so subclasses override
 * only those they need.
 */
package unnamed;

public abstract class ChangeCallbacks {
    public void onStateChanged(final int state){}
    public void onMetadataChanged(final int metadata, final XG grid){}
    public void onTrackChanged(final int trackGroupArray, final gH trackSelectionParameters){}
    public void onTypeChanged(final int type){}
}
