/*
 * An s.b task holding an l instance; run calls d on it.
 */
package unnamed;

import androidx.media3.effect.l;
import androidx.media3.effect.s;

public final class ReleaseTask implements s.b {
    public final l effect;

    public ReleaseTask(l effect) {
        this.effect = effect;
    }

    @Override
    public final void run() {
        this.effect.d();
    }
}
