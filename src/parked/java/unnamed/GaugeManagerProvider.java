package unnamed;

import com.google.firebase.perf.session.gauges.GaugeManager;

/**
 * Supplies the shared Firebase Performance GaugeManager instance through get.
 */
public final class GaugeManagerProvider implements SH2 {
    @Override
    public final Object get() {
        return GaugeManager.getInstance();
    }
}
