/*
 * Passes its host activity to the base holder and also keeps it as owner.
 */
package unnamed;

public final class ListItemHolder extends HolderBase {
    public final HostActivity owner;

    public ListItemHolder(HostActivity hostActivity) {
        super(hostActivity);
        this.owner = hostActivity;
    }
}
