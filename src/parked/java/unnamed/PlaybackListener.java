/*
 * Callbacks a view gets for playback events: position, buffer, track, metadata, subtitle, stop,
 * repeat mode and errors; onSubtitle must not receive null.
 */
package unnamed;

import javax.annotation.Nonnull;

public interface PlaybackListener extends ViewCallbacks
{
    void onPositionChanged(final int position);
    
    void onBufferChanged(final int buffered);
    
    void onTrackChanged(final TrackItem track);
    
    void onMetadata(final TrackMetadata metadata);
    
    void onSubtitle(@Nonnull final SubtitleCue subtitle);
    
    void onStop();
    
    void onRepeatModeChanged(final RepeatState repeatState);
    
    void onPlaybackError(final ParamBuilder params);
}
