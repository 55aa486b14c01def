/*
 * Reports one playback metrics snapshot to a media playback session by delegating straight to the
 * session.
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackSession;

public final class PlaybackMetricsReporter {
    public static void reportMetrics(PlaybackSession playbackSession, PlaybackMetrics playbackMetrics) {
        playbackSession.reportPlaybackMetrics(playbackMetrics);
    }
}
